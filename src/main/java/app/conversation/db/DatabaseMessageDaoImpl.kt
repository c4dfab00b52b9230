/*
 * Writes DatabaseMessage rows. Insert and update each wrap an EntryTransactionCallback, with mode
 * 0 or 1, in a writable Room transaction, and bulk inserts use DatabaseQueryFunction with selector
 * 17. Both adapters keep this DAO so that their bind code can call its enum-to-text helpers. Those
 * helpers decide the text stored for message type and reason.
 */
package app.conversation.db

import app.conversation.model.DatabaseMessage
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import app.database.conversation.DatabaseQueryFunction
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.MessageReason

class DatabaseMessageDaoImpl(
    val database: RoomDatabase,
) : DatabaseMessageDao() {

    /**
     * Both adapters receive this instance while it is still being constructed. They only store it
     * and call the helpers later, during bind.
     */
    val insertAdapter = DatabaseMessageInsertAdapter(this)
    val updateAdapter = DatabaseMessageUpdateAdapter(this)

    override suspend fun insert(entry: DatabaseMessage) {
        // Mode 0 is passed for insert and mode 1 for update, so the two calls differ only in that
        // number.
        performSuspending(
            database,
            false,
            true,
            EntryTransactionCallback(this, entry, 0),
        )
    }

    override suspend fun update(entry: DatabaseMessage) {
        performSuspending(
            database,
            false,
            true,
            EntryTransactionCallback(this, entry, 1),
        )
    }

    override suspend fun insertList(entries: List<DatabaseMessage>) {
        performSuspending(
            database,
            false,
            true,
            DatabaseQueryFunction(17, this, entries),
        )
    }

    /**
     * The when has no else branch, so adding a message type breaks the build until it is mapped
     * here. The returned text is what both adapters write to messageType, so renaming a string
     * changes stored rows.
     */
    fun messageTypeToString(type: Message.ConversationEntryMessageType): String = when (type) {
        Message.ConversationEntryMessageType.StaticContentMessage -> "StaticContentMessage"
        Message.ConversationEntryMessageType.ChoicesMessage -> "ChoicesMessage"
        Message.ConversationEntryMessageType.ChoicesResponseMessage -> "ChoicesResponseMessage"
        Message.ConversationEntryMessageType.FormMessage -> "FormMessage"
        Message.ConversationEntryMessageType.FormResponseMessage -> "FormResponseMessage"
        Message.ConversationEntryMessageType.StreamingToken -> "StreamingToken"
    }

    /**
     * Used only for non-null reasons, because the adapters bind NULL themselves. For example,
     * Consent is stored as "Consent".
     */
    fun messageReasonToString(reason: MessageReason): String = when (reason) {
        MessageReason.AutomatedResponse -> "AutomatedResponse"
        MessageReason.Consent -> "Consent"
    }
}
