/*
 * Stores ParticipantChangeData through Room's performSuspending as a non-read-only call inside a
 * transaction. insert and update wrap the item in a ParticipantTransactionCallback whose type
 * picks the adapter: 1 inserts, 0 updates. Both adapters use id 0, the DatabaseEntries table.
 * insertList passes the whole list to DatabaseQueryFunction.
 */
package app.conversation.db

import androidx.room.RoomDatabase as ConversationContinuation
import androidx.room.util.performSuspending
import app.database.conversation.DatabaseQueryFunction
import app.database.entity.ParticipantChangeData
import app.database.dao.BaseDao as BaseResultLoader
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.event.ParticipantChangedOperation

/**
 * Data access object for participant entries.
 */
class ParticipantEntryDao(
    val database: ConversationContinuation
) : BaseResultLoader<ParticipantChangeData>() {
    val insertAdapter = EntityInsertAdapter(this, 0)
    val updateAdapter = EntityUpdateAdapter(this, 0)

    /**
     * The when covers all three operations, so the stored text is always Add, Remove or Unknown.
     */
    fun getDatabaseString(
        operation: ParticipantChangedOperation
    ) = when (operation) {
        ParticipantChangedOperation.Add -> "Add"
        ParticipantChangedOperation.Remove -> "Remove"
        ParticipantChangedOperation.Unknown -> "Unknown"
    }

    override suspend fun insert(item: ParticipantChangeData) = performSuspending(
        database,
        false,
        true,
        ParticipantTransactionCallback(this, item, 1)
    )

    override suspend fun update(item: ParticipantChangeData) = performSuspending(
        database,
        false,
        true,
        ParticipantTransactionCallback(this, item, 0)
    )

    override suspend fun insertList(
        items: List<ParticipantChangeData>
    ) = performSuspending(
        database,
        false,
        true,
        DatabaseQueryFunction(
            21,
            this,
            items
        )
    )
}
