/*
 * Persists RichLinkEntity rows, aliased RichLinkInput, with each method wrapped in a writable
 * performSuspending transaction.
 */
package app.database.dao

import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import app.conversation.db.InsertionAdapter
import app.conversation.db.UpdateAdapter
import app.database.dao.BaseDao as BaseResultLoader
import app.conversation.entity.component.RichLinkEntity as RichLinkInput

class FormInputDao(
    val database: RoomDatabase,
) : BaseResultLoader<RichLinkInput>() {
    /**
     * insertAll depends on this field through DaoDispatchLambda kind 0, which reads it by name
     * from the cast target.
     */
    val insertAdapter = InsertionAdapter(10)
    val updateAdapter = UpdateAdapter(12)

    override suspend fun insert(entity: RichLinkInput) = performSuspending(database, isReadOnly = false, inTransaction = true) { _connection ->
        insertAdapter.insert(_connection, entity)
    }

    override suspend fun update(entity: RichLinkInput) = performSuspending(database, isReadOnly = false, inTransaction = true) { _connection ->
        updateAdapter.handle(_connection, entity)
    }

    /**
     * Kind 0 casts the target to FormInputDao and passes the connection and the list to
     * insertAdapter.insert. An empty list still opens and commits the transaction.
     */
    override suspend fun insertAll(entities: List<RichLinkInput>) = performSuspending(database, isReadOnly = false, inTransaction = true, block = DaoDispatchLambda(0, this, entities))
}
