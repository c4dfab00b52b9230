/*
 * Writes TagEntity rows by wrapping each request in an action object and passing it to
 * CoroutineUtils.execute with database, marked not read-only and preemptive. insert and delete
 * both build a TagAction, whose mode picks the adapter, while insertAll hands the whole list to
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
import entities.TagEntity

internal class TagDao(
    @PublishedApi internal val database: ConversationContinuation,
) : BaseResultLoader<TagEntity>() {

    val rowAdapter = RowAdapter<TagEntity>(18)
    val listAdapter = ListAdapter<TagEntity>(20)

    /**
     * Mode 0 makes TagAction call rowAdapter.insertRow; unlike delete and insertAll, no params
     * object is passed.
     */
    override suspend fun insert(query: TagEntity): Long {
        return CoroutineUtils.execute(
            database = database,
            action = TagAction(
                dao = this@TagDao,
                entity = query,
                mode = 0
            ),
            isReadOnly = false,
            isPreemptive = true
        )
    }

    /**
     * Mode 1 makes TagAction call listAdapter.insertRows with this entity.
     */
    override fun delete(entity: TagEntity, action: DeleteParams): Boolean {
        return CoroutineUtils.execute(
            database = database,
            params = action,
            action = TagAction(
                dao = this@TagDao,
                entity = entity,
                mode = 1
            ),
            isReadOnly = false,
            isPreemptive = true
        )
    }

    /**
     * The id 18 equals the number given to rowAdapter.
     */
    override fun insertAll(value: List<TagEntity>, action: InsertParams): LongArray? {
        return CoroutineUtils.execute(
            database = database,
            params = action,
            action = DaoDispatchLambda(
                dao = this@TagDao,
                arg1 = value,
                id = 18
            ),
            isReadOnly = false,
            isPreemptive = true
        )
    }
}
