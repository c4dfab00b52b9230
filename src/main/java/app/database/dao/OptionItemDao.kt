/*
 * Writes OptionSource rows to the DatabaseOptionItem table. Insert and update run
 * OptionItemInsertAdapter or OptionItemUpdateAdapter in a writable performSuspending transaction,
 * while insertAll hands that call a DatabaseQueryFunction.
 */
package app.database.dao

import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import app.database.conversation.DatabaseQueryFunction
import entity.OptionSource

class OptionItemDao(
    val database: RoomDatabase,
) : BaseOptionItemDao() {
    val insertAdapter = OptionItemInsertAdapter()
    val updateAdapter = OptionItemUpdateAdapter()

    /**
     * Through OptionItemInsertAdapter, an option that conflicts with an existing row's constraint
     * is skipped without an error.
     */
    override suspend fun insert(entity: OptionSource) = performSuspending(database, isReadOnly = false, inTransaction = true) { _connection ->
        insertAdapter.insert(_connection, entity)
    }

    override suspend fun update(entity: OptionSource) = performSuspending(database, isReadOnly = false, inTransaction = true) { _connection ->
        updateAdapter.handle(_connection, entity)
    }

    override suspend fun insertAll(entities: List<OptionSource>) = performSuspending(database, isReadOnly = false, inTransaction = true, block = DatabaseQueryFunction(29, this, entities))
}
