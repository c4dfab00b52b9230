/*
 * Writes ChunkEntity rows by wrapping each request in an action object and passing it to
 * CoroutineUtils.execute with database, marked not read-only and preemptive. insert and delete
 * both build a ChunkAction, whose mode picks the adapter, while insertAll hands the whole list to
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
import entities.ChunkEntity

internal class ChunkDao(
    @PublishedApi internal val database: ConversationContinuation,
) : BaseResultLoader<ChunkEntity>() {

    val rowAdapter = RowAdapter<ChunkEntity>(16)
    val listAdapter = ListAdapter<ChunkEntity>(18)

    /**
     * Mode 1 makes ChunkAction call rowAdapter.insertRow; unlike delete and insertAll, no params
     * object is passed.
     */
    override suspend fun insert(query: ChunkEntity): Long {
        return CoroutineUtils.execute(
            database = database,
            action = ChunkAction(
                dao = this@ChunkDao,
                entity = query,
                mode = 1
            ),
            isReadOnly = false,
            isPreemptive = true
        )
    }

    /**
     * Mode 0 makes ChunkAction call listAdapter.insertRows with this entity.
     */
    override fun delete(entity: ChunkEntity, action: DeleteParams): Boolean {
        return CoroutineUtils.execute(
            database = database,
            params = action,
            action = ChunkAction(
                dao = this@ChunkDao,
                entity = entity,
                mode = 0
            ),
            isReadOnly = false,
            isPreemptive = true
        )
    }

    /**
     * The id 16 equals the number given to rowAdapter.
     */
    override fun insertAll(value: List<ChunkEntity>, action: InsertParams): LongArray? {
        return CoroutineUtils.execute(
            database = database,
            params = action,
            action = DaoDispatchLambda(
                dao = this@ChunkDao,
                arg1 = value,
                id = 16
            ),
            isReadOnly = false,
            isPreemptive = true
        )
    }
}
