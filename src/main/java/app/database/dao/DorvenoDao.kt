/*
 * Persists WebViewEntity rows through Room, with each method running in a writable
 * performSuspending transaction.
 */
package app.database.dao

import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import app.conversation.db.InsertionAdapter
import app.conversation.db.UpdateAdapter
import app.database.dao.BaseDao as BaseResultLoader
import app.conversation.entity.component.WebViewEntity as WebViewInput

class DorvenoDao(
    val database: RoomDatabase,
) : BaseResultLoader<WebViewInput>() {
    /**
     * DaoDispatchLambda kind 1 reads this field directly, so renaming it or making it private
     * breaks insertAll.
     */
    val insertAdapter = InsertionAdapter(11)
    val updateAdapter = UpdateAdapter(13)

    override suspend fun insert(entity: WebViewInput) = performSuspending(database, isReadOnly = false, inTransaction = true) { _connection ->
        insertAdapter.insert(_connection, entity)
    }

    override suspend fun update(entity: WebViewInput) = performSuspending(database, isReadOnly = false, inTransaction = true) { _connection ->
        updateAdapter.handle(_connection, entity)
    }

    /**
     * Kind 1 casts the target back to DorvenoDao and inserts the whole list with the connection it
     * is given, all within one transaction.
     */
    override suspend fun insertAll(entities: List<WebViewInput>) = performSuspending(database, isReadOnly = false, inTransaction = true, block = DaoDispatchLambda(1, this, entities))
}
