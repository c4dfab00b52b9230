/*
 * Stores MessageInput rows through Room. Insert and update each wrap one adapter call in a
 * writable, transactional performSuspending block, and insertAll passes a DatabaseQueryFunction
 * instead.
 */
package app.database.dao

import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import app.conversation.db.InsertionAdapter
import app.conversation.db.UpdateAdapter
import app.database.conversation.DatabaseQueryFunction
import app.nfc.commands.BaseResultLoader
import entity.MessageInput

class MessageDao(
    val database: RoomDatabase,
) : BaseResultLoader<MessageInput>() {
    val insertAdapter = InsertionAdapter(8)
    val updateAdapter = UpdateAdapter(10)

    /**
     * Because inTransaction is true, an exception thrown by the adapter rolls back the
     * transaction, so nothing from this call is committed.
     */
    override suspend fun insert(entity: MessageInput) = performSuspending(database, isReadOnly = false, inTransaction = true) { _connection ->
        insertAdapter.insert(_connection, entity)
    }

    override suspend fun update(entity: MessageInput) = performSuspending(database, isReadOnly = false, inTransaction = true) { _connection ->
        updateAdapter.handle(_connection, entity)
    }

    override suspend fun insertAll(entities: List<MessageInput>) = performSuspending(database, isReadOnly = false, inTransaction = true, block = DatabaseQueryFunction(27, this, entities))
}
