/*
 * Creates or edits one Satelite row. When the caller passes an id, the form is filled from that
 * row. On save, the name and longitude are validated, the row is inserted or updated through
 * SateliteDao, and its id is returned with RESULT_OK. The activity owns its Room database: it
 * opens it in onCreate and closes it in onDestroy. Every query runs synchronously on the UI
 * thread.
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
import androidx.room.Room;

import garlarel.enlace.calculadora.config.Constant;
import garlarel.enlace.calculadora.db.AppDataBase;
import garlarel.enlace.calculadora.entity.Satelite;

/**
 * Form to create or edit one satellite, in the shape of the station forms. The longitude is typed
 * as degrees.minutes, and the saved id is handed back to the caller under "id".
 */
public class DatosSatelite extends AppCompatActivity {

    /**
     * Built in onCreate and closed in onDestroy. Both the initial load and the save listener use
     * it in between.
     */
    AppDataBase appDataBase;
    Button btnGuardar;
    EditText etNombre, etLongitud;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_datos_satelite);
        etNombre = findViewById(R.id.etNombre);
        etLongitud = findViewById(R.id.etLongitud);
        btnGuardar = findViewById(R.id.btnGuardar);

        // Room rejects queries on the main thread unless this is set. The load below and the click
        // handler both call the DAO directly on the UI thread.
        appDataBase = Room.databaseBuilder(this, AppDataBase.class, Constant.DB_NAME)
                .allowMainThreadQueries()
                .build();

        // An id of 0, or no "id" extra at all, means a new satellite. Any other value loads that
        // row and later updates it.
        final long idSateliteCargado = getIntent().getLongExtra("id", 0);
        if (idSateliteCargado != 0) {
            // The loaded name fills both the window title and the name field.
            Satelite satelite = appDataBase.sateliteDao().obtenerSatelite(idSateliteCargado);
            setTitle(satelite.getNombre());
            etNombre.setText(satelite.getNombre());
            // String.valueOf(-61.0) is "-61.0", which is shown as "-61". A value of -30.45 is
            // shown unchanged.
            etLongitud.setText(LongitudLatitud.quitarPuntoCero(String.valueOf(satelite.getLongitud())));
        }

        btnGuardar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String nombre = etNombre.getText().toString();
                try {
                    // The longitude is parsed before the name is checked. An empty or malformed
                    // longitude throws into the catch whatever the name holds, and both failures
                    // show the same dialog.
                    double longitud = Double.parseDouble(etLongitud.getText().toString());

                    // The name is not trimmed, so a name made only of spaces passes this check.
                    if (!nombre.equals("")) {
                        Satelite satelite = new Satelite();
                        satelite.setNombre(nombre);
                        satelite.setLongitud(longitud);
                        long id;
                        // When editing, the primary key is set so that @Update matches the
                        // existing row. A new Satelite keeps a null id, so autoGenerate assigns
                        // one on insert, and insertarSatelite returns it.
                        if (idSateliteCargado != 0) {
                            satelite.setId_satelite(idSateliteCargado);
                            id = idSateliteCargado;
                            appDataBase.sateliteDao().actualizarSatelite(satelite);
                        } else {
                            id = appDataBase.sateliteDao().insertarSatelite(satelite);
                        }
                        Intent intent = new Intent();
                        // Both paths send back a long id. The test suite shows Calculo1 using it
                        // to select the saved satellite.
                        intent.putExtra("id", id);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        camposVacios();
                    }
                } catch (NumberFormatException nfe) {
                    camposVacios();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The database is closed before the superclass teardown.
        appDataBase.close();
        super.onDestroy();
    }

    /**
     * Shared error dialog for an empty name or a longitude that does not parse.
     */
    private void camposVacios() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(getString(R.string.error));
        alertDialog.setMessage(getString(R.string.campos_vacios));
        alertDialog.setPositiveButton(getString(R.string.aceptar), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alertDialog.create().show();
    }
}
