/*
 * Opens a Room database on first use. It loads the sqlcipher native library, gets a file name and
 * open-helper factory from SecurityHelper, and builds the database through the supplied factory
 * function.
 */
package app.database

import android.content.Context
import androidx.room.RoomDatabase
import app.tls.SecurityHelper
import net.zetetic.database.sqlcipher.SupportOpenHelperFactory
import java.util.logging.Level

class DatabaseOpener(
    private val version: Int,
    private val dbName: String?,
    private val factory: (Context, String, SupportOpenHelperFactory) -> RoomDatabase
) : (Context) -> RoomDatabase {
    override fun invoke(context: Context): RoomDatabase = try {
        // If the library fails to load, only the outer catch runs: it logs, but nothing is
        // deleted.
        System.loadLibrary("sqlcipher")
        try {
            val dbFileName = SecurityHelper.getDatabaseFileName(context, dbName)
            val factory1 = SecurityHelper.hmacWithKeystoreKey(context, dbName, version)
            val db = factory.invoke(
                context, dbFileName, factory1
            )
            // Force the database open so that failures surface here
            db.openHelper.writableDatabase
            db
        } catch (ex: Exception) {
            // Later failures delete the files here, then reach the outer catch, which logs the
            // same exception and rethrows it.
            SecurityHelper.deleteCorruptedDatabase(context, dbName)
            throw ex
        }
    } catch (ex: Exception) {
        SecurityHelper.logMessage(
            dbName,
            Level.SEVERE,
            "Failed to create database", ex
        )
        throw ex
    }
}
