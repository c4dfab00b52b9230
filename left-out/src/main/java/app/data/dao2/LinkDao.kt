/*
 * Writes LinkEntity rows by wrapping each request in an action object and passing it to
 * CoroutineUtils.execute with database, marked not read-only and preemptive. insert and delete
 * both build a LinkAction, whose mode picks the adapter, while insertAll hands the whole list to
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
import entities.LinkEntity

internal class LinkDao(
    @PublishedApi internal val database: ConversationContinuation,
) : BaseResultLoader<LinkEntity>() {

    val rowAdapter = RowAdapter<LinkEntity>(20)
    val listAdapter = ListAdapter<LinkEntity>(22)

    /**
     * Mode 0 makes LinkAction call rowAdapter.insertRow; unlike delete and insertAll, no params
     * object is passed.
     */
    override suspend fun insert(query: LinkEntity): Long {
        return CoroutineUtils.execute(
            database = database,
            action = LinkAction(
                dao = this@LinkDao,
                entity = query,
                mode = 0
            ),
            isReadOnly = false,
            isPreemptive = true
        )
    }

    /**
     * Here action is the LinkEntity and entity is the DeleteParams; mode 1 sends the entity to
     * listAdapter.insertRows.
     */
    override fun delete(action: LinkEntity, entity: DeleteParams): Boolean {
        return CoroutineUtils.execute(
            database = database,
            params = entity,
            action = LinkAction(
                dao = this@LinkDao,
                entity = action,
                mode = 1
            ),
            isReadOnly = false,
            isPreemptive = true
        )
    }

    /**
     * The id 20 equals the number given to rowAdapter.
     */
    override fun insertAll(value: List<LinkEntity>, action: InsertParams): LongArray? {
        return CoroutineUtils.execute(
            database = database,
            params = action,
            action = DaoDispatchLambda(
                dao = this@LinkDao,
                arg1 = value,
                id = 20
            ),
            isReadOnly = false,
            isPreemptive = true
        )
    }
}
