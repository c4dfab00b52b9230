/*
 * Writes AttachmentInput rows through Room, running every insert, update and bulk insert in a
 * writable transaction via performSuspending. The adapters are built once per instance and reused
 * by each call.
 */
package app.database.dao

import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import app.conversation.db.InsertionAdapter
import app.conversation.db.UpdateAdapter
import app.database.conversation.DatabaseQueryFunction
import app.nfc.commands.BaseResultLoader
import entity.AttachmentInput

class ConversationDao(
    val database: RoomDatabase,
) : BaseResultLoader<AttachmentInput>() {
    val insertAdapter = InsertionAdapter(7)
    val updateAdapter = UpdateAdapter(9)

    override suspend fun insert(entity: AttachmentInput) = performSuspending(database, isReadOnly = false, inTransaction = true) { _connection ->
        insertAdapter.insert(_connection, entity)
    }

    override suspend fun update(entity: AttachmentInput) = performSuspending(database, isReadOnly = false, inTransaction = true) { _connection ->
        updateAdapter.handle(_connection, entity)
    }

    /**
     * The bulk insert hands the transaction a DatabaseQueryFunction built from a kind number, this
     * DAO and the list, instead of a lambda.
     */
    override suspend fun insertAll(entities: List<AttachmentInput>) = performSuspending(database, isReadOnly = false, inTransaction = true, block = DatabaseQueryFunction(26, this, entities))
}
