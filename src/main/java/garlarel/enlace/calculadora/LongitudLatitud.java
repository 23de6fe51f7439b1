package garlarel.enlace.calculadora;

/**
 * Helpers for coordinates as the forms show them and for satellite longitudes stored as
 * degrees.minutes, where -30.45 is 30°45' west.
 */
public class LongitudLatitud {

    /** Drops a trailing ".0": "10.0" gives "10", while "10.5" stays as it is. */
    public static String quitarPuntoCero(String numero) {
        return numero.endsWith(".0") ? numero.substring(0, numero.length() - 2) : numero;
    }

    /** Whole degrees of a degrees.minutes value: -30.45 gives -30. */
    public static int getGrados(double longitud) {
        return (int) longitud;
    }

    /** Minutes of a degrees.minutes value, with its sign: -30.45 gives -45. */
    public static int getMinutos(double longitud) {
        return (int) Math.round((longitud - getGrados(longitud)) * 100);
    }
}
