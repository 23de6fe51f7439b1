/*
 * Robolectric tests for Calculo1, which picks a transmitting station, a satellite and a receiving
 * station from list dialogs filled from the database. The tests cover creating, editing and
 * deleting rows through those lists and form screens, and opening Resultados with the chosen ids.
 * Before each test, the database file the app uses is opened and then a fresh Calculo1 is built.
 * After each test, the database is closed. Rows inserted through db show up in the lists because
 * the activity reads the same file. A form is opened from its launch intent with abrirSiguiente,
 * and devolver then feeds its result back.
 */
package garlarel.enlace.calculadora;

import static garlarel.enlace.calculadora.Ayuda.abrirSiguiente;
import static garlarel.enlace.calculadora.Ayuda.devolver;
import static garlarel.enlace.calculadora.Ayuda.dialogo;
import static garlarel.enlace.calculadora.Ayuda.escribir;
import static garlarel.enlace.calculadora.Ayuda.fila;
import static garlarel.enlace.calculadora.Ayuda.mensaje;
import static garlarel.enlace.calculadora.Ayuda.pulsar;
import static garlarel.enlace.calculadora.Ayuda.texto;
import static garlarel.enlace.calculadora.Ayuda.visible;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import garlarel.enlace.calculadora.db.AppDataBase;
import garlarel.enlace.calculadora.entity.ETReceptora;
import garlarel.enlace.calculadora.entity.Satelite;

@RunWith(RobolectricTestRunner.class)
public class Calculo1Test {

    /**
     * This handle belongs to the test for seeding and checking rows. The screens open their own.
     */
    private AppDataBase db;
    private Calculo1 calculo1;

    @Before
    public void abrir() {
        db = Ayuda.db();
        // The screen starts with no extras, so nothing is selected.
        calculo1 = Robolectric.buildActivity(Calculo1.class).setup().get();
    }

    @After
    public void cerrar() {
        db.close();
    }

    /**
     * Clicking a row closes the list, shows the station name and relabels the button to cambiar.
     */
    @Test
    public void unaFilaDeLaListaQuedaSeleccionada() {
        db.etTransmisoraDao().insertarTransmisor(Ayuda.transmisora("Madrid", 6, 40.4, -3.7));
        pulsar(calculo1, R.id.btnTransmisora);
        AlertDialog lista = dialogo();
        // A click on the row itself selects it. Its edit and delete buttons are separate targets.
        fila(lista, 0).performClick();

        assertFalse(lista.isShowing());
        assertEquals("Madrid", texto(calculo1, R.id.tvNombreTransmisora));
        assertTrue(visible(calculo1, R.id.tvNombreTransmisora));
        assertEquals(calculo1.getString(R.string.cambiar), texto(calculo1, R.id.btnTransmisora));
    }

    /**
     * Buttons and forms are paired by index, so both arrays must stay in the same order. With no
     * rows, each button offers lista_vacia, and accepting starts that kind's form for a result.
     */
    @Test
    public void laListaVaciaOfreceElFormularioDeCadaTipo() {
        int[] botones = {R.id.btnTransmisora, R.id.btnSatelite, R.id.btnReceptora};
        Class<?>[] formularios = {DatosETTransmisora.class, DatosSatelite.class, DatosETReceptora.class};
        for (int i = 0; i < botones.length; i++) {
            pulsar(calculo1, botones[i]);
            assertEquals(calculo1.getString(R.string.lista_vacia), mensaje(dialogo()));
            pulsar(dialogo(), DialogInterface.BUTTON_POSITIVE);
            // Taking the intent off the queue leaves the next pass of the loop only its own launch
            // to read.
            Intent formulario = shadowOf(calculo1).getNextStartedActivityForResult().intent;
            assertEquals(formularios[i].getName(), formulario.getComponent().getClassName());
        }
    }

    /**
     * Saving with a blank longitude fails and inserts nothing. Once "-30.45" is typed, it is
     * stored unchanged as degrees.minutes, returned, and selected on the calling screen.
     */
    @Test
    public void crearUnSateliteLoGuardaYLoSelecciona() {
        pulsar(calculo1, R.id.btnSatelite);
        pulsar(dialogo(), DialogInterface.BUTTON_POSITIVE);
        DatosSatelite formulario = abrirSiguiente(calculo1, DatosSatelite.class);

        escribir(formulario, R.id.etNombre, "Hispasat");
        pulsar(formulario, R.id.btnGuardar);
        // The dialog belongs to the form, and it uses the same string resource.
        assertEquals(calculo1.getString(R.string.campos_vacios), mensaje(dialogo()));
        assertTrue(db.sateliteDao().obtenerSatelites().isEmpty());

        escribir(formulario, R.id.etLongitud, "-30.45");
        pulsar(formulario, R.id.btnGuardar);
        assertTrue(formulario.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(formulario).getResultCode());
        // Once the result arrives, Calculo1 shows the saved satellite by name.
        devolver(calculo1, formulario);

        Satelite guardado = db.sateliteDao().obtenerSatelites().get(0);
        assertEquals("Hispasat", guardado.getNombre());
        assertEquals(-30.45, guardado.getLongitud(), 0);
        assertEquals("Hispasat", texto(calculo1, R.id.tvNombreSatelite));
        assertEquals(calculo1.getString(R.string.cambiar), texto(calculo1, R.id.btnSatelite));
    }

