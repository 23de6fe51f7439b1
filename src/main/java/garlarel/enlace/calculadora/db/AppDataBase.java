/*
 * Declares the Room database that holds the transmitting stations, receiving stations and
 * satellites. Room generates the implementations of the three abstract DAO accessors. Because
 * version is 1 and exportSchema is false, no schema file is written, and changes to these entities
 * need a version and a migration under Room's rules.
 */
package garlarel.enlace.calculadora.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import garlarel.enlace.calculadora.entity.ETReceptora;
import garlarel.enlace.calculadora.entity.ETTransmisora;
import garlarel.enlace.calculadora.entity.Satelite;

@Database(entities = {ETTransmisora.class, ETReceptora.class, Satelite.class}, version = 1, exportSchema = false)
public abstract class AppDataBase extends RoomDatabase {

    public abstract ETTransmisoraDao etTransmisoraDao();

    public abstract ETReceptoraDao etReceptoraDao();

    public abstract SateliteDao sateliteDao();
}
