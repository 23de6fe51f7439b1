/*
 * Room keeps one table row per satellite, with a generated key, a display name and the longitude
 * that the coordinate helpers split into degrees and minutes.
 */
package garlarel.enlace.calculadora.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A geostationary satellite. Its longitude is stored as degrees.minutes, negative to the west:
 * -30.45 is 30°45' west.
 */
@Entity
public class Satelite {

    /**
     * Boxed so it can stay null until Room inserts the row and generates the key.
     */
    @PrimaryKey(autoGenerate = true)
    private Long id_satelite;
    private String nombre;
    /**
     * Not decimal degrees; LongitudLatitud.getGrados and getMinutos split it, so -30.45 reads as
     * -30 and -45.
     */
    private double longitud;

    public Long getId_satelite() {
        return id_satelite;
    }

    public void setId_satelite(Long id_satelite) {
        this.id_satelite = id_satelite;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public double getLongitud() {
        return longitud;
    }

    public void setLongitud(double longitud) {
        this.longitud = longitud;
    }
}
