/*
 * Drives the transmitter and receiver station forms under Robolectric and checks both what each
 * form shows and what it saves to the database. A form is opened empty, given a name and 14.25 in
 * its data field, then answered with a fixed place from the map picker through the result channel.
 * The first test saves one station as picked and one whose latitude was edited afterwards, and
 * shows that the address is stored only with the coordinates it came with. The second test fills
 * the coordinates through the degrees-minutes-seconds converter, first with a blank field and then
 * complete.
 */
package garlarel.enlace.calculadora;

import static garlarel.enlace.calculadora.Ayuda.abrirSiguiente;
import static garlarel.enlace.calculadora.Ayuda.devolver;
import static garlarel.enlace.calculadora.Ayuda.dialogo;
import static garlarel.enlace.calculadora.Ayuda.escribir;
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
import android.content.Intent;

import com.shivtechs.maplocationpicker.LocationPickerActivity;
import com.shivtechs.maplocationpicker.MapUtility;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import garlarel.enlace.calculadora.db.AppDataBase;
import garlarel.enlace.calculadora.entity.ETReceptora;
import garlarel.enlace.calculadora.entity.ETTransmisora;

@RunWith(RobolectricTestRunner.class)
public class FormulariosTest {

    /**
     * The address the picker hands back; it is expected in the location label and in the stored
     * address.
     */
    private static final String DIRECCION = "Calle Mayor 1, Madrid";

    /**
     * JUnit builds a new instance for each test, so each test opens its own handle, and cerrar
     * closes it after that test.
     */
    private final AppDataBase db = Ayuda.db();

    @After
    public void cerrar() {
        db.close();
    }

    /** The picker's result, handed in as the host would. */
    private static void elegirEnElMapa(Activity formulario) {
        // The picker must be started for a result, so the pending request is taken from the shadow
        // and used to route the answer.
        pulsar(formulario, R.id.getFromMap);
        Intent pedido = shadowOf(formulario).getNextStartedActivityForResult().intent;
        assertEquals(LocationPickerActivity.class.getName(), pedido.getComponent().getClassName());
        // The form is expected to echo these numbers unchanged, so a latitude of 40.4168 reads
        // back as the text "40.4168".
        Intent lugar = new Intent()
                .putExtra(MapUtility.ADDRESS, DIRECCION)
                .putExtra(MapUtility.LATITUDE, 40.4168)
                .putExtra(MapUtility.LONGITUDE, -3.7038);
        // Passing the original request intent lets the form's result handler match the request it
        // made.
        shadowOf(formulario).receiveResult(pedido, Activity.RESULT_OK, lugar);
    }

    private static Activity nuevaEstacion(Class<? extends Activity> formulario, String nombre) {
        Activity pantalla = Ayuda.abrir(formulario, new Intent());
        escribir(pantalla, R.id.etNombre, nombre);
        // The first test reads this value back as the stored frequency 14.25f.
        escribir(pantalla, R.id.etDato, "14.25");
        return pantalla;
    }

    @Test
    public void laDireccionDelMapaSeGuardaSoloConSusCoordenadas() {
        Activity formulario = nuevaEstacion(DatosETTransmisora.class, "Madrid");
        elegirEnElMapa(formulario);
        assertEquals("40.4168", texto(formulario, R.id.etLatitud));
        assertEquals("-3.7038", texto(formulario, R.id.etLongitud));
        assertEquals(DIRECCION, texto(formulario, R.id.tvUbicacion));
        assertTrue(visible(formulario, R.id.tvUbicacion));
        assertTrue(visible(formulario, R.id.tvLatitud));
        pulsar(formulario, R.id.btnGuardar);
        // The save leaves the new row's id in the result intent; 0 is only the fallback if the
        // extra is missing.
        long idConDireccion = shadowOf(formulario).getResultIntent().getLongExtra("id", 0);

        Activity otro = nuevaEstacion(DatosETTransmisora.class, "Getafe");
        elegirEnElMapa(otro);
        // Changing a coordinate after the pick means the picked address no longer matches, so both
        // labels are expected to hide.
        escribir(otro, R.id.etLatitud, "40.3");
        assertFalse(visible(otro, R.id.tvUbicacion));
        assertFalse(visible(otro, R.id.tvLatitud));
        pulsar(otro, R.id.btnGuardar);
        long idSinDireccion = shadowOf(otro).getResultIntent().getLongExtra("id", 0);

        // The first row keeps the address and the picked latitude, while the second has no address
        // but keeps the edited latitude 40.3 and the picked longitude.
        ETTransmisora conDireccion = db.etTransmisoraDao().obtenerTransmisora(idConDireccion);
        assertEquals(DIRECCION, conDireccion.getUbicacion());
        assertEquals(40.4168, conDireccion.getLatitud(), 0);
        assertEquals(14.25f, conDireccion.getFrecuencia(), 0);
        ETTransmisora sinDireccion = db.etTransmisoraDao().obtenerTransmisora(idSinDireccion);
        assertNull(sinDireccion.getUbicacion());
        assertEquals(40.3, sinDireccion.getLatitud(), 0);
        assertEquals(-3.7038, sinDireccion.getLongitud(), 0);
    }

    @Test
    public void elConversorDMSLlenaLasCoordenadasYDejaLaDireccion() {
        Activity formulario = nuevaEstacion(DatosETReceptora.class, "Sevilla");
        elegirEnElMapa(formulario);
        pulsar(formulario, R.id.btnGetOfDMS);
        // Opens the activity that the form started, so that its result can later be handed back
        // with devolver.
        ConversorDMStoDecimal conversor = abrirSiguiente(formulario, ConversorDMStoDecimal.class);

        escribir(conversor, R.id.etGradosLat, "30");
        escribir(conversor, R.id.etMinutosLat, "15");
        escribir(conversor, R.id.etSegundosLat, "36");
        escribir(conversor, R.id.etGradosLon, "-3");
        escribir(conversor, R.id.etMinutosLon, "42");
        // Longitude seconds are still blank here, so the empty-fields dialog must appear and the
        // converter must stay open.
        pulsar(conversor, R.id.btnConvertir);
        assertEquals(conversor.getString(R.string.campos_vacios), mensaje(dialogo()));
        assertFalse(conversor.isFinishing());

        // Latitude works out as 30 + 15/60 + 36/3600 = 30.26, and longitude as -(3 + 42/60 +
        // 13.68/3600) = -3.7038, so the sign of the degrees applies to the whole value.
        escribir(conversor, R.id.etSegundosLon, "13.68");
        pulsar(conversor, R.id.btnConvertir);
        assertEquals(Activity.RESULT_OK, shadowOf(conversor).getResultCode());
        devolver(formulario, conversor);
        assertEquals(30.26, Double.parseDouble(texto(formulario, R.id.etLatitud)), 1e-9);
        assertEquals(-3.7038, Double.parseDouble(texto(formulario, R.id.etLongitud)), 1e-9);
        // Coordinates typed in from the converter also drop the picked address, as a manual edit
        // does.
        assertFalse(visible(formulario, R.id.tvUbicacion));

        pulsar(formulario, R.id.btnGuardar);
        // The first receiver row is taken to be the one this test just saved.
        ETReceptora guardada = db.etReceptoraDao().obtenerReceptoras().get(0);
        assertNull(guardada.getUbicacion());
        assertEquals(30.26, guardada.getLatitud(), 1e-9);
    }
}
