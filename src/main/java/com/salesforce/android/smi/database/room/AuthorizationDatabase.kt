package com.salesforce.android.smi.database.room

import androidx.room.RoomDatabase
import app.conversation.db.AuthorizationDaoImpl as AuthorizationDao
/* waits for DatabaseSingleton's opener (app.database.DatabaseOpener: the file name and SQLCipher key of app.tls.SecurityHelper, pending):
import app.database.EncryptedDatabaseFactory
import app.database.ReadSessionTask
*/

/**
 * Abstract Room database whose only DAO is supplied by AuthorizationDatabase_Impl.
 */
abstract class AuthorizationDatabase : RoomDatabase() {
    abstract fun authorizationDao(): AuthorizationDao

    companion object {
        /**
         * Opening is handed to EncryptedDatabaseFactory, which receives the database class to
         * open.
         */
/* waits for DatabaseSingleton's opener (app.database.DatabaseOpener: the file name and SQLCipher key of app.tls.SecurityHelper, pending):
        val AUTH_INFO = ReadSessionTask(1, "auth") { dbClass ->
            EncryptedDatabaseFactory.openDb(dbClass)
        }
*/
    }
}
