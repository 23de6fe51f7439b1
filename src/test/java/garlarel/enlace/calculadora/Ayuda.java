/*
 * Static helpers shared by the Robolectric tests. They open activities, type into and read
 * widgets, press buttons and dialog buttons, move a result from a finished form back to the screen
 * that started it, and build entities to insert. Every press idles the main looper so that posted
 * work, such as showing a dialog, finishes before the test asserts. db() opens the app's own
 * database file, so rows written by the tests and by the activities are shared. Each caller closes
 * its own handle.
 */
package garlarel.enlace.calculadora;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import garlarel.enlace.calculadora.config.Constant;
import garlarel.enlace.calculadora.db.AppDataBase;
import garlarel.enlace.calculadora.entity.ETReceptora;
import garlarel.enlace.calculadora.entity.ETTransmisora;
import garlarel.enlace.calculadora.entity.Satelite;

/** What the tests share: the app's database, its dialogs, its screens and rows to store. */
final class Ayuda {

    /**
     * The private constructor prevents instances, since every member is static.
     */
    private Ayuda() {
    }

    static AppDataBase db() {
        // This uses the same name and the application context as the activities, so the tests and
        // the screens open one database file. Main-thread queries are allowed because the tests
        // call the DAOs directly.
        return Room.databaseBuilder(RuntimeEnvironment.getApplication(), AppDataBase.class, Constant.DB_NAME)
                .allowMainThreadQueries()
                .build();
    }

    static <T extends Activity> T abrir(Class<T> pantalla, Intent intent) {
        // setup() moves the activity through creation to the resumed state, so its views exist and
        // its listeners are bound.
        return Robolectric.buildActivity(pantalla, intent).setup().get();
    }

    /** Opens the screen that origen last started for a result, as the system would. */
    static <T extends Activity> T abrirSiguiente(Activity origen, Class<T> pantalla) {
        // The intent is peeked rather than taken, so it stays queued for devolver. A wrong screen
        // fails at once and names the class that was actually started.
        Intent intent = shadowOf(origen).peekNextStartedActivityForResult().intent;
        if (!pantalla.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName());
        }
        return abrir(pantalla, intent);
    }

    /** Hands the result of a finished screen back to the screen that started it. */
    static void devolver(Activity origen, Activity terminada) {
        // This consumes the queued intent, so call it once per launch and after abrirSiguiente.
        // receiveResult uses that intent to find the matching request.
        Intent pedido = shadowOf(origen).getNextStartedActivityForResult().intent;
        shadowOf(origen).receiveResult(pedido, shadowOf(terminada).getResultCode(), shadowOf(terminada).getResultIntent());
    }

    /**
     * The cast works for EditText and Button alike, because both are TextViews.
     */
    static void escribir(Activity pantalla, int id, String texto) {
        ((TextView) pantalla.findViewById(id)).setText(texto);
    }

    static String texto(Activity pantalla, int id) {
        return ((TextView) pantalla.findViewById(id)).getText().toString();
    }

    static boolean visible(Activity pantalla, int id) {
        return pantalla.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static void pulsar(Activity pantalla, int id) {
        pantalla.findViewById(id).performClick();
        // Idling runs whatever the click posted before control returns to the test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static AlertDialog dialogo() {
        // This is only the most recently shown dialog. Once a confirmation opens over a list, it
        // returns the confirmation, so tests keep the list in a local first.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static String mensaje(Dialog dialogo) {
        // android.R.id.message is the platform id of the dialog's message view.
        return ((TextView) dialogo.findViewById(android.R.id.message)).getText().toString();
    }

    static void pulsar(AlertDialog dialogo, int boton) {
        // boton is a DialogInterface.BUTTON_* constant, such as BUTTON_POSITIVE.
        dialogo.getButton(boton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row at posicion of the open list dialog, laid out as on screen. */
    static View fila(Dialog lista, int posicion) {
        RecyclerView rv = lista.findViewById(R.id.rvLista);
        // Under Robolectric the list has no size until it is measured. Forcing exact 480 by 800
        // lays out the rows that fit, so positions off that area return no holder.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        return rv.findViewHolderForAdapterPosition(posicion).itemView;
    }

    /**
     * The id and ubicacion are left null, so an insert generates the key.
     */
    static ETTransmisora transmisora(String nombre, float frecuencia, double latitud, double longitud) {
        ETTransmisora et = new ETTransmisora();
        et.setNombre(nombre);
        et.setFrecuencia(frecuencia);
        et.setLatitud(latitud);
        et.setLongitud(longitud);
        return et;
    }

    static ETReceptora receptora(String nombre, float frecuencia, double latitud, double longitud) {
        ETReceptora et = new ETReceptora();
        et.setNombre(nombre);
        et.setFrecuencia(frecuencia);
        et.setLatitud(latitud);
        et.setLongitud(longitud);
        return et;
    }

    static Satelite satelite(String nombre, double longitud) {
        Satelite satelite = new Satelite();
        satelite.setNombre(nombre);
        satelite.setLongitud(longitud);
        return satelite;
    }
}