    /**
     * The form opens filled from the row. Changing only the name and saving updates that same row
     * in place: there is still one row, with the same id and the same longitude, and the new name
     * is what Calculo1 shows.
     */
    @Test
    public void editarUnaReceptoraActualizaSuFilaYLaSelecciona() {
        long id = db.etReceptoraDao().insertarETReceptora(Ayuda.receptora("Lima", 12, -12.05, -77.04));
        pulsar(calculo1, R.id.btnReceptora);
        AlertDialog lista = dialogo();
        // The edit button closes the list before the form is started.
        fila(lista, 0).findViewById(R.id.ibtnEditar).performClick();
        assertFalse(lista.isShowing());

        DatosETReceptora formulario = abrirSiguiente(calculo1, DatosETReceptora.class);
        assertEquals("Lima", texto(formulario, R.id.etNombre));
        // The stored frequency 12 comes back as "12", not "12.0".
        assertEquals("12", texto(formulario, R.id.etDato));
        assertEquals("-12.05", texto(formulario, R.id.etLatitud));
        escribir(formulario, R.id.etNombre, "Lima Norte");
        pulsar(formulario, R.id.btnGuardar);
        devolver(calculo1, formulario);

        assertEquals(1, db.etReceptoraDao().obtenerReceptoras().size());
        ETReceptora guardada = db.etReceptoraDao().obtenerReceptora(id);
        assertEquals("Lima Norte", guardada.getNombre());
        assertEquals(-77.04, guardada.getLongitud(), 0);
        assertEquals("Lima Norte", texto(calculo1, R.id.tvNombreReceptora));
    }

    /**
     * The selected first satellite is deleted after the borrar_sat confirmation. The row leaves
     * the database and the open list, the selection is cleared and the button returns to
     * seleccionar. Deleting the last remaining row also closes the list.
     */
    @Test
    public void borrarQuitaLaFilaLaSeleccionYAlFinalLaLista() {
        db.sateliteDao().insertarSatelite(Ayuda.satelite("Amazonas", -61.0));
        db.sateliteDao().insertarSatelite(Ayuda.satelite("Intelsat", -34.3));
        pulsar(calculo1, R.id.btnSatelite);
        fila(dialogo(), 0).performClick();
        assertEquals("Amazonas", texto(calculo1, R.id.tvNombreSatelite));

        pulsar(calculo1, R.id.btnSatelite);
        // The list is kept in a local, because dialogo() returns the confirmation once it opens.
        AlertDialog lista = dialogo();
        fila(lista, 0).findViewById(R.id.ibtnBorrar).performClick();
        assertEquals(calculo1.getString(R.string.borrar_sat), mensaje(dialogo()));
        pulsar(dialogo(), DialogInterface.BUTTON_POSITIVE);

        assertEquals(1, db.sateliteDao().obtenerSatelites().size());
        assertEquals("Intelsat", db.sateliteDao().obtenerSatelites().get(0).getNombre());
        // The list stays open and shrinks to one item instead of being rebuilt.
        assertTrue(lista.isShowing());
        assertEquals(1, ((RecyclerView) lista.findViewById(R.id.rvLista)).getAdapter().getItemCount());
        assertFalse(visible(calculo1, R.id.tvNombreSatelite));
        assertEquals(calculo1.getString(R.string.seleccionar), texto(calculo1, R.id.btnSatelite));

        // Row 0 is now the remaining satellite.
        fila(lista, 0).findViewById(R.id.ibtnBorrar).performClick();
        pulsar(dialogo(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(db.sateliteDao().obtenerSatelites().isEmpty());
        assertFalse(lista.isShowing());
    }

    /**
     * Calculation is refused with imposible_calcular until a satellite and a station are chosen.
     * With a satellite and a receiving station, Resultados starts with both ids.
     */
    @Test
    public void calcularPideSateliteYUnaEstacion() {
        pulsar(calculo1, R.id.btnCalcular);
        assertEquals(calculo1.getString(R.string.imposible_calcular), mensaje(dialogo()));

        long idSatelite = db.sateliteDao().insertarSatelite(Ayuda.satelite("Hispasat", -30.0));
        long idReceptora = db.etReceptoraDao().insertarETReceptora(Ayuda.receptora("Quito", 4, -0.2, -78.5));
        pulsar(calculo1, R.id.btnSatelite);
        fila(dialogo(), 0).performClick();
        pulsar(calculo1, R.id.btnCalcular);
        assertEquals(calculo1.getString(R.string.imposible_calcular), mensaje(dialogo()));
        // A null here confirms that the refused calculation started no screen.
        assertNull(shadowOf(calculo1).getNextStartedActivity());

        pulsar(calculo1, R.id.btnReceptora);
        fila(dialogo(), 0).performClick();
        pulsar(calculo1, R.id.btnCalcular);
        Intent resultados = shadowOf(calculo1).getNextStartedActivity();
        assertEquals(Resultados.class.getName(), resultados.getComponent().getClassName());
        assertEquals(idSatelite, resultados.getLongExtra("idSatelite", 0));
        assertEquals(idReceptora, resultados.getLongExtra("idReceptora", 0));
        // The unchosen station's id is omitted, not sent as 0.
        assertFalse(resultados.hasExtra("idTransmisora"));
    }
}
