/*
 * Persists AttachmentEntity rows, imported under the alias FileInput, for a DAO whose base type
 * BaseDao is imported as BaseResultLoader. Insert and update run one adapter call each, and
 * insertAll runs a DatabaseQueryFunction, all inside a writable performSuspending transaction.
 */
package app.database.dao

import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import app.conversation.db.InsertionAdapter
import app.conversation.db.UpdateAdapter
import app.database.conversation.DatabaseQueryFunction
import app.database.dao.BaseDao as BaseResultLoader
import app.conversation.entity.component.AttachmentEntity as FileInput

class AttachmentDao(
    val database: RoomDatabase,
) : BaseResultLoader<FileInput>() {
    /**
     * Each adapter is created once with the DAO and shared by every call on this instance.
     */
    val insertAdapter = InsertionAdapter(9)
    val updateAdapter = UpdateAdapter(11)

    override suspend fun insert(entity: FileInput) = performSuspending(database, isReadOnly = false, inTransaction = true) { _connection ->
        insertAdapter.insert(_connection, entity)
    }

    override suspend fun update(entity: FileInput) = performSuspending(database, isReadOnly = false, inTransaction = true) { _connection ->
        updateAdapter.handle(_connection, entity)
    }

    override suspend fun insertAll(entities: List<FileInput>) = performSuspending(database, isReadOnly = false, inTransaction = true, block = DatabaseQueryFunction(28, this, entities))
}
