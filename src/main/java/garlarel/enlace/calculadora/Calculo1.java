/*
 * Runs the screen where the user picks an ETTransmisora, a Satelite and an ETReceptora from the
 * local Room database, then opens Resultados with the chosen ids. Each of the three buttons
 * queries its DAO and shows the rows in a RecyclerView inside a dialog. The row listeners in that
 * dialog select, edit or delete an entry, and an empty table leads instead to a prompt that opens
 * the matching data-entry activity. Create and edit screens are launched for a result, and
 * onActivityResult reloads the returned record and makes it the current selection. The three
 * selection fields, the three backing lists and the single alertDialogLista field are shared by
 * these handlers, so only one list dialog is tracked at a time. Banner and interstitial ads are
 * set up only when the stored "plus" preference is false.
 */
package garlarel.enlace.calculadora;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;
import java.util.List;

import garlarel.enlace.calculadora.config.Constant;
import garlarel.enlace.calculadora.db.AppDataBase;
import garlarel.enlace.calculadora.entity.ETReceptora;
import garlarel.enlace.calculadora.entity.ETTransmisora;
import garlarel.enlace.calculadora.entity.Satelite;

public class Calculo1 extends AppCompatActivity {

    private AdView mAdView;

    Button btnTransmisora,btnSatelite,btnReceptora,btnCalcular;
    TextView tvNombreTransmisora, tvNombreSatelite, tvNombreReceptora;
    /**
     * Holds the list dialog currently on screen. Every path that closes that dialog also sets this
     * field to null, and the row listeners and editar call cancel() on it, so they rely on it
     * pointing at the open list dialog.
     */
    AlertDialog alertDialogLista;
    AppDataBase appDataBase;

    /**
     * Request codes for startActivityForResult. The CREAR codes open an empty form and the
     * MODIFICAR codes open one carrying an id extra; onActivityResult handles each CREAR/MODIFICAR
     * pair in the same branch. The CREAR codes are also the tipo argument of vacio.
     */
    static int CREAR_TRANSMISOR = 11;
    static int MODIFICAR_TRANSMISOR = 111;
    static int CREAR_SATELITE = 22;
    static int MODIFICAR_SATELITE = 222;
    static int CREAR_RECEPTOR = 33;
    static int MODIFICAR_RECEPTOR = 333;


    /**
     * These are the current selections sent to Resultados. Each is null until chosen and is set
     * back to null when the selected row is deleted.
     */
    ETTransmisora etTransmisora;
    TransmisoraAdapter transmisoraAdapter;
    /**
     * Copy of the last query result for the open transmisora dialog. Row listeners index into it
     * with the adapter position, so it must stay in step with the adapter's rows.
     */
    ArrayList<ETTransmisora> etTransmisoraArrayList;

    ETReceptora etReceptora;
    ReceptoraAdapter receptoraAdapter;
    /**
     * Same role as etTransmisoraArrayList, for the receptora dialog.
     */
    ArrayList<ETReceptora> etReceptoraArrayList;

    Satelite satelite;
    SateliteAdapter sateliteAdapter;
    /**
     * Same role as etTransmisoraArrayList, for the satellite dialog.
     */
    ArrayList<Satelite> sateliteArrayList;

