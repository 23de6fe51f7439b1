/*
 * Computes free-space path loss in dB from a distance, a frequency and the transmit and receive
 * antenna gains, as 20·log10(d) + 20·log10(f) + 20·log10(4π/c) − Gtx − Grx. onCreate reads the
 * "plus" preference to decide on mostrarAnuncio, binds four inputs and wires the button to
 * calcular. calcular parses all four fields, formats the loss to two decimals, drops a ".00" tail
 * and appends "dB". If any field can't be parsed, the camposVacios dialog is shown instead.
 */
package garlarel.enlace.calculadora;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class Calculo4 extends AppCompatActivity {

    EditText etDistancia, etFrecuencia, etGananciaTx, etGananciaRx;
    Button btnCalcular;
    TextView tvResultado;

    private AdView mAdView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculo4);

        SharedPreferences preferences = getSharedPreferences("opciones", 0);
        boolean plusCompleta = preferences.getBoolean("plus", false);

        if(!plusCompleta){
            mostrarAnuncio();
        }

        etDistancia = findViewById(R.id.etDistancia);
        etFrecuencia = findViewById(R.id.etDato);
        etGananciaTx = findViewById(R.id.etGananciaTx);
        etGananciaRx = findViewById(R.id.etGananciaRx);
        btnCalcular = findViewById(R.id.btnCalcular);
        tvResultado = findViewById(R.id.tvResultado);

        btnCalcular.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calcular();
            }
        });
    }

    /**
     * Example: d = 1, f = 1 and both gains 0 give 60 + 180 − 147.56 ≈ 92.44, shown as "92.44dB".
     * Gains of 10 and 10 lower it to "72.44dB".
     */
    private void calcular(){
        float ganTx, ganRx;
        try{
            float d = Float.parseFloat(etDistancia.getText().toString());

            float f = Float.parseFloat(etFrecuencia.getText().toString());

            // All four fields must parse. A single empty gain sends the whole calculation to the
            // error dialog.
            ganTx = Float.parseFloat(etGananciaTx.getText().toString());

            ganRx = Float.parseFloat(etGananciaRx.getText().toString());

            // Distance is multiplied by 1000 and frequency by 10^9 before the logs, so they are
            // taken in kilometres and gigahertz, and 3·10^8 is the speed of light in m/s. A zero
            // distance or frequency makes a log return negative infinity, and a negative one gives
            // NaN. Neither throws, and both show as text.
            float resultado = (float)(20 * Math.log10(d * 1000) + 20 * Math.log10(f * 1000000000) + 20* Math.log10((4 * Math.PI) / (Math.pow(10,8) * 3)) - ganTx - ganRx);

            String strResultado = String.format("%.2f",resultado);

            // Infinity, NaN or a comma decimal separator leave no "." to split on
            String[] res = strResultado.split("\\.");

            if(res.length > 1 && Integer.parseInt(res[1]) == 0){
                // Rounding the float result gives an int. For example, "72.00" becomes "72".
                int redondeado = Math.round(resultado);
                strResultado = String.valueOf(redondeado);
            }

            strResultado = strResultado + "dB";
            tvResultado.setText(strResultado);
        }
        catch(NumberFormatException exp){
            camposVacios();
        }

    }

    /**
     * Builds and shows the one-button error dialog. Its listener is empty, so pressing the button
     * only dismisses it.
     */
    private void camposVacios(){
        AlertDialog.Builder alerta = new AlertDialog.Builder(this);
        alerta.setTitle(getString(R.string.error));
        alerta.setMessage(getString(R.string.campos_vacios));
        alerta.setPositiveButton(getString(R.string.aceptar), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });

        AlertDialog dialog = alerta.create();
        dialog.show();
    }

    /**
     * Shows the loading legend and requests a banner ad. A successful load swaps the legend for
     * the ad after IdAd.milisegundosEspera milliseconds. A failed load only hides the legend, so
     * the ad view's visibility stays unchanged.
     */
    private void mostrarAnuncio(){
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        final LinearLayout leyendaCargandoAdd = findViewById(R.id.leyendaCargandoAdd);

        mAdView = findViewById(R.id.adView);

        leyendaCargandoAdd.setVisibility(View.VISIBLE);

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                // Posting to the main looper keeps the delayed visibility changes on the UI
                // thread.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        leyendaCargandoAdd.setVisibility(View.GONE);
                        mAdView.setVisibility(View.VISIBLE);
                    }
                },IdAd.milisegundosEspera);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                leyendaCargandoAdd.setVisibility(View.GONE);
            }
        });
    }
}
