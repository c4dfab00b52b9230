/*
 * Writes ImageEntity rows by wrapping each request in an action object and passing it to
 * CoroutineUtils.execute with database, marked not read-only and preemptive. insert and delete
 * both build an ImageAction, whose mode picks the adapter, while insertAll hands the whole list to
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
import entities.ImageEntity

internal class ImageDao(
    @PublishedApi internal val database: ConversationContinuation,
) : BaseResultLoader<ImageEntity>() {

    val rowAdapter = RowAdapter<ImageEntity>(17)
    val listAdapter = ListAdapter<ImageEntity>(19)

    /**
     * Mode 1 makes ImageAction call rowAdapter.insertRow; unlike delete and insertAll, no params
     * object is passed.
     */
    override suspend fun insert(query: ImageEntity): Long {
        return CoroutineUtils.execute(
            database = database,
            action = ImageAction(
                dao = this@ImageDao,
                entity = query,
                mode = 1
            ),
            isReadOnly = false,
            isPreemptive = true
        )
    }

    /**
     * Mode 0 makes ImageAction call listAdapter.insertRows with this entity.
     */
    override fun delete(entity: ImageEntity, action: DeleteParams): Boolean {
        return CoroutineUtils.execute(
            database = database,
            params = action,
            action = ImageAction(
                dao = this@ImageDao,
                entity = entity,
                mode = 0
            ),
            isReadOnly = false,
            isPreemptive = true
        )
    }

    /**
     * The id 17 equals the number given to rowAdapter.
     */
    override fun insertAll(value: List<ImageEntity>, action: InsertParams): LongArray? {
        return CoroutineUtils.execute(
            database = database,
            params = action,
            action = DaoDispatchLambda(
                dao = this@ImageDao,
                arg1 = value,
                id = 17
            ),
            isReadOnly = false,
            isPreemptive = true
        )
    }
}
