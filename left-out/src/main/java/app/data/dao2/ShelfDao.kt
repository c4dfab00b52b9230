/*
 * Writes ShelfEntity rows by wrapping each request in an action object and passing it to
 * CoroutineUtils.execute with database, marked not read-only and preemptive. insert and delete
 * both build a ShelfAction, whose mode picks the adapter, while insertAll hands the whole list to
 * DaoDispatchLambda.
 */
package app.data.dao2

import app.chat.handlers.ConversationContinuation
import app.conversation.db.DeleteParams
import app.conversation.db.InsertParams
import app.conversation.db.ListAdapter
import app.conversation.db.RowAdapter
import app.database.dao.DaoDispatchLambda
import app.nfc.commands.BaseResultLoader
import dbutil.CoroutineUtils
import entities.ShelfEntity

internal class ShelfDao(
    @PublishedApi internal val database: ConversationContinuation,
) : BaseResultLoader<ShelfEntity>() {

    val rowAdapter = RowAdapter<ShelfEntity>(22)
    val listAdapter = ListAdapter<ShelfEntity>(24)

    /**
     * Mode 1 makes ShelfAction call rowAdapter.insertRow; unlike delete and insertAll, no params
     * object is passed.
     */
    override suspend fun insert(query: ShelfEntity): Long {
        return CoroutineUtils.execute(
            database = database,
            action = ShelfAction(
                dao = this@ShelfDao,
                entity = query,
                mode = 1
            ),
            isReadOnly = false,
            isPreemptive = true
        )
    }

    /**
     * Mode 0 makes ShelfAction call listAdapter.insertRows with this entity.
     */
    override fun delete(entity: ShelfEntity, action: DeleteParams): Boolean {
        return CoroutineUtils.execute(
            database = database,
            params = action,
            action = ShelfAction(
                dao = this@ShelfDao,
                entity = entity,
                mode = 0
            ),
            isReadOnly = false,
            isPreemptive = true
        )
    }

    /**
     * The id 22 equals the number given to rowAdapter.
     */
    override fun insertAll(value: List<ShelfEntity>, action: InsertParams): LongArray? {
        return CoroutineUtils.execute(
            database = database,
            params = action,
            action = DaoDispatchLambda(
                dao = this@ShelfDao,
                arg1 = value,
                id = 22
            ),
            isReadOnly = false,
            isPreemptive = true
        )
    }
}
