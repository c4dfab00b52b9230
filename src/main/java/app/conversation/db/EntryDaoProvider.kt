/*
 * Builds one Room flow that reruns a hand-written join whenever any of the four listed tables
 * changes, and maps each result row to an entry record, its sender and an optional message. The
 * column positions read by getText and getLong follow the SELECT list, so adding or moving a
 * column means renumbering every read after it.
 */
package app.conversation.db

import androidx.room.coroutines.createFlow
import androidx.room.util.convertUUIDToByte
import app.conversation.converters.MessageConverters
import app.conversation.model.DatabaseMessage
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.ConversationEntryType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.MessageReason
import kotlinx.coroutines.flow.Flow
import records.ConversationEntryData
import records.EntryErrorData
import records.EntryRecord
import records.ParticipantData
import java.util.UUID

/** The observed entry query of the chat's database (ConversationLoadCoroutine reads the stored entries through it). */
object EntryDaoProvider {

    /**
     * A conversation's entries older than beforeTimestamp, oldest first (newest first when reversed), each with
     * its sender and its message row; a new list each time one of those tables changes.
     */
    fun observeEntries(dao: EntryDaoImpl, conversationId: UUID, beforeTimestamp: Long, isReversed: Boolean): Flow<List<ConversationEntryData>> =
        createFlow(dao.database, false, arrayOf("DatabaseConversationEntry", "DatabaseParticipant",
            "DatabaseConversationEntryParticipantCrossRef", "DatabaseMessage")) { connection ->
            val statement = connection.prepare("SELECT e.senderDisplayName, e.identifier, e.entryType, e.transcriptedTimestamp, " +
                "e.timestamp, e.status, e.entryId, e.isDirty, e.errorMessage, e.errorCode, p.subject, p.isLocal, p.app, p.role, " +
                "p.context, p.displayName, m.messageType, m.formatType, m.text, m.inReplyToMessageId, m.messageReason, " +
                "m.identifier, m.wasRevised FROM DatabaseConversationEntry e " +
                "JOIN DatabaseConversationEntryParticipantCrossRef s ON s.entryId = e.entryId " +
                "JOIN DatabaseParticipant p ON p.subject = s.subject LEFT JOIN DatabaseMessage m ON m.entryId = e.entryId " +
                "WHERE e.conversationId = ? AND e.timestamp < ? ORDER BY e.timestamp * ?, e.rowid * ?")
            try {
                // Multiplying by -1 reverses both sort keys without a second query: timestamps 10
                // and 20 sort as -10 and -20, so 20 comes first; rowid then orders entries with
                // equal timestamps by insertion.
                val order = if (isReversed) -1L else 1L
                statement.bindBlob(1, convertUUIDToByte(conversationId))
                statement.bindLong(2, beforeTimestamp)
                statement.bindLong(3, order)
                statement.bindLong(4, order)
                val list = ArrayList<ConversationEntryData>()
                // The inner joins drop an entry that has no sender cross reference, and an entry
                // with several senders yields one row per sender; the left join leaves the message
                // columns NULL when no message row exists.
                while (statement.step()) {
                    fun text(i: Int) = if (statement.isNull(i)) null else statement.getText(i)
                    fun long(i: Int) = if (statement.isNull(i)) null else statement.getLong(i)
                    val entryId = statement.getText(6)
                    // The error is null only when both of its columns are NULL.
                    val error = if (statement.isNull(8) && statement.isNull(9)) null else EntryErrorData(text(8), long(9)?.toInt())
                    // Status is read as an ordinal, matching bindEntry's write of status.ordinal;
                    // an unknown entryType name makes valueOf throw, and the query fails.
                    val record = EntryRecord(statement.getText(0), conversationId, statement.getText(1),
                        ConversationEntryType.valueOf(statement.getText(2)), long(3), statement.getLong(4),
                        ConversationEntryStatus.entries[statement.getLong(5).toInt()], error, entryId, statement.getLong(7) != 0L)
                    val sender = ParticipantData(statement.getText(10), statement.getLong(11) != 0L, text(12), text(13),
                        text(14), statement.getText(15))
                    // A NULL messageType means the left join found no message, so the payload
                    // stays null; wasRevised stays null when its column is NULL and is true for
                    // any nonzero value.
                    val payload = text(16)?.let {
                        DatabaseMessage(entryId, Message.ConversationEntryMessageType.valueOf(it),
                            MessageConverters.toFormatType(statement.getText(17)), text(18), text(19),
                            text(20)?.let { reason -> MessageReason.valueOf(reason) }, statement.getText(21), long(22)?.let { it != 0L })
                    }
                    list.add(ConversationEntryData(record, sender, payload))
                }
                list
            } finally {
                statement.close()
            }
        }
}
