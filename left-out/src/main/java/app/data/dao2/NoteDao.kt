/*
 * Writes NoteEntity rows by wrapping each request in an action object and passing it to
 * CoroutineUtils.execute with database, marked not read-only and preemptive. insert and delete
 * both build a NoteAction, whose mode picks the adapter, while insertAll hands the whole list to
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
import entities.NoteEntity

internal class NoteDao(
    @PublishedApi internal val database: ConversationContinuation,
) : BaseResultLoader<NoteEntity>() {

    val rowAdapter = RowAdapter<NoteEntity>(19)
    val listAdapter = ListAdapter<NoteEntity>(21)

    /**
     * Mode 0 makes NoteAction call rowAdapter.insertRow; unlike delete and insertAll, no params
     * object is passed.
     */
    override suspend fun insert(query: NoteEntity): Long {
        return CoroutineUtils.execute(
            database = database,
            action = NoteAction(
                dao = this@NoteDao,
                entity = query,
                mode = 0
            ),
            isReadOnly = false,
            isPreemptive = true
        )
    }

    /**
     * Mode 1 makes NoteAction call listAdapter.insertRows with this entity.
     */
    override fun delete(entity: NoteEntity, action: DeleteParams): Boolean {
        return CoroutineUtils.execute(
            database = database,
            params = action,
            action = NoteAction(
                dao = this@NoteDao,
                entity = entity,
                mode = 1
            ),
            isReadOnly = false,
            isPreemptive = true
        )
    }

    /**
     * The id 19 equals the number given to rowAdapter.
     */
    override fun insertAll(value: List<NoteEntity>, action: InsertParams): LongArray? {
        return CoroutineUtils.execute(
            database = database,
            params = action,
            action = DaoDispatchLambda(
                dao = this@NoteDao,
                arg1 = value,
                id = 19
            ),
            isReadOnly = false,
            isPreemptive = true
        )
    }
}
