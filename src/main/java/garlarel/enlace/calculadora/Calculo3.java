/*
 * Converts between noise temperature in kelvin and noise figure in dB using the 290 K reference: F
 * = 10·log10(1 + T/290) and T = 290·(10^(F/10) − 1). A radio group picks the direction. Its
 * listener only relabels the input field and its unit, while the button checks which radio button
 * is selected and calls one of the two converters. Both converters read the same input field,
 * format to two decimals, drop a ".00" tail, append the unit and fall back to camposVacios on
 * input that can't be parsed. The "plus" preference decides whether mostrarAnuncio loads a banner.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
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

public class Calculo3 extends AppCompatActivity {

    RadioGroup rgN;
    RadioButton rbNF, rbNT;
    Button btnCalcular;
    EditText figuraTemperaturaRuido;
    TextView tvDatoEntrada, tvUnidadMedida, tvResultado;

    private AdView mAdView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculo3);

        SharedPreferences preferences = getSharedPreferences("opciones", 0);
        boolean plusCompleta = preferences.getBoolean("plus", false);

        if(!plusCompleta){
            mostrarAnuncio();
        }

        rgN = findViewById(R.id.rgN);
        rbNF = findViewById(R.id.rbNF);
        rbNT = findViewById(R.id.rbNT);
        figuraTemperaturaRuido = findViewById(R.id.etDato);
        btnCalcular = findViewById(R.id.btnCalcular);
        tvDatoEntrada = findViewById(R.id.tvDatoEntrada);
        tvUnidadMedida = findViewById(R.id.tvUnidadMedida);
        tvResultado = findViewById(R.id.tvResultado);

        // With noise figure selected the input is a temperature in °K, and with noise temperature
        // selected it is a figure in dB. Each label therefore names the quantity to type, not the
        // result. If the checked id matches neither case, the labels stay as they are.
        rgN.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (radioGroup.getCheckedRadioButtonId()){
                    case R.id.rbNF:
                        tvDatoEntrada.setText(getString(R.string.nt));
                        tvUnidadMedida.setText("°K");
                        break;
                    case R.id.rbNT:
                        tvDatoEntrada.setText(getString(R.string.nf));
                        tvUnidadMedida.setText("dB");
                        break;
                }
            }
        });

        btnCalcular.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any state where rbNF is not checked, including neither button checked, runs the
                // temperature calculation.
                if(rbNF.isChecked())
                    calcularFiguraDeRuido();
                else
                    calcularTemperaturaDeRuido();
            }
        });
    }

    /**
     * Reads a noise temperature and shows its noise figure. Example: T = 290 gives 10·log10(2) ≈
     * 3.0103, formatted "3.01" and shown as "3.01dB". T = 0 gives "0.00", shown as "0dB".
     */
    private void calcularFiguraDeRuido(){
        try{
            float T = Float.parseFloat(figuraTemperaturaRuido.getText().toString());

            // This step uses float arithmetic. T below −290 makes the log argument negative and
            // yields NaN, and T = −290 yields negative infinity. Both reach the text view without
            // throwing.
            float F = (float)(10 * Math.log10(1 + T / 290f));

            String strFiguraDeRuido = String.format("%.2f",F);

            // Infinity, NaN or a comma decimal separator leave no "." to split on
            String[] res = strFiguraDeRuido.split("\\.");

            if(res.length > 1 && Integer.parseInt(res[1]) == 0){
                // Rounding a float gives an int, so a formatted "-0.00" becomes "0" without its
                // sign.
                int redondeado = Math.round(F);
                strFiguraDeRuido = String.valueOf(redondeado);
            }

            strFiguraDeRuido = strFiguraDeRuido + "dB";

            tvResultado.setText(strFiguraDeRuido);
        }
        catch(NumberFormatException exp){
            camposVacios();
        }
    }

    /**
     * Reads a noise figure in dB and shows its noise temperature. Example: F = 3 gives 290·(10^0.3
     * − 1) ≈ 288.63, shown as "288.63°K". F = 0 gives "0°K", and F = 10 gives 290·9 = 2610, shown
     * as "2610°K".
     */
    private void calcularTemperaturaDeRuido(){
        try{
            double F = Double.parseDouble(figuraTemperaturaRuido.getText().toString());

            // A very large F makes Math.pow overflow to infinity, and the result then shows as
            // "Infinity°K" instead of a number.
            double T = 290 * (Math.pow(10,F/10) - 1);

            String strTemperaturaDeRuido = String.format("%.2f",T);

            // Infinity, NaN or a comma decimal separator leave no "." to split on
            String[] res = strTemperaturaDeRuido.split("\\.");

            if(res.length > 1 && Integer.parseInt(res[1]) == 0){
                // Rounding a double gives a long, so large temperatures are rounded without
                // narrowing to int.
                long redondeado = Math.round(T);
                strTemperaturaDeRuido = String.valueOf(redondeado);
            }

            strTemperaturaDeRuido = strTemperaturaDeRuido + "°K";

            tvResultado.setText(strTemperaturaDeRuido);
        }
        catch(NumberFormatException exp){
            camposVacios();
        }
    }

    /**
     * Shows the same one-button error dialog for empty or unparseable input. The empty listener
     * just lets the button dismiss it.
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
     * Shows the loading legend and requests a banner ad. After a load it waits
     * IdAd.milisegundosEspera milliseconds before swapping the legend for the ad, and after a
     * failure it only hides the legend.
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

                // The delayed runnable runs on the main looper, so the view changes happen on the
                // UI thread.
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
