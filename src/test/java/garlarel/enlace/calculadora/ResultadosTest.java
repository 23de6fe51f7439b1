/*
 * Saves stations and a satellite to the database, opens the results screen with their ids, and
 * checks the distance, wavelength and loss it shows against values worked out here. Each panel
 * shows only when its station id is passed: the uplink for a transmitter, the downlink for a
 * receiver, and the divider only when both are passed.
 */
package garlarel.enlace.calculadora;

import static garlarel.enlace.calculadora.Ayuda.texto;
import static garlarel.enlace.calculadora.Ayuda.visible;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import garlarel.enlace.calculadora.db.AppDataBase;

@RunWith(RobolectricTestRunner.class)
public class ResultadosTest {

    private final AppDataBase db = Ayuda.db();
    /** 30°45' west, stored as degrees.minutes. */
    private final long idSatelite = db.sateliteDao().insertarSatelite(Ayuda.satelite("Hispasat", -30.45));

    @After
    public void cerrar() {
        db.close();
    }

    /** Slant range (Km), wavelength (m) and free-space loss (dB) to the satellite at 30.75° W. */
    private static double[] esperado(double latitud, double longitud, double ghz) {
        // The satellite is stored as -30.45, meaning 30°45', or 30.75° west. For Madrid the
        // longitude gap is |-30.75 + 3.7038| = 27.0462°.
        double angulo = Math.toRadians(Math.abs(-30.75 - longitud));
        // A station on the equator right under the satellite has cosines of 1, so this gives
        // exactly 35786 Km.
        double km = 35786 * Math.sqrt(1 + 0.42 * (1 - Math.cos(Math.toRadians(latitud)) * Math.cos(angulo)));
        // At 12 GHz this is 3e8 / 12e9 = 0.025 m, the text the downlink test checks directly.
        double metros = 3e8 / (ghz * 1e9);
        // The free-space loss is 20·log10(4πd/λ) with d in metres, split into three logarithms.
        double db = 20 * Math.log10(km * 1000) + 20 * Math.log10(4 * Math.PI) - 20 * Math.log10(metros);
        return new double[]{km, metros, db};
    }

    private static void comprobar(Resultados resultados, double[] esperado, int distancia, int onda, int perdidas) {
        // The unit suffix is removed before parsing. Loss is allowed 1e-2 dB of rounding, which is
        // looser than distance or wavelength.
        assertEquals(esperado[0], Double.parseDouble(texto(resultados, distancia).replace("Km", "")), 1e-4);
        assertEquals(esperado[1], Double.parseDouble(texto(resultados, onda).replace("m", "")), 1e-5);
        assertEquals(esperado[2], Double.parseDouble(texto(resultados, perdidas).replace("dB", "")), 1e-2);
    }

    private Resultados abrir(Intent intent) {
        // Every screen needs the satellite id as well as the station ids.
        return Ayuda.abrir(Resultados.class, intent.putExtra("idSatelite", idSatelite));
    }

    /**
     * Each entry holds latitude, longitude and frequency in GHz.
     */
    private static final double[] MADRID = {40.4168, -3.7038, 14.25};
    private static final double[] QUITO = {-0.2, -78.5, 12};

    private long guardarMadrid() {
        return db.etTransmisoraDao().insertarTransmisor(Ayuda.transmisora("Madrid", (float) MADRID[2], MADRID[0], MADRID[1]));
    }

    private long guardarQuito() {
        return db.etReceptoraDao().insertarETReceptora(Ayuda.receptora("Quito", (float) QUITO[2], QUITO[0], QUITO[1]));
    }

    @Test
    public void enlaceAscendente() {
        Resultados resultados = abrir(new Intent().putExtra("idTransmisora", guardarMadrid()));

        comprobar(resultados, esperado(MADRID[0], MADRID[1], MADRID[2]),
                R.id.tvDistanciaTransSat, R.id.tvLongitudOndaAsc, R.id.tvPerdidasAsc);
        assertTrue(visible(resultados, R.id.clAscendente));
        assertFalse(visible(resultados, R.id.clDescendente));
        assertFalse(visible(resultados, R.id.divider));
    }

    @Test
    public void enlaceDescendente() {
        Resultados resultados = abrir(new Intent().putExtra("idReceptora", guardarQuito()));

        comprobar(resultados, esperado(QUITO[0], QUITO[1], QUITO[2]),
                R.id.tvDistanciaRecSat, R.id.tvLongitudOndaDes, R.id.tvPerdidasDes);
        assertEquals("0.025m", texto(resultados, R.id.tvLongitudOndaDes));
        assertTrue(visible(resultados, R.id.clDescendente));
        assertFalse(visible(resultados, R.id.clAscendente));
        assertFalse(visible(resultados, R.id.divider));
    }

    @Test
    public void ambosEnlaces() {
        Resultados resultados = abrir(new Intent().putExtra("idTransmisora", guardarMadrid()).putExtra("idReceptora", guardarQuito()));

        comprobar(resultados, esperado(MADRID[0], MADRID[1], MADRID[2]),
                R.id.tvDistanciaTransSat, R.id.tvLongitudOndaAsc, R.id.tvPerdidasAsc);
        comprobar(resultados, esperado(QUITO[0], QUITO[1], QUITO[2]),
                R.id.tvDistanciaRecSat, R.id.tvLongitudOndaDes, R.id.tvPerdidasDes);
        assertTrue(visible(resultados, R.id.clAscendente));
        assertTrue(visible(resultados, R.id.clDescendente));
        assertTrue(visible(resultados, R.id.divider));
        // Even with both links shown, the second divider and the total C/N panel stay hidden.
        assertFalse(visible(resultados, R.id.divider2));
        assertFalse(visible(resultados, R.id.clCNTotal));
    }
}
