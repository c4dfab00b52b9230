/*
 * Writes ThumbEntity rows by wrapping each request in an action object and passing it to
 * CoroutineUtils.execute with database, marked not read-only and preemptive. insert and delete
 * both build a ThumbAction, whose mode picks the adapter, while insertAll hands the whole list to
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
import entities.ThumbEntity

internal class ThumbDao(
    @PublishedApi internal val database: ConversationContinuation,
) : BaseResultLoader<ThumbEntity>() {

    val rowAdapter = RowAdapter<ThumbEntity>(21)
    val listAdapter = ListAdapter<ThumbEntity>(23)

    /**
     * Mode 0 makes ThumbAction call rowAdapter.insertRow; unlike delete and insertAll, no params
     * object is passed.
     */
    override suspend fun insert(query: ThumbEntity): Long {
        return CoroutineUtils.execute(
            database = database,
            action = ThumbAction(
                dao = this@ThumbDao,
                entity = query,
                mode = 0
            ),
            isReadOnly = false,
            isPreemptive = true
        )
    }

    /**
     * Here action is the ThumbEntity and entity is the DeleteParams; mode 1 sends the entity to
     * listAdapter.insertRows.
     */
    override fun delete(action: ThumbEntity, entity: DeleteParams): Boolean {
        return CoroutineUtils.execute(
            database = database,
            params = entity,
            action = ThumbAction(
                dao = this@ThumbDao,
                entity = action,
                mode = 1
            ),
            isReadOnly = false,
            isPreemptive = true
        )
    }

    /**
     * The id 21 equals the number given to rowAdapter.
     */
    override fun insertAll(value: List<ThumbEntity>, action: InsertParams): LongArray? {
        return CoroutineUtils.execute(
            database = database,
            params = action,
            action = DaoDispatchLambda(
                dao = this@ThumbDao,
                arg1 = value,
                id = 21
            ),
            isReadOnly = false,
            isPreemptive = true
        )
    }
}
