/*
 * Edits or creates a receiving earth station record (name, frequency, latitude, longitude and an
 * optional place description) and stores it through a Room database opened on the main thread. A
 * nonzero "id" extra loads that record into the form; otherwise saving inserts a new one.
 * Coordinates can be typed, taken from a map location picker, or taken from a DMS converter
 * activity; both activities are started for a result and handled in onActivityResult. A picked
 * address is kept only while the typed coordinates still equal the picked ones, and the saved row
 * id goes back to the caller as the "id" extra.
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
import garlarel.enlace.calculadora.entity.ETReceptora;

public class DatosETReceptora extends AppCompatActivity {
    /**
     * Coordinates that belong to address; boxed so that null marks that no station was loaded and
     * no place was picked yet.
     */
    Double latitud, longitud;
    AppDataBase appDataBase;
    Button getFromMap, btnGuardar;
    /**
     * Request codes that onActivityResult uses to tell the map picker result from the DMS
     * converter result.
     */
    final static int SELECCION_LUGAR = 123;
    final static int OBTENER_DE_DMS = 456;
    /**
     * Place text from a loaded station or from the map picker; null means the record has no
     * location description.
     */
    String address;
    EditText etNombre, etFrecuencia, etLatitud, etLongitud;
    TextView tvUbicacion, tvLatitud, tvLongitud, btnGetOfDMS;
    boolean cambioProgramatico = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_datos_e_t_receptora);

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

        // The database must exist before the record lookup below and before any save.
        inicializarDB();

        // Zero is the default when no extra is given and means a new station; any other value is
        // the row to load and later update.
        final long idReceptoraCargada = getIntent().getLongExtra("id", 0);
        if (idReceptoraCargada != 0) {
            // Runs on the UI thread, which allowMainThreadQueries in inicializarDB permits.
            ETReceptora receptora = appDataBase.etReceptoraDao().obtenerReceptora(idReceptoraCargada);
            String nombre = receptora.getNombre();
            setTitle(nombre);
            etNombre.setText(nombre);
            String frecuencia = String.valueOf(receptora.getFrecuencia());
            etFrecuencia.setText(LongitudLatitud.quitarPuntoCero(frecuencia));
            latitud = receptora.getLatitud();
            longitud = receptora.getLongitud();
            String sLatitud = String.valueOf(latitud);
            etLatitud.setText(LongitudLatitud.quitarPuntoCero(sLatitud));
            String sLongitud = String.valueOf(longitud);
            etLongitud.setText(LongitudLatitud.quitarPuntoCero(sLongitud));
            String ubicacion = receptora.getUbicacion();
            // The description views are shown only when the stored row has location text. The text
            // fields are filled before the watchers are added, so this load does not hide the
            // views again.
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

        // Any change to the coordinate text, whether typed or set from code, hides the description
        // views, because the shown address may no longer match.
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

        // The picker library reads this static key, so it is set before the picker button can be
        // pressed.
        MapUtility.apiKey = getResources().getString(R.string.google_maps_key);

        getFromMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentPicker = new Intent(DatosETReceptora.this, LocationPickerActivity.class);
                // The picker opens on the previous place only when all three values are known;
                // otherwise it opens with no preset location.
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
                Intent intent = new Intent(DatosETReceptora.this, ConversorDMStoDecimal.class);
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
                // An empty or non-numeric frequency, latitude or longitude throws
                // NumberFormatException and leads to the same dialog as an empty name.
                try {
                    float frecuencia = Float.parseFloat(sFrecuencia);
                    double latitud = Double.parseDouble(sLatitud);
                    double longitud = Double.parseDouble(sLongitud);

                    if (!nombre.equals("")) {
                        ETReceptora estacion = new ETReceptora();
                        // The address is stored only if the parsed text equals the picked
                        // coordinates exactly. For example, a picked latitude of 19.4326 whose
                        // field still reads 19.4326 keeps the address, while editing the field to
                        // 19.43 saves the typed value with a null location.
                        if (address != null) {
                            if (DatosETReceptora.this.latitud == latitud && DatosETReceptora.this.longitud == longitud) {
                                estacion.setLatitud(DatosETReceptora.this.latitud);
                                estacion.setLongitud(DatosETReceptora.this.longitud);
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
                        // A loaded id turns the save into an update of that row; otherwise the
                        // insert returns the new row id.
                        if (idReceptoraCargada != 0) {
                            estacion.setId_et_receptora(idReceptoraCargada);
                            id = idReceptoraCargada;
                            appDataBase.etReceptoraDao().actualizarEstacionTerrena(estacion);
                        } else {
                            id = appDataBase.etReceptoraDao().insertarETReceptora(estacion);
                        }
                        // The caller receives the id of the saved row under the "id" key, together
                        // with RESULT_OK.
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
     * Builds the Room database named by Constant.DB_NAME; DAO calls run synchronously on the
     * calling thread.
     */
    private void inicializarDB() {
        appDataBase = Room.databaseBuilder(
                this,
                AppDataBase.class,
                Constant.DB_NAME
        ).allowMainThreadQueries().build();
    }

    /**
     * Closes the database this activity opened in onCreate.
     */
    @Override
    protected void onDestroy() {
        appDataBase.close();
        super.onDestroy();
    }

    /**
     * Shows a modal error dialog whose button only dismisses it, so the user stays on the form to
     * correct it.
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
        // A cancelled result from either activity leaves the form unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == SELECCION_LUGAR) {
                try {
                    // A picker result without an address is ignored, so the previous coordinates
                    // and address stay in place.
                    if (data != null && data.getStringExtra(MapUtility.ADDRESS) != null) {
                        address = data.getStringExtra(MapUtility.ADDRESS);
                        // Missing coordinate extras fall back to 0.0.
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
                        // The views are made visible only after the edit texts are set, because
                        // those setText calls fire the watchers, which hide the views.
                        tvLatitud.setVisibility(View.VISIBLE);
                        tvLongitud.setVisibility(View.VISIBLE);
                        tvUbicacion.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    // A failure while reading the picker result is shown as a short toast and
                    // logged, and the activity stays open.
                    Toast.makeText(this, String.valueOf(e), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            } else if (requestCode == OBTENER_DE_DMS) {
                // Only the edit texts change here. latitud, longitud and address keep their old
                // values, so if an address is set, the next save compares the new text against the
                // old picked coordinates and drops the address when they differ.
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
