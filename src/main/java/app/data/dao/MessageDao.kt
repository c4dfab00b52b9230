/*
 * Writes InlineMetadataInput entities through Room. Each override runs a callback via
 * performSuspending with isReadOnly false and inTransaction true. ConnectionDispatchC or
 * DaoDispatchLambda picks the adapter call by kind.
 */
package app.data.dao

import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import app.conversation.db.InsertionAdapter as QueryAdapter
import app.conversation.db.UpdateAdapter as WriteAdapter
import app.conversation.entity.citation.CitedInlineMetadataEntity as InlineMetadataInput
import app.database.dao.DaoDispatchLambda
import app.database.dao.BaseDao as BaseResultLoader

internal class MessageDao(
    private val db: RoomDatabase,
) : BaseResultLoader<InlineMetadataInput>() {

    /**
     * ConnectionDispatchC reads both adapters: messageQueries for kind 0, which insert passes, and
     * messageWrites for any other kind, which update passes.
     */
    val messageQueries = QueryAdapter(13)
    val messageWrites = WriteAdapter(15)

    override suspend fun insert(item: InlineMetadataInput): Any? =
        performSuspending(db, false, true, ConnectionDispatchC(0, this, item))

    override suspend fun update(item: InlineMetadataInput): Any? =
        performSuspending(db, false, true, ConnectionDispatchC(1, this, item))

    override suspend fun insertAll(items: List<InlineMetadataInput>): Any? =
        performSuspending(db, false, true, DaoDispatchLambda(4, this, items))
}
