/*
 * Creates or edits a transmitting earth station (name, frequency, coordinates and an optional
 * place text) and saves it with a Room DAO that runs on the main thread. The launching intent's
 * "id" extra chooses the mode: zero inserts a new row, and any other value loads and later updates
 * that row. Latitude and longitude are typed or filled in from a map location picker or a DMS
 * converter, both returning through onActivityResult. On save the picked address is stored only
 * when the typed coordinates match the picked pair exactly, and the row id is returned as the "id"
 * result extra.
 */
package garlarel.enlace.calculadora;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.room.Room;

import com.shivtechs.maplocationpicker.LocationPickerActivity;
import com.shivtechs.maplocationpicker.MapUtility;

import garlarel.enlace.calculadora.config.Constant;
import garlarel.enlace.calculadora.db.AppDataBase;
import garlarel.enlace.calculadora.entity.ETTransmisora;

public class DatosETTransmisora extends AppCompatActivity {

    /**
     * Boxed coordinates paired with address; they stay null until a station is loaded or a place
     * is picked.
     */
    Double latitud, longitud;
    AppDataBase appDataBase;
    /**
     * Location description from the loaded row or the picker; null when there is none.
     */
    String address;
    Button getFromMap, btnGuardar;
    EditText etNombre, etFrecuencia, etLatitud, etLongitud;
    TextView tvUbicacion, tvLatitud, tvLongitud, btnGetOfDMS;
    /**
     * These codes route each result in onActivityResult to the picker branch or the DMS branch.
     */
    final static int SELECCION_LUGAR = 123;
    final static int OBTENER_DE_DMS = 456;
    boolean cambioProgramatico = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_datos_e_t_transmisora);
        etNombre = findViewById(R.id.etNombre);
        etFrecuencia = findViewById(R.id.etDato);
        etLatitud = findViewById(R.id.etLatitud);
        etLongitud = findViewById(R.id.etLongitud);
        getFromMap = findViewById(R.id.getFromMap);
        btnGuardar = findViewById(R.id.btnGuardar);
        tvLatitud = findViewById(R.id.tvLatitud);
        tvLongitud = findViewById(R.id.tvLongitud);
        tvUbicacion = findViewById(R.id.tvUbicacion);
        btnGetOfDMS = findViewById(R.id.btnGetOfDMS);

        // Opened first, because the load below and the save listener both use it.
        inicializarDB();

        // getLongExtra returns 0 when the extra is absent, which this activity treats as creating
        // a new transmitter.
        final long idTransmisoraCargada = getIntent().getLongExtra("id", 0);
        if (idTransmisoraCargada != 0) {
            // Synchronous query on the UI thread.
            ETTransmisora transmisora = appDataBase.etTransmisoraDao().obtenerTransmisora(idTransmisoraCargada);
            setTitle(transmisora.getNombre());
            etNombre.setText(transmisora.getNombre());
            String frecuencia = String.valueOf(transmisora.getFrecuencia());
            etFrecuencia.setText(LongitudLatitud.quitarPuntoCero(frecuencia));
            latitud = transmisora.getLatitud();
            longitud = transmisora.getLongitud();
            String sLatitud = String.valueOf(latitud);
            etLatitud.setText(LongitudLatitud.quitarPuntoCero(sLatitud));
            String sLongitud = String.valueOf(longitud);
            etLongitud.setText(LongitudLatitud.quitarPuntoCero(sLongitud));
            String ubicacion = transmisora.getUbicacion();
            // The stored description and its coordinates are shown only if the row has one. The
            // watchers are attached after this block, so filling the fields here does not hide
            // them.
            if (ubicacion != null) {
                address = ubicacion;
                tvLatitud.setText(String.valueOf(latitud));
                tvLongitud.setText(String.valueOf(longitud));
                tvUbicacion.setText(address);
                tvLatitud.setVisibility(View.VISIBLE);
                tvLongitud.setVisibility(View.VISIBLE);
                tvUbicacion.setVisibility(View.VISIBLE);
            }
        }

        // Editing either coordinate field hides the description, including edits made by setText
        // from onActivityResult.
        etLatitud.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                ocultarUbicacion();
            }
        });

        etLongitud.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                ocultarUbicacion();
            }
        });

        // The static key must be assigned before the location picker starts.
        MapUtility.apiKey = getResources().getString(R.string.google_maps_key);

        getFromMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentPicker = new Intent(DatosETTransmisora.this, LocationPickerActivity.class);
                // The previous location is passed only when address and both coordinates are
                // known, so a loaded row with no location opens the picker without presets.
                if (latitud != null && longitud != null && address != null) {
                    intentPicker.putExtra(MapUtility.ADDRESS, address);
                    intentPicker.putExtra(MapUtility.LATITUDE, latitud);
                    intentPicker.putExtra(MapUtility.LONGITUDE, longitud);
                }
                startActivityForResult(intentPicker, SELECCION_LUGAR);
            }
        });

        btnGetOfDMS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DatosETTransmisora.this, ConversorDMStoDecimal.class);
                startActivityForResult(intent, OBTENER_DE_DMS);
            }
        });

        btnGuardar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String nombre = etNombre.getText().toString();
                String sFrecuencia = etFrecuencia.getText().toString();
                String sLatitud = etLatitud.getText().toString();
                String sLongitud = etLongitud.getText().toString();
                // Parsing comes before the name check; a blank or malformed number jumps to the
                // catch and shows the same error dialog.
                try {
                    float frecuencia = Float.parseFloat(sFrecuencia);
                    double latitud = Double.parseDouble(sLatitud);
                    double longitud = Double.parseDouble(sLongitud);

                    if (!nombre.equals("")) {
                        ETTransmisora estacion = new ETTransmisora();
                        // Exact equality decides whether the address still applies. If the picker
                        // gave -3.7038 and the field is unchanged, the address is kept; if the
                        // field now reads -3.7, the typed value is saved and the location is
                        // cleared.
                        if (address != null) {
                            if (DatosETTransmisora.this.latitud == latitud && DatosETTransmisora.this.longitud == longitud) {
                                estacion.setLatitud(DatosETTransmisora.this.latitud);
                                estacion.setLongitud(DatosETTransmisora.this.longitud);
                                estacion.setUbicacion(address);
                            } else {
                                estacion.setLatitud(latitud);
                                estacion.setLongitud(longitud);
                                estacion.setUbicacion(null);
                            }
                        } else {
                            estacion.setLatitud(latitud);
                            estacion.setLongitud(longitud);
                            estacion.setUbicacion(null);
                        }

                        estacion.setNombre(nombre);
                        estacion.setFrecuencia(frecuencia);
                        long id;
                        // A nonzero loaded id updates that row and is returned unchanged; a new
                        // row's id comes from the insert.
                        if (idTransmisoraCargada != 0) {
                            estacion.setId_et_transmisora(idTransmisoraCargada);
                            id = idTransmisoraCargada;
                            appDataBase.etTransmisoraDao().actualizarEstacionTerrena(estacion);
                        } else {
                            id = appDataBase.etTransmisoraDao().insertarTransmisor(estacion);
                        }
                        // The caller reads the saved id from the "id" extra after RESULT_OK.
                        Intent intent = new Intent();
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

    private void ocultarUbicacion() {
        tvUbicacion.setVisibility(View.GONE);
        tvLatitud.setVisibility(View.GONE);
        tvLongitud.setVisibility(View.GONE);
    }

    /**
     * Room database named by Constant.DB_NAME, with main-thread queries allowed so the DAO can be
     * called directly from click handlers.
     */
    private void inicializarDB() {
        appDataBase = Room.databaseBuilder(
                this,
                AppDataBase.class,
                Constant.DB_NAME
        ).allowMainThreadQueries().build();
    }

    /**
     * Releases the database built in onCreate.
     */
    @Override
    protected void onDestroy() {
        appDataBase.close();
        super.onDestroy();
    }

    /**
     * Modal error dialog for missing or invalid input; its button only closes the dialog.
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
        AlertDialog alert = alertDialog.create();
        alert.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored for both request codes.
        if (resultCode == RESULT_OK) {
            if (requestCode == SELECCION_LUGAR) {
                try {
                    // Results without an address leave the fields and the stored place untouched.
                    if (data != null && data.getStringExtra(MapUtility.ADDRESS) != null) {
                        address = data.getStringExtra(MapUtility.ADDRESS);
                        // A missing latitude or longitude extra becomes 0.0.
                        latitud = data.getDoubleExtra(MapUtility.LATITUDE, 0.0);
                        longitud = data.getDoubleExtra(MapUtility.LONGITUDE, 0.0);
                        String textoLatitud = String.valueOf(latitud);
                        String textoLongitud = String.valueOf(longitud);
                        cambioProgramatico = true;
                        etLatitud.setText(LongitudLatitud.quitarPuntoCero(textoLatitud));
                        etLongitud.setText(LongitudLatitud.quitarPuntoCero(textoLongitud));
                        cambioProgramatico = false;
                        tvLatitud.setText(textoLatitud);
                        tvLongitud.setText(textoLongitud);
                        tvUbicacion.setText(address);
                        // Setting the edit texts fires the watchers, which hide these views, so
                        // they are shown again afterwards.
                        tvLatitud.setVisibility(View.VISIBLE);
                        tvLongitud.setVisibility(View.VISIBLE);
                        tvUbicacion.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    // Errors while reading the picker data are reported in a short toast and
                    // logged.
                    Toast.makeText(this, String.valueOf(e), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            } else if (requestCode == OBTENER_DE_DMS) {
                // Fills only the text fields; the stored address and its coordinates are left as
                // they were, so on save the address survives only if these converted values equal
                // the picked ones.
                double latitud = data.getDoubleExtra("lat", 0);
                double longitud = data.getDoubleExtra("lon", 0);
                String textoLatitud = String.valueOf(latitud);
                String textoLongitud = String.valueOf(longitud);
                cambioProgramatico = true;
                etLatitud.setText(LongitudLatitud.quitarPuntoCero(textoLatitud));
                etLongitud.setText(LongitudLatitud.quitarPuntoCero(textoLongitud));
                cambioProgramatico = false;
            }
        }
    }
}
