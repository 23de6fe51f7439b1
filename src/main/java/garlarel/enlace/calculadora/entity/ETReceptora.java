/*
 * Room entity for the ETReceptora table. Room maps each private field to a column of the same name
 * and reads and writes it through the getters and setters below. The id stays null until the row
 * is inserted, when autoGenerate assigns it. Updating a row needs that id to be set first.
 */
package garlarel.enlace.calculadora.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A receiving earth station. The frequency is in GHz, the coordinates in decimal degrees, and
 * ubicacion is the address picked on the map, or null.
 */
@Entity
public class ETReceptora {

    /**
     * The type is a boxed Long, so a new object starts with null, which Room treats as unset and
     * generates on insert.
     */
    @PrimaryKey(autoGenerate = true)
    private Long id_et_receptora;
    private String nombre;
    /**
     * Stored as a float, so the frequency keeps single precision only. A stored 12 reads back as
     * 12.0.
     */
    private float frecuencia;
    private double latitud;
    private double longitud;
    private String ubicacion;

    public Long getId_et_receptora() {
        return id_et_receptora;
    }

    public void setId_et_receptora(Long id_et_receptora) {
        this.id_et_receptora = id_et_receptora;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public float getFrecuencia() {
        return frecuencia;
    }

    public void setFrecuencia(float frecuencia) {
        this.frecuencia = frecuencia;
    }

    public double getLatitud() {
        return latitud;
    }

    public void setLatitud(double latitud) {
        this.latitud = latitud;
    }

    public double getLongitud() {
        return longitud;
    }

    public void setLongitud(double longitud) {
        this.longitud = longitud;
    }

    public String getUbicacion() {
        return ubicacion;
    }

    public void setUbicacion(String ubicacion) {
        this.ubicacion = ubicacion;
    }
}
