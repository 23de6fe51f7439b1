/*
 * Checks that each of the launcher's four buttons starts its own calculator and that the
 * calculator screen builds.
 */
package garlarel.enlace.calculadora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Starts the launcher, opens each calculator through its button and shows that it came up. */
    @Test
    public void cadaBotonAbreSuCalculo() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // These two arrays are read in parallel, so entry i of each must name the same calculator.
        int[] botones = {R.id.btnCalculo1, R.id.btnCalculo2, R.id.btnCalculo3, R.id.btnCalculo4};
        Class<?>[] calculos = {Calculo1.class, Calculo2.class, Calculo3.class, Calculo4.class};
        for (int i = 0; i < botones.length; i++) {
            main.findViewById(botones[i]).performClick();
            // Taking the next started intent removes it from the queue, so each pass sees only the
            // intent its own click produced.
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(calculos[i].getName(), intent.getComponent().getClassName());
            // Building from the launcher's intent gives the calculator whatever extras the
            // launcher set.
            Activity calculo = Robolectric.buildActivity(calculos[i].asSubclass(Activity.class), intent).setup().get();
            assertNotNull(calculo.findViewById(R.id.btnCalcular));
            System.out.println("Abierto " + calculos[i].getSimpleName() + ": " + calculo.getTitle());
        }
    }
}
