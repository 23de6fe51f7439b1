/*
 * Shows satellite link results: reads a satellite id and optional transmitting and receiving
 * station ids from the launching intent, loads those records through Room, and fills the uplink
 * and downlink panels. Which panels appear depends on which stations were found: with both,
 * calcularTodo runs; with only the transmitter, calcularEnlaceAscendente runs; with only the
 * receiver, calcularEnlaceDescendente runs; and without a satellite nothing is computed. Each link
 * follows the same chain: a slant distance from the station latitude and the longitude difference,
 * a wavelength from the frequency, then the free-space loss from both. A shared preference decides
 * whether each value is rounded to five decimals before it is displayed and before later steps use
 * it.
 */
package garlarel.enlace.calculadora;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.room.Room;

import garlarel.enlace.calculadora.config.Constant;
import garlarel.enlace.calculadora.db.AppDataBase;
import garlarel.enlace.calculadora.entity.ETReceptora;
import garlarel.enlace.calculadora.entity.ETTransmisora;
import garlarel.enlace.calculadora.entity.Satelite;

public class Resultados extends AppCompatActivity {

    /**
     * Opened in onCreate and closed in onDestroy. It is built with main-thread queries allowed, so
     * the lookups in onCreate run synchronously on the UI thread and return their entities
     * directly.
     */
    AppDataBase appDataBase;
    Satelite satelite;
    /**
     * These two stay null when the intent carries no id for that station, and onCreate uses null
     * to pick which calculation runs.
     */
    ETTransmisora etTransmisora;
    ETReceptora etReceptora;

    ConstraintLayout clAscendente;
    ConstraintLayout clDescendente;
    ConstraintLayout clCNTotal;
    View divider;
    View divider2;
    TextView tvDistanciaTransSat;
    TextView tvDistanciaRecSat;
    TextView tvLongitudOndaAsc;
    TextView tvLongitudOndaDes;
    TextView tvPerdidasAsc;
    TextView tvPerdidasDes;
    TextView tvRelacionCNTotal;

