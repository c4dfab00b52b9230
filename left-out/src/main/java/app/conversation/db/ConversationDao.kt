/*
 * Writes EntryEntity rows through database with CoroutineUtils.runWithConnection, passing false
 * then true as its flags on every call. insert and update wrap this DAO and the item in a
 * DaoTransactionCallback, where type 0 picks insertAdapter and type 1 reaches updateAdapter.
 * insertList hands the whole list and this DAO to DatabaseQueryFunction instead.
 */
package app.conversation.db

import app.chat.handlers.ConversationContinuation
import app.database.conversation.DatabaseQueryFunction
import app.database.entity.EntryEntity
import app.nfc.commands.BaseResultLoader
import app.util.coroutines.CoroutineUtils

class ConversationDao(val database: ConversationContinuation) : BaseResultLoader<EntryEntity>() {
    val insertAdapter = DataAdapter(4)
    val updateAdapter = ItemAdapter(6)

    override suspend fun insert(item: EntryEntity) =
        CoroutineUtils.runWithConnection(
            database,
            DaoTransactionCallback(this, item, 0),
            false,
            true
        )

    override suspend fun update(item: EntryEntity) =
        CoroutineUtils.runWithConnection(
            database,
            DaoTransactionCallback(this, item, 1),
            false,
            true
        )

    override suspend fun insertList(
        items: List<EntryEntity>
    ) = CoroutineUtils.runWithConnection(
        database,
        DatabaseQueryFunction(
            16,
            this,
            items
        ),
        false,
        true
    )
}
