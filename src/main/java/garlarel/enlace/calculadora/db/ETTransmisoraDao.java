/*
 * Room DAO for transmitting stations, matching the receiving-station DAO in shape. Queries run
 * synchronously, and a delete whose id matches no row changes nothing. A single-row read for a
 * missing id returns null, as Room does for a single object.
 */
package garlarel.enlace.calculadora.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

import garlarel.enlace.calculadora.entity.ETTransmisora;

@Dao
public interface ETTransmisoraDao {

    @Query("SELECT * FROM ETTransmisora")
    List<ETTransmisora> obtenerTransmisoras();

    @Query("SELECT * FROM ETTransmisora WHERE id_et_transmisora = :id")
    ETTransmisora obtenerTransmisora(long id);

    @Insert
    long insertarTransmisor(ETTransmisora etTransmisora);

    @Update
    void actualizarEstacionTerrena(ETTransmisora etTransmisora);

    @Query("DELETE FROM ETTransmisora WHERE id_et_transmisora = :id")
    void eliminarTransmisora(long id);
}
