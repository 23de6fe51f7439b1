/*
 * Computes a receiver figure of merit from a gain in dB and a temperature, as gain minus
 * 10·log10(temperature), and shows it in dBK. onCreate reads the "plus" preference to decide
 * whether mostrarAnuncio runs, binds the views and sends every button press to calcular. calcular
 * parses both fields, formats the result to two decimals, drops a ".00" tail and writes the text.
 * If parsing fails, it calls camposVacios, which shows an error dialog instead.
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

public class Calculo2 extends AppCompatActivity {

    EditText etGanancia, etTemperatura;
    Button btnCalcular;
    TextView tvResultado;

    private AdView mAdView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculo2);

        // Mode 0 is the private mode. A missing "plus" key reads as false, so the ad is requested
        // unless the flag is stored as true.
        SharedPreferences preferences = getSharedPreferences("opciones", 0);
        boolean plusCompleta = preferences.getBoolean("plus", false);

        if(!plusCompleta){
            mostrarAnuncio();
        }

        etGanancia = findViewById(R.id.etGanancia);
        etTemperatura = findViewById(R.id.etTemperatura);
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
     * Example: gain 30 and temperature 100 give 30 − 10·log10(100) = 30 − 20 = 10, formatted
     * "10.00" and shown as "10dBK". Temperature 1000 gives 0, formatted "0.00" and shown as
     * "0dBK".
     */
    private void calcular(){

        try{
            // An empty or non-numeric field throws NumberFormatException here, and the catch turns
            // it into the error dialog, so tvResultado keeps its previous text.
            double ganancia = Double.parseDouble(etGanancia.getText().toString());

            double temperatura = Double.parseDouble(etTemperatura.getText().toString());

            // A temperature of 0 makes log10 return negative infinity, so the result is positive
            // infinity, and a negative temperature gives NaN. Neither throws, so both reach the
            // text view as "Infinity" or "NaN" followed by "dBK".
            double resultado = ganancia - 10 * Math.log10(temperatura);

            String strResultado = String.format("%.2f",resultado);

            // Infinity, NaN or a comma decimal separator leave no "." to split on
            String[] res = strResultado.split("\\.");

            // When both decimals are zero, the value is shown without them, so "20.00" becomes
            // "20". It is rounded to the nearest whole number, so 19.9957, formatted as "20.00",
            // shows as "20", and -0.004, formatted as "-0.00", shows as "0".
            if(res.length > 1 && Integer.parseInt(res[1]) == 0){
                int redondeado = (int)Math.round(resultado);
                strResultado = String.valueOf(redondeado);
            }

            strResultado = strResultado + "dBK";
            tvResultado.setText(strResultado);
        }
        catch(NumberFormatException exp){
            camposVacios();
        }

    }

    /**
     * Builds and shows a one-button error dialog. The button's listener does nothing, and pressing
     * it closes the dialog because AlertDialog buttons dismiss by default.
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
     * Shows the loading legend and requests a banner ad. On success it waits
     * IdAd.milisegundosEspera milliseconds, then hides the legend and shows the ad view. On
     * failure it only hides the legend and leaves the ad view's visibility unchanged.
     */
    private void mostrarAnuncio(){
        // The initialization callback is empty, and the ad request below goes out without waiting
        // for it.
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

                // Posting to the main looper keeps both visibility changes on the UI thread. The
                // legend is a final local so the runnable can capture it.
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
