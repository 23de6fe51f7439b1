/*
 * Room DAO for satellites. Rows are listed, read by id, inserted with the generated rowid
 * returned, updated by primary key and deleted by id. All calls block the calling thread.
 */
package garlarel.enlace.calculadora.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

import garlarel.enlace.calculadora.entity.Satelite;

@Dao
public interface SateliteDao {

    @Query("SELECT * FROM Satelite")
    List<Satelite> obtenerSatelites();

    @Query("SELECT * FROM Satelite WHERE id_satelite = :id")
    Satelite obtenerSatelite(long id);

    @Insert
    long insertarSatelite(Satelite satelite);

    @Update
    void actualizarSatelite(Satelite satelite);

    @Query("DELETE FROM Satelite WHERE id_satelite = :id")
    void eliminarSatelite(long id);
}
