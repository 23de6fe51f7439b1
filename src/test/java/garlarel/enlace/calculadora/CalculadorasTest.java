/*
 * Robolectric tests for Calculo2, Calculo3 and Calculo4 that type inputs, press calculate and read
 * the result text, plus one test of the banner delay on all four calculators. Each calculator
 * first shows the campos_vacios dialog while an input is blank. Results are checked as two-decimal
 * values with the unit attached, and a ".00" ending is dropped, as "20dBK" and "1dB" show.
 */
package garlarel.enlace.calculadora;

import static garlarel.enlace.calculadora.Ayuda.dialogo;
import static garlarel.enlace.calculadora.Ayuda.escribir;
import static garlarel.enlace.calculadora.Ayuda.mensaje;
import static garlarel.enlace.calculadora.Ayuda.pulsar;
import static garlarel.enlace.calculadora.Ayuda.texto;
import static garlarel.enlace.calculadora.Ayuda.visible;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CalculadorasTest {

    /**
     * Callers leave at least one input blank before calling this, so pressing calculate must raise
     * the empty-fields dialog.
     */
    private static void camposVaciosAlCalcular(Activity calculadora) {
        pulsar(calculadora, R.id.btnCalcular);
        assertEquals(calculadora.getString(R.string.campos_vacios), mensaje(dialogo()));
    }

    /**
     * The expected values follow G minus 10·log10(T): 40 minus 20 gives 20, and 41.5 minus 23.01
     * gives 18.49.
     */
    @Test
    public void calculo2DaElFactorDeMerito() {
        Calculo2 calculo2 = Ayuda.abrir(Calculo2.class, new Intent());
        escribir(calculo2, R.id.etGanancia, "40");
        camposVaciosAlCalcular(calculo2);

        escribir(calculo2, R.id.etTemperatura, "100");
        pulsar(calculo2, R.id.btnCalcular);
        assertEquals("20dBK", texto(calculo2, R.id.tvResultado));

        escribir(calculo2, R.id.etGanancia, "41.5");
        escribir(calculo2, R.id.etTemperatura, "200");
        pulsar(calculo2, R.id.btnCalcular);
        assertEquals("18.49dBK", texto(calculo2, R.id.tvResultado));

        // 20.999 dBK is formatted "21.00", so the whole number shown is 21, not 20
        escribir(calculo2, R.id.etGanancia, "20.999");
        escribir(calculo2, R.id.etTemperatura, "1");
        pulsar(calculo2, R.id.btnCalcular);
        assertEquals("21dBK", texto(calculo2, R.id.tvResultado));
    }

    /**
     * From 290 K, 10·log10(1 + 290/290) gives 3.01 dB. From 3 dB, 290·(10^0.3 − 1) gives 288.63 K.
     * The radio buttons also swap the input label and the unit.
     */
    @Test
    public void calculo3ConvierteEnAmbosSentidos() {
        Calculo3 calculo3 = Ayuda.abrir(Calculo3.class, new Intent());
        assertTrue(((RadioButton) calculo3.findViewById(R.id.rbNF)).isChecked());
        assertEquals(calculo3.getString(R.string.nt), texto(calculo3, R.id.tvDatoEntrada));
        assertEquals("°K", texto(calculo3, R.id.tvUnidadMedida));
        camposVaciosAlCalcular(calculo3);

        escribir(calculo3, R.id.etDato, "290");
        pulsar(calculo3, R.id.btnCalcular);
        assertEquals("3.01dB", texto(calculo3, R.id.tvResultado));

        // 0.9989 dB is formatted "1.00", so the whole number shown is 1, not 0
        escribir(calculo3, R.id.etDato, "75");
        pulsar(calculo3, R.id.btnCalcular);
        assertEquals("1dB", texto(calculo3, R.id.tvResultado));

        pulsar(calculo3, R.id.rbNT);
        assertEquals(calculo3.getString(R.string.nf), texto(calculo3, R.id.tvDatoEntrada));
        assertEquals("dB", texto(calculo3, R.id.tvUnidadMedida));
        escribir(calculo3, R.id.etDato, "3");
        pulsar(calculo3, R.id.btnCalcular);
        assertEquals("288.63°K", texto(calculo3, R.id.tvResultado));

        pulsar(calculo3, R.id.rbNF);
        assertEquals(calculo3.getString(R.string.nt), texto(calculo3, R.id.tvDatoEntrada));
        assertEquals("°K", texto(calculo3, R.id.tvUnidadMedida));
    }

    /**
     * Only the receive gain is blank on the first press. With gains of 30 and 20 dB the result is
     * 42.44 dB, which means the loss term is 92.44 dB for these inputs.
     */
    @Test
    public void calculo4RestaLasGananciasALasPerdidas() {
        Calculo4 calculo4 = Ayuda.abrir(Calculo4.class, new Intent());
        escribir(calculo4, R.id.etDistancia, "1");
        escribir(calculo4, R.id.etDato, "1");
        escribir(calculo4, R.id.etGananciaTx, "30");
        camposVaciosAlCalcular(calculo4);

        escribir(calculo4, R.id.etGananciaRx, "20");
        pulsar(calculo4, R.id.btnCalcular);
        assertEquals("42.44dB", texto(calculo4, R.id.tvResultado));
    }

    /**
     * Each screen starts with the loading legend shown and the banner hidden. At half the delay,
     * 1000 ms, the legend is still shown. After a further full delay, 3000 ms in all, the legend
     * is hidden and the banner is visible.
     */
    @Test
    public void cadaCalculadoraMuestraElAnuncioTrasLaEspera() {
        Class<?>[] calculadoras = {Calculo1.class, Calculo2.class, Calculo3.class, Calculo4.class};
        for (Class<?> calculadora : calculadoras) {
            Activity pantalla = Ayuda.abrir(calculadora.asSubclass(Activity.class), new Intent());
            assertTrue(visible(pantalla, R.id.leyendaCargandoAdd));
            assertFalse(visible(pantalla, R.id.adView));

            // idleFor advances the looper clock and runs only the delayed posts that are due by
            // then.
            shadowOf(Looper.getMainLooper()).idleFor(IdAd.milisegundosEspera / 2, TimeUnit.MILLISECONDS);
            assertTrue(visible(pantalla, R.id.leyendaCargandoAdd));
            shadowOf(Looper.getMainLooper()).idleFor(IdAd.milisegundosEspera, TimeUnit.MILLISECONDS);
            // The class name in the message identifies which calculator failed.
            assertFalse(calculadora.getSimpleName(), visible(pantalla, R.id.leyendaCargandoAdd));
            assertTrue(visible(pantalla, R.id.adView));
        }
    }
}
