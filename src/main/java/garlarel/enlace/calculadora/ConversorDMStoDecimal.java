/*
 * Converts a latitude and a longitude, each typed as three text fields, to signed decimal degrees.
 * A button click converts both triples and, only if all six fields parse, returns them in a
 * RESULT_OK intent and closes the screen. Any field that does not parse shows an error dialog
 * instead and leaves the screen open with what was typed.
 */
package garlarel.enlace.calculadora;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Turns degrees, minutes and seconds of a latitude and a longitude into decimal degrees, handed
 * back to the caller as "lat" and "lon". Negative degrees mean south or west.
 */
public class ConversorDMStoDecimal extends AppCompatActivity {

    /**
     * Looked up once in onCreate and read again on every click, so the values always come from
     * what is on screen at that moment.
     */
    EditText etGradosLat, etMinutosLat, etSegundosLat, etGradosLon, etMinutosLon, etSegundosLon;
    Button btnConvertir;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversor_dms);
        etGradosLat = findViewById(R.id.etGradosLat);
        etMinutosLat = findViewById(R.id.etMinutosLat);
        etSegundosLat = findViewById(R.id.etSegundosLat);
        etGradosLon = findViewById(R.id.etGradosLon);
        etMinutosLon = findViewById(R.id.etMinutosLon);
        etSegundosLon = findViewById(R.id.etSegundosLon);
        btnConvertir = findViewById(R.id.btnConvertir);

        btnConvertir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both conversions run before the intent is built, so a bad longitude field sets
                // no result at all, even when the latitude parsed.
                try {
                    double latitud = aDecimal(etGradosLat, etMinutosLat, etSegundosLat);
                    double longitud = aDecimal(etGradosLon, etMinutosLon, etSegundosLon);
                    Intent intent = new Intent();
                    intent.putExtra("lat", latitud);
                    intent.putExtra("lon", longitud);
                    setResult(RESULT_OK, intent);
                    finish();
                } catch (NumberFormatException nfe) {
                    // Double.parseDouble throws NumberFormatException on empty text as well as
                    // malformed text, so a blank field ends up here too.
                    camposVacios();
                }
            }
        });
    }

    /**
     * The sign of the degrees applies to the whole value: -30°15'36" gives -30.26.
     */
    private double aDecimal(EditText grados, EditText minutos, EditText segundos) {
        // Minutes and seconds are not range-checked, so 75 minutes is accepted and simply adds
        // 1.25 degrees.
        double g = Double.parseDouble(grados.getText().toString());
        double m = Double.parseDouble(minutos.getText().toString());
        double s = Double.parseDouble(segundos.getText().toString());
        // Taking the sign from g with copySign keeps a typed "-0" negative: -0 degrees, 30 minutes
        // and 0 seconds gives -0.5, where a test of g < 0 would give +0.5.
        return Math.copySign(Math.abs(g) + m / 60 + s / 3600, g);
    }

    private void camposVacios() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(getString(R.string.error));
        alertDialog.setMessage(getString(R.string.campos_vacios));
        // The empty listener lets the button only dismiss the dialog.
        alertDialog.setPositiveButton(getString(R.string.aceptar), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alertDialog.create().show();
    }
}
