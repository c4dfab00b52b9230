package entries

import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.ConversationEntryType
import records.EntryErrorData
import java.util.UUID

/** An entry as ConversationEntryMapper.toConversationEntryData maps it (records.EntryRecord is the entry DAO's row). */
data class ConversationEntryData(
    val senderDisplayName: String?,
    val conversationId: UUID,
    val identifier: String,
    val entryType: ConversationEntryType,
    val transcriptedTimestamp: Long?,
    val timestamp: Long,
    val status: ConversationEntryStatus,
    val error: EntryErrorData?,
    val payloadIdentifier: String,
    val isUser: Boolean
)
