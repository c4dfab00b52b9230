package app.data.dao

import app.conversation.db.QueryAdapter
import app.conversation.db.WriteAdapter
import app.data.entity.InlineMetadataInput
import app.database.dao.DaoDispatchLambda
import app.nfc.commands.BaseResultLoader

internal class MessageDao(
    private val db: P2.H_2,
) : BaseResultLoader<InlineMetadataInput>() {

    val messageQueries = QueryAdapter(13)
    val messageWrites = WriteAdapter(15)

    /**
     * Kind 0 makes insert run messageQueries.I.
     */
    override suspend fun insert(item: InlineMetadataInput): Any? =
        F8.e_2.a0(db, ConnectionDispatchC(0, this, item), false, true)

    /**
     * Kind 1 reaches the else branch of ConnectionDispatchC, so update runs messageWrites.H with
     * the item.
     */
    override suspend fun update(item: InlineMetadataInput): Any? =
        F8.e_2.a0(db, ConnectionDispatchC(1, this, item), false, true)

    override suspend fun insertAll(items: List<InlineMetadataInput>): Any? =
        F8.e_2.a0(db, DaoDispatchLambda(4, this, items), false, true)
}
