/*
 * Declares a Room database that exposes a single authorization DAO and holds a shared companion
 * value built from a ReadSessionTask.
 */
package com.salesforce.android.smi.database.room

import androidx.room.RoomDatabase
import app.conversation.db.AuthorizationDaoImpl as AuthorizationDao
import app.database.EncryptedDatabaseFactory
import app.database.ReadSessionTask

abstract class AuthorizationDatabase : RoomDatabase() {
    abstract fun authorizationDao(): AuthorizationDao

    companion object {
        val AUTH_INFO = ReadSessionTask(1, "auth", EncryptedDatabaseFactory(0))
    }
}