    /**
     * Created only when the user is not plus. Every use below sits behind the same esPlus check,
     * so the field is never touched while it is null.
     */
    InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculo1);

        // esPlus is read once here, and the Calcular listener captures this local. A change to the
        // preference therefore takes effect only on a new onCreate.
        SharedPreferences pref = getSharedPreferences("opciones", Context.MODE_PRIVATE);
        boolean esPlus = pref.getBoolean("plus", false);
        if (!esPlus){
            //ADD AD MOB
            mostrarAnuncio();

            //ADD INTERSTICIAL
            mInterstitialAd = new InterstitialAd(this);
            // The interstitial starts loading now so it may be ready by the time Calcular is
            // pressed.
            mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }

        //DATABASE
        appDataBase = Room.databaseBuilder(this, AppDataBase.class, Constant.DB_NAME)
                .allowMainThreadQueries()
                .build();
        //DATABASE

        btnTransmisora = findViewById(R.id.btnTransmisora);
        btnSatelite = findViewById(R.id.btnSatelite);
        btnReceptora = findViewById(R.id.btnReceptora);
        btnCalcular = findViewById(R.id.btnCalcular);

        tvNombreTransmisora = findViewById(R.id.tvNombreTransmisora);
        tvNombreSatelite = findViewById(R.id.tvNombreSatelite);
        tvNombreReceptora = findViewById(R.id.tvNombreReceptora);

        // Each selection button shows its list dialog, or the empty-list prompt when the table has
        // no rows.
        btnTransmisora.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listaTransmisoras();
            }
        });

        btnSatelite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listaSatelites();
            }
        });

        btnReceptora.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listaReceptoras();
            }
        });

        btnCalcular.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A satellite is required, plus at least one of the two stations. For example, a
                // satellite and an ETReceptora with no ETTransmisora give the extras idSatelite
                // and idReceptora and open Resultados. A satellite alone, or no satellite at all,
                // shows the error dialog instead. Ids are sent as primitive long extras.
                Intent intent = new Intent(Calculo1.this,Resultados.class);

                if (satelite != null){
                    intent.putExtra("idSatelite",satelite.getId_satelite().longValue());
                    if (etTransmisora != null){
                        intent.putExtra("idTransmisora",etTransmisora.getId_et_transmisora().longValue());
                        if (etReceptora != null){
                            intent.putExtra("idReceptora",etReceptora.getId_et_receptora().longValue());
                        }
                        // The interstitial is shown just before Resultados starts, but only if it
                        // has already loaded. An ad that has not loaded is skipped rather than
                        // awaited.
                        if (!esPlus){
                            if (mInterstitialAd.isLoaded()) {//añade la publicidad
                                mInterstitialAd.show();
                            }
                        }
                        startActivity(intent);
                    }else {
                        if (etReceptora != null){
                            intent.putExtra("idReceptora",etReceptora.getId_et_receptora().longValue());
                            if (!esPlus){
                                if (mInterstitialAd.isLoaded()) {//añade la publicidad
                                    mInterstitialAd.show();
                                }
                            }
                            startActivity(intent);
                        }else {
                            imposibleCalcular();
                        }
                    }
                }else {
                    imposibleCalcular();
                }
            }
        });

    }

    /**
     * Starts initialization of the Mobile Ads SDK with an empty completion callback, then loads
     * the banner while a loading legend is visible.
     */
    private void mostrarAnuncio() {
        //INICIALIZA EL SDK AD MOB
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        LinearLayout leyendaCargandoAdd = findViewById(R.id.leyendaCargandoAdd);

        mAdView = findViewById(R.id.adView);

        //mostrar la leyenda que dice que el add esta cargando
        leyendaCargandoAdd.setVisibility(View.VISIBLE);
        //carga el add
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // The legend is hidden on both outcomes, but the banner view is made visible only in the
        // loaded path.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {//Este madod se ejecuta al cargar el add
                super.onAdLoaded();
                // After a successful load, the swap from legend to banner waits
                // IdAd.milisegundosEspera milliseconds on the main looper.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // cuando este todo cargado cambia esa propiedad y muestra el add
                        leyendaCargandoAdd.setVisibility(View.GONE);
                        mAdView.setVisibility(View.VISIBLE);
                    }
                }, IdAd.milisegundosEspera);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // On failure only the legend is hidden; the banner's visibility is left as it was.
                leyendaCargandoAdd.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Error dialog that Calcular shows when the required selections are missing. Its accept button
     * only dismisses it.
     */
    private void imposibleCalcular(){
        AlertDialog.Builder alerta = new AlertDialog.Builder(this);
        alerta.setTitle(getString(R.string.error));
        alerta.setMessage(getString(R.string.imposible_calcular));
        alerta.setPositiveButton(getString(R.string.aceptar), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        alerta.create().show();
    }

    /**
     * Reads all ETTransmisora rows synchronously. When there are none, vacio offers to create one
     * instead of showing an empty list.
     */
    private void listaTransmisoras(){
        List<ETTransmisora> etTransmisoras = appDataBase.etTransmisoraDao().obtenerTransmisoras();
        if (etTransmisoras.size() != 0){

            AlertDialog.Builder alerta = new AlertDialog.Builder(this);
            alerta.setTitle(getString(R.string.ett));
            View mView = getLayoutInflater().inflate(R.layout.listas,null);
            alerta.setView(mView);
            RecyclerView recyclerView = mView.findViewById(R.id.rvLista);
            // A new list is built on every opening, so the adapter and the row listeners read the
            // same, fresh snapshot of the query.
            etTransmisoraArrayList = new ArrayList<>();
            etTransmisoraArrayList.addAll(etTransmisoras);

            transmisoraAdapter = new TransmisoraAdapter(etTransmisoraArrayList,this);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(transmisoraAdapter);
            // A tap on a row selects it, the edit control opens DatosETTransmisora with the row's
            // id, and the delete control asks for confirmation.
            transmisoraAdapter.setOnItemClickListener(usarETTransmisora);
            transmisoraAdapter.setOnEditarClickListener(editarETTransmisora);
            transmisoraAdapter.setOnBorrarClickListener(borrarETTransmisora);

            // Crear opens the empty DatosETTransmisora form. The AlertDialog dismisses itself
            // after a button press, so only the field needs clearing.
            alerta.setPositiveButton(getString(R.string.crear), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    crearTransmisor();
                    alertDialogLista = null;
                }
            });
            alerta.setNegativeButton(getString(R.string.cancelar), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    alertDialogLista = null;
                }
            });
            alertDialogLista = alerta.create();
            alertDialogLista.show();

        }else {
            vacio(CREAR_TRANSMISOR);
        }
    }

    /**
     * Same flow as listaTransmisoras, over ETReceptora rows, using its own list, adapter and
     * listeners.
     */
    private void listaReceptoras(){
        List<ETReceptora> etReceptoras = appDataBase.etReceptoraDao().obtenerReceptoras();
        if (etReceptoras.size() != 0){

            AlertDialog.Builder alerta = new AlertDialog.Builder(this);
            alerta.setTitle(getString(R.string.etr));
            View mView = getLayoutInflater().inflate(R.layout.listas,null);
            alerta.setView(mView);
            RecyclerView recyclerView = mView.findViewById(R.id.rvLista);
            etReceptoraArrayList = new ArrayList<>();
            etReceptoraArrayList.addAll(etReceptoras);

            receptoraAdapter = new ReceptoraAdapter(etReceptoraArrayList,this);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(receptoraAdapter);
            receptoraAdapter.setOnItemClickListener(usarETReceptora);
            receptoraAdapter.setOnEditarClickListener(editarETReceptora);
            receptoraAdapter.setOnBorrarClickListener(borrarETReceptora);

            alerta.setPositiveButton(getString(R.string.crear), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    crearReceptor();
                    alertDialogLista = null;
                }
            });
            alerta.setNegativeButton(getString(R.string.cancelar), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    alertDialogLista = null;
                }
            });
            alertDialogLista = alerta.create();
            alertDialogLista.show();

        }else {
            vacio(CREAR_RECEPTOR);
        }
    }

    /**
     * Same flow as listaTransmisoras, over Satelite rows, with the empty case passing
     * CREAR_SATELITE to vacio.
     */
    private void listaSatelites(){
        List<Satelite> satelites = appDataBase.sateliteDao().obtenerSatelites();
        if (satelites.size() != 0){

            AlertDialog.Builder alerta = new AlertDialog.Builder(this);
            alerta.setTitle(getString(R.string.satelite));
            View mView = getLayoutInflater().inflate(R.layout.listas,null);
            alerta.setView(mView);
            RecyclerView recyclerView = mView.findViewById(R.id.rvLista);
            sateliteArrayList = new ArrayList<>();
            sateliteArrayList.addAll(satelites);

            sateliteAdapter = new SateliteAdapter(sateliteArrayList,this);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(sateliteAdapter);
            sateliteAdapter.setOnItemClickListener(usarSatelite);
            sateliteAdapter.setOnEditarClickListener(editarSatelite);
            sateliteAdapter.setOnBorrarClickListener(borrarSatelite);

            alerta.setPositiveButton(getString(R.string.crear), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    crearSatelite();
                    alertDialogLista = null;
                }
            });
            alerta.setNegativeButton(getString(R.string.cancelar), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    alertDialogLista = null;
                }
            });
            alertDialogLista = alerta.create();
            alertDialogLista.show();

        }else {
            vacio(CREAR_SATELITE);
        }

    }

    /**
     * Offers creation when a table is empty, where tipo is a CREAR code. Any value other than
     * CREAR_TRANSMISOR or CREAR_SATELITE falls through to the receptora form; for example,
     * vacio(33) opens DatosETReceptora.
     */
    private void vacio(int tipo){
        AlertDialog.Builder alerta = new AlertDialog.Builder(this);
        alerta.setMessage(getString(R.string.lista_vacia));

        alerta.setPositiveButton(getString(R.string.crear), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (tipo == CREAR_TRANSMISOR){
                    crearTransmisor();
                }else {
                    if (tipo == CREAR_SATELITE){
                        crearSatelite();
                    }else {
                        crearReceptor();
                    }
                }
            }
        });
        alerta.setNegativeButton(getString(R.string.cancelar), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        alerta.create().show();
    }

    /**
     * Opens the empty form. The new record's id comes back through onActivityResult under
     * CREAR_TRANSMISOR, which also selects the new record.
     */
    private void crearTransmisor(){
        Intent crearTransmisor = new Intent(this,DatosETTransmisora.class);
        startActivityForResult(crearTransmisor,CREAR_TRANSMISOR);
    }

    private void crearSatelite(){
        Intent crearSatelite = new Intent(this,DatosSatelite.class);
        startActivityForResult(crearSatelite,CREAR_SATELITE);
    }

    private void crearReceptor(){
        Intent crearReceptor = new Intent(this,DatosETReceptora.class);
        startActivityForResult(crearReceptor,CREAR_RECEPTOR);
    }


    /**
     * Only RESULT_OK answers are used. The returned "id" extra, which defaults to 1 when absent,
     * is looked up again in the database and becomes the new selection, whether the record was
     * just created or edited. For example, editing satellite 5 returns request code 222, so
     * sateliteDao reloads row 5 and its name replaces the shown one. Request codes outside the six
     * constants change nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK){
            long idNuevoRegistro = data.getLongExtra("id",1);
            if (requestCode == CREAR_TRANSMISOR || requestCode == MODIFICAR_TRANSMISOR){
                etTransmisora = appDataBase.etTransmisoraDao().obtenerTransmisora(idNuevoRegistro);
                tvNombreTransmisora.setText(etTransmisora.getNombre());
                // The name label and the cambiar text mark the field as chosen, matching what the
                // row-tap listeners do.
                tvNombreTransmisora.setVisibility(View.VISIBLE);
                btnTransmisora.setText(getString(R.string.cambiar));
            }else {
                if (requestCode == CREAR_SATELITE || requestCode == MODIFICAR_SATELITE){
                    satelite = appDataBase.sateliteDao().obtenerSatelite(idNuevoRegistro);
                    tvNombreSatelite.setText(satelite.getNombre());
                    tvNombreSatelite.setVisibility(View.VISIBLE);
                    btnSatelite.setText(getString(R.string.cambiar));
                }else {
                    if (requestCode == CREAR_RECEPTOR || requestCode == MODIFICAR_RECEPTOR){
                        etReceptora = appDataBase.etReceptoraDao().obtenerReceptora(idNuevoRegistro);
                        tvNombreReceptora.setText(etReceptora.getNombre());
                        tvNombreReceptora.setVisibility(View.VISIBLE);
                        btnReceptora.setText(getString(R.string.cambiar));
                    }
                }
            }
        }
    }

    /**
     * Closes the Room database built in onCreate before the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        appDataBase.close();
        super.onDestroy();
    }

    /**
     * Each row listener expects the clicked view's tag to be its RecyclerView.ViewHolder. That
     * holder's adapter position indexes the matching ArrayList.
     */
    private View.OnClickListener usarETTransmisora = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The list dialog is closed first. The chosen row then becomes the selection, its name
            // is shown and the button text switches to cambiar.
            alertDialogLista.cancel();
            alertDialogLista = null;
            RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) v.getTag();
            int posicion = viewHolder.getAdapterPosition();
            etTransmisora = etTransmisoraArrayList.get(posicion);
            tvNombreTransmisora.setText(etTransmisora.getNombre());
            tvNombreTransmisora.setVisibility(View.VISIBLE);
            btnTransmisora.setText(getString(R.string.cambiar));
        }
    };
    private View.OnClickListener editarETTransmisora = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) v.getTag();
            int posicion = viewHolder.getAdapterPosition();
            long id = etTransmisoraArrayList.get(posicion).getId_et_transmisora();
            // editar closes the list dialog before launching the form. The result then arrives
            // under MODIFICAR_TRANSMISOR and reselects the edited row.
            editar(1,id);
        }
    };
    private View.OnClickListener borrarETTransmisora = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) v.getTag();
            final int posicion = viewHolder.getAdapterPosition();
            final long id = etTransmisoraArrayList.get(posicion).getId_et_transmisora();
            // Only the confirmation dialog opens here. The list dialog stays open so the confirmed
            // row can be removed from it by position.
            eliminar(1,posicion,id);
        }
    };

    /**
     * Satellite counterpart of usarETTransmisora, filling satelite, which Calcular requires.
     */
    private View.OnClickListener usarSatelite = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            alertDialogLista.cancel();
            alertDialogLista = null;
            RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) v.getTag();
            int posicion = viewHolder.getAdapterPosition();
            satelite = sateliteArrayList.get(posicion);
            tvNombreSatelite.setText(satelite.getNombre());
            tvNombreSatelite.setVisibility(View.VISIBLE);
            btnSatelite.setText(getString(R.string.cambiar));
        }
    };
    private View.OnClickListener editarSatelite = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) v.getTag();
            int posicion = viewHolder.getAdapterPosition();
            long id = sateliteArrayList.get(posicion).getId_satelite();
            editar(2,id);
        }
    };
    private View.OnClickListener borrarSatelite = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) v.getTag();
            final int posicion = viewHolder.getAdapterPosition();
            final long id = sateliteArrayList.get(posicion).getId_satelite();
            eliminar(2,posicion,id);
        }
    };

    /**
     * Receptora counterpart of usarETTransmisora.
     */
    private View.OnClickListener usarETReceptora = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            alertDialogLista.cancel();
            alertDialogLista = null;
            RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) v.getTag();
            int posicion = viewHolder.getAdapterPosition();
            etReceptora = etReceptoraArrayList.get(posicion);
            tvNombreReceptora.setText(etReceptora.getNombre());
            tvNombreReceptora.setVisibility(View.VISIBLE);
            btnReceptora.setText(getString(R.string.cambiar));
        }
    };
    private View.OnClickListener editarETReceptora = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) v.getTag();
            int posicion = viewHolder.getAdapterPosition();
            long id = etReceptoraArrayList.get(posicion).getId_et_receptora();
            editar(3,id);
        }
    };
    private View.OnClickListener borrarETReceptora = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) v.getTag();
            final int posicion = viewHolder.getAdapterPosition();
            final long id = etReceptoraArrayList.get(posicion).getId_et_receptora();
            eliminar(3,posicion,id);
        }
    };

    /**
     * Called only from the row edit controls while a list dialog is open, so alertDialogLista is
     * cancelled and cleared before the form starts. The id extra tells the form which record to
     * load, and the MODIFICAR code routes the answer to the same branch as creation in
     * onActivityResult.
     */
    private void editar(int tipo, long id){//tipo 1=transmisor, 2=satelite, 3=receptor
        alertDialogLista.cancel();
        alertDialogLista = null;

        if (tipo == 1){
            Intent intent = new Intent(this,DatosETTransmisora.class);
            intent.putExtra("id",id);
            startActivityForResult(intent,MODIFICAR_TRANSMISOR);
        }else {
            if (tipo == 2){
                Intent intent = new Intent(this,DatosSatelite.class);
                intent.putExtra("id",id);
                startActivityForResult(intent,MODIFICAR_SATELITE);

            }else {
                Intent intent = new Intent(this,DatosETReceptora.class);
                intent.putExtra("id",id);
                startActivityForResult(intent,MODIFICAR_RECEPTOR);
            }
        }
    }

    /**
     * Asks for confirmation, then deletes by id through the matching DAO. The receptora case
     * reuses the borrarET message, and an empty mensaje is always replaced by one of the three
     * branches.
     */
    private void eliminar(final int tipo, final int posicionDelete, final long id){//tipo 1=transmisor, 2=satelite, 3=receptor
        AlertDialog.Builder alerta = new AlertDialog.Builder(this);
        alerta.setTitle(getString(R.string.alerta));
        String mensaje = "";
        if (tipo == 1){
            mensaje = getString(R.string.borrarET);
        }else {
            if (tipo == 2){
                mensaje = getString(R.string.borrar_sat);
            }else {
                mensaje = getString(R.string.borrarET);
            }
        }
        alerta.setMessage(mensaje);
        alerta.setPositiveButton(getString(R.string.eliminar), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (tipo == 1){
                    appDataBase.etTransmisoraDao().eliminarTransmisora(id);
                    // When the list holds a single row, deleting it would leave an empty dialog,
                    // so the dialog is closed instead. Otherwise the adapter removes the row at
                    // the captured position. For example, with three rows, deleting position 1
                    // keeps the dialog open with two.
                    if (etTransmisoraArrayList.size() == 1){
                        alertDialogLista.cancel();
                        alertDialogLista = null;
                    }else {
                        transmisoraAdapter.removeItemAtPosition(posicionDelete);
                    }
                    // If the deleted record is the current selection, compared by value after
                    // unboxing the id, the selection is cleared. Its name is then hidden and the
                    // button goes back to seleccionar, so Calcular cannot send a deleted id.
                    if (etTransmisora != null){
                        if (id == etTransmisora.getId_et_transmisora()){
                            etTransmisora = null;
                            tvNombreTransmisora.setVisibility(View.GONE);
                            btnTransmisora.setText(getString(R.string.seleccionar));
                        }
                    }
                }else {
                    if (tipo == 2){
                        // Same sequence for satellites. Clearing satelite here makes Calcular fall
                        // into imposibleCalcular until another satellite is chosen.
                        appDataBase.sateliteDao().eliminarSatelite(id);
                        if (sateliteArrayList.size() == 1){
                            alertDialogLista.cancel();
                            alertDialogLista = null;
                        }else {
                            sateliteAdapter.removeItemAtPosition(posicionDelete);
                        }
                        if (satelite != null){
                            if (id == satelite.getId_satelite()){
                                satelite = null;
                                tvNombreSatelite.setVisibility(View.GONE);
                                btnSatelite.setText(getString(R.string.seleccionar));
                            }
                        }
                    }else {
                        // Same sequence for receptoras, the case reached for any tipo other than 1
                        // or 2.
                        appDataBase.etReceptoraDao().eliminarReceptora(id);
                        if (etReceptoraArrayList.size() == 1){
                            alertDialogLista.cancel();
                            alertDialogLista = null;
                        }else {
                            receptoraAdapter.removeItemAtPosition(posicionDelete);
                        }
                        if (etReceptora != null){
                            if (id == etReceptora.getId_et_receptora()){
                                etReceptora = null;
                                tvNombreReceptora.setVisibility(View.GONE);
                                btnReceptora.setText(getString(R.string.seleccionar));
                            }
                        }
                    }
                }
            }
        });
        // Cancelling leaves the database, the list and the selections untouched.
        alerta.setNegativeButton(getString(R.string.cancelar), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        alerta.create().show();
    }
}
