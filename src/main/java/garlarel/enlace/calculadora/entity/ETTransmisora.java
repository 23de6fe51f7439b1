/*
 * Room entity for the ETTransmisora table, with the same columns as the receiving-station entity.
 * Fields are private and reached through the getters and setters, which Room uses for mapping. The
 * id is null until insertion, when autoGenerate fills it in. Edits must carry the id so that
 * @Update can find the row.
 */
package garlarel.enlace.calculadora.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A transmitting earth station. The frequency is in GHz, the coordinates in decimal degrees, and
 * ubicacion is the address picked on the map, or null.
 */
@Entity
public class ETTransmisora {

    /**
     * A boxed Long lets a fresh object carry null, so Room generates the key on insert instead of
     * writing 0.
     */
    @PrimaryKey(autoGenerate = true)
    private Long id_et_transmisora;
    private String nombre;
    /**
     * The frequency is a single-precision float column.
     */
    private float frecuencia;
    private double latitud;
    private double longitud;
    private String ubicacion;

    public Long getId_et_transmisora() {
        return id_et_transmisora;
    }

    public void setId_et_transmisora(Long id_et_transmisora) {
        this.id_et_transmisora = id_et_transmisora;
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
