/*
 * Starts the app's four calculator screens, each wired to its button by abrirAlPulsar. Each click
 * starts the chosen screen with a fresh Intent that carries no extras.
 */
package garlarel.enlace.calculadora;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The app's start: one button for each calculator.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        abrirAlPulsar(R.id.btnCalculo1, Calculo1.class);
        abrirAlPulsar(R.id.btnCalculo2, Calculo2.class);
        abrirAlPulsar(R.id.btnCalculo3, Calculo3.class);
        abrirAlPulsar(R.id.btnCalculo4, Calculo4.class);
    }

    /**
     * calculo is final so that the anonymous listener can capture it. Each tap builds a new
     * Intent, so repeated taps start the screen again.
     */
    private void abrirAlPulsar(int idBoton, final Class<?> calculo) {
        findViewById(idBoton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, calculo));
            }
        });
    }
}
