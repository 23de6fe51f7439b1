/*
 * Room DAO for receiving stations. It lists all rows, reads one by id, inserts and returns the
 * generated rowid, updates a row matched by its primary key, and deletes by id. Every call is
 * synchronous.
 */
package garlarel.enlace.calculadora.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

import garlarel.enlace.calculadora.entity.ETReceptora;

@Dao
public interface ETReceptoraDao {

    @Query("SELECT * FROM ETReceptora")
    List<ETReceptora> obtenerReceptoras();

    @Query("SELECT * FROM ETReceptora WHERE id_et_receptora = :id")
    ETReceptora obtenerReceptora(long id);

    /**
     * Returns the new rowid. Callers pass it back as the row's id.
     */
    @Insert
    long insertarETReceptora(ETReceptora etReceptora);

    @Update
    void actualizarEstacionTerrena(ETReceptora etReceptora);

    @Query("DELETE FROM ETReceptora WHERE id_et_receptora = :id")
    void eliminarReceptora(long id);
}