    /**
     * False (the default) rounds distances, wavelengths and losses to five decimals, while true
     * keeps the raw doubles. It is read only in onCreate, so a later change to the preference
     * applies the next time the activity is created.
     */
    boolean sinLimiteDecimal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resultados);
        SharedPreferences preferences = getSharedPreferences("opciones", MODE_PRIVATE);
        clAscendente = findViewById(R.id.clAscendente);
        clDescendente = findViewById(R.id.clDescendente);
        clCNTotal = findViewById(R.id.clCNTotal);
        divider = findViewById(R.id.divider);
        divider2 = findViewById(R.id.divider2);
        tvDistanciaTransSat = findViewById(R.id.tvDistanciaTransSat);
        tvDistanciaRecSat = findViewById(R.id.tvDistanciaRecSat);
        tvLongitudOndaAsc = findViewById(R.id.tvLongitudOndaAsc);
        tvLongitudOndaDes = findViewById(R.id.tvLongitudOndaDes);
        tvPerdidasAsc = findViewById(R.id.tvPerdidasAsc);
        tvPerdidasDes = findViewById(R.id.tvPerdidasDes);
        tvRelacionCNTotal = findViewById(R.id.tvRelacionCNTotal);

        sinLimiteDecimal = preferences.getBoolean("noLimiteDecimal", false);

        appDataBase = Room.databaseBuilder(this, AppDataBase.class, Constant.DB_NAME)
                .allowMainThreadQueries()
                .build();

        // A missing extra yields 0, and for the two station ids 0 means "no station chosen", so no
        // lookup is made.
        long idSatelite = getIntent().getLongExtra("idSatelite", 0);
        long idTransmisora = getIntent().getLongExtra("idTransmisora", 0);
        long idReceptora = getIntent().getLongExtra("idReceptora", 0);

        satelite = appDataBase.sateliteDao().obtenerSatelite(idSatelite);
        if(idTransmisora != 0) etTransmisora = appDataBase.etTransmisoraDao().obtenerTransmisora(idTransmisora);
        if(idReceptora != 0) etReceptora = appDataBase.etReceptoraDao().obtenerReceptora(idReceptora);

        // With a satellite but neither station, no result panel is made visible.
        if(satelite != null) {
            if(etTransmisora != null) {
                if(etReceptora != null) {
                    //calcular enlace ascendente y descendente
                    calcularTodo();
                } else {
                    // calcular enlace ascendente
                    calcularEnlaceAscendente();
                }
            } else {
                if(etReceptora != null){
                    //calcular enlace descendente
                    calcularEnlaceDescendente();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the database built in onCreate before the activity is torn down.
        appDataBase.close();
        super.onDestroy();
    }

    /**
     * No tenemos suficientes datos como para calcular el CN entonces no lo mostramos
     */
    private void calcularEnlaceAscendente() {

        // The frequency is scaled by 10^9, so a stored 6 becomes 6e9 Hz, and the wavelength step
        // below depends on that unit.
        double frecuenciaTrans = this.etTransmisora.getFrecuencia() * (float)Math.pow(10, 9);

        double latitud = this.etTransmisora.getLatitud();
        double longitud = this.etTransmisora.getLongitud();
        // Gives the satellite longitude in decimal degrees as degrees plus minutes/60, so 19
        // degrees 12 minutes gives 19.2.
        double longitudSatelite = LongitudLatitud.getGrados(this.satelite.getLongitud()) + LongitudLatitud.getMinutos(this.satelite.getLongitud())/60f;

        // Gives the slant range in km as 35786·sqrt(1 + 0.42·(1 − cos(lat)·cos(Δlon))). At lat 0
        // and Δlon 0 it is exactly 35786 km. At lat 40 and Δlon 10 it is about 35786·sqrt(1.1032)
        // ≈ 37586 km.
        double distanciaTrans = 35786 * Math.sqrt(1 + 0.42 * (1 - Math.cos(Math.toRadians(latitud)) * Math.cos(Math.toRadians(Math.abs(longitudSatelite - longitud)))));
        // Rounds to five decimals by scaling by 100000, rounding to a long and dividing back, so
        // 37586.412345678 becomes 37586.41235. The loss step later uses this rounded value, not
        // the raw one.
        distanciaTrans = sinLimiteDecimal ? distanciaTrans : (double)Math.round(distanciaTrans*100000) / 100000;

        tvDistanciaTransSat.setText(distanciaTrans + "Km");

        // Computes the wavelength as λ = c/f with c = 3e8 m/s, so 6e9 Hz gives 0.05 m.
        double longitudOndaAsc = (3 * Math.pow(10, 8)) / frecuenciaTrans;
        longitudOndaAsc = sinLimiteDecimal ? longitudOndaAsc : (double)Math.round(longitudOndaAsc*100000) / 100000;

        tvLongitudOndaAsc.setText(longitudOndaAsc + "m");

        // Computes the free-space loss as 20·log10(d) + 20·log10(4π) − 20·log10(λ), with d turned
        // from km into m and 21.98 ≈ 20·log10(4π). For d = 37586 km and λ = 0.05 m it gives about
        // 151.50 + 21.98 + 26.02 = 199.50 dB.
        double perdidasAsc = 20 * Math.log10(distanciaTrans*1000) + 21.98 - 20 * Math.log10(longitudOndaAsc);
        perdidasAsc = sinLimiteDecimal ? perdidasAsc : (double)Math.round(perdidasAsc*100000) / 100000;

        tvPerdidasAsc.setText(perdidasAsc + "dB");

        // The panel is shown only after all three of its texts have been filled.
        clAscendente.setVisibility(View.VISIBLE);
    }

    /**
     * No tenemos suficientes datos como para calcular el CN entonces no lo mostramos
     */
    private void calcularEnlaceDescendente() {

        // Repeats the uplink steps with the receiving station's frequency and position, writing to
        // the downlink views.
        double frecuenciaRec = this.etReceptora.getFrecuencia() * (float)Math.pow(10, 9);

        double latitud = this.etReceptora.getLatitud();
        double longitud = this.etReceptora.getLongitud();
        double longitudSatelite = LongitudLatitud.getGrados(this.satelite.getLongitud()) + LongitudLatitud.getMinutos(this.satelite.getLongitud())/60f;

        double distanciaRec = 35786 * Math.sqrt(1 + 0.42 * (1 - Math.cos(Math.toRadians(latitud)) * Math.cos(Math.toRadians(Math.abs(longitudSatelite - longitud)))));
        distanciaRec = sinLimiteDecimal ? distanciaRec : (double)Math.round(distanciaRec*100000) / 100000;

        tvDistanciaRecSat.setText(distanciaRec + "Km");

        double longitudOndaDes = (3 * Math.pow(10, 8)) / frecuenciaRec;
        longitudOndaDes = sinLimiteDecimal ? longitudOndaDes : (double)Math.round(longitudOndaDes*100000) / 100000;

        tvLongitudOndaDes.setText(longitudOndaDes + "m");

        double perdidasDes = 20 * Math.log10(distanciaRec*1000) + 21.98 - 20 * Math.log10(longitudOndaDes);
        perdidasDes = sinLimiteDecimal ? perdidasDes : (double)Math.round(perdidasDes*100000) / 100000;

        tvPerdidasDes.setText(perdidasDes + "dB");

        clDescendente.setVisibility(View.VISIBLE);
    }

    /**
     * Runs both link calculations against the same satellite, with the same formulas and the same
     * rounding-before-loss order as the single-link methods, then shows both panels.
     */
    private void calcularTodo() {
        double frecuenciaTrans = this.etTransmisora.getFrecuencia() * (float)Math.pow(10, 9);
        double frecuenciaRec = this.etReceptora.getFrecuencia() * (float)Math.pow(10, 9);

        double latitudTransmisora = this.etTransmisora.getLatitud();
        double longitudTransmisora = this.etTransmisora.getLongitud();

        double latitudReceptora = this.etReceptora.getLatitud();
        double longitudReceptora = this.etReceptora.getLongitud();

        double longitudSatelite = LongitudLatitud.getGrados(this.satelite.getLongitud()) + LongitudLatitud.getMinutos(this.satelite.getLongitud())/60f;

        double distanciaTrans = 35786 * Math.sqrt(1 + 0.42 * (1 - Math.cos(Math.toRadians(latitudTransmisora)) * Math.cos(Math.toRadians(Math.abs(longitudSatelite - longitudTransmisora)))));
        double distanciaRec = 35786 * Math.sqrt(1 + 0.42 * (1 - Math.cos(Math.toRadians(latitudReceptora)) * Math.cos(Math.toRadians(Math.abs(longitudSatelite - longitudReceptora)))));

        distanciaTrans = sinLimiteDecimal ? distanciaTrans : (double)Math.round(distanciaTrans*100000) / 100000;

        distanciaRec = sinLimiteDecimal ? distanciaRec : (double)Math.round(distanciaRec*100000) / 100000;

        tvDistanciaTransSat.setText(distanciaTrans + "Km");
        tvDistanciaRecSat.setText(distanciaRec + "Km");

        double longitudOndaDes = (3 * Math.pow(10, 8)) / frecuenciaRec;
        double longitudOndaAsc = (3 * Math.pow(10, 8)) / frecuenciaTrans;

        longitudOndaAsc = sinLimiteDecimal ? longitudOndaAsc : (double)Math.round(longitudOndaAsc*100000) / 100000;
        longitudOndaDes = sinLimiteDecimal ? longitudOndaDes : (double)Math.round(longitudOndaDes*100000) / 100000;

        tvLongitudOndaAsc.setText(longitudOndaAsc + "m");
        tvLongitudOndaDes.setText(longitudOndaDes + "m");

        double perdidasAsc = 20 * Math.log10(distanciaTrans*1000) + 21.98 - 20 * Math.log10(longitudOndaAsc);
        double perdidasDes = 20 * Math.log10(distanciaRec*1000) + 21.98 - 20 * Math.log10(longitudOndaDes);

        perdidasAsc = sinLimiteDecimal ? perdidasAsc : (double)Math.round(perdidasAsc*100000) / 100000;
        perdidasDes = sinLimiteDecimal ? perdidasDes : (double)Math.round(perdidasDes*100000) / 100000;


        tvPerdidasAsc.setText(perdidasAsc + "dB");
        tvPerdidasDes.setText(perdidasDes + "dB");

        // The divider is made visible only on this path, where both panels are shown.
        divider.setVisibility(View.VISIBLE);

        clAscendente.setVisibility(View.VISIBLE);
        clDescendente.setVisibility(View.VISIBLE);
    }
}
