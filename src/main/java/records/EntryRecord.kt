package records

import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.ConversationEntryType
import java.util.UUID

/** A row of DatabaseConversationEntry: one entry of a conversation, its error columns as error. */
data class EntryRecord(
    val senderDisplayName: String,
    val conversationId: UUID,
    val identifier: String,
    val entryType: ConversationEntryType,
    val transcriptedTimestamp: Long?,
    val timestamp: Long,
    val status: ConversationEntryStatus,
    val error: EntryErrorData?,
    val entryId: String,
    val isDirty: Boolean
)

/** An entry's error as stored: the server's message and code. */
data class EntryErrorData(val message: String?, val code: Int?)

/** A row of DatabaseParticipant. */
data class ParticipantData(
    val subject: String,
    val isLocal: Boolean,
    val app: String?,
    val role: String?,
    val context: String?,
    val displayName: String
)

/** A row of DatabaseConversation: the conversation, kept under its deployment. */
data class ConversationRecord(val identifier: UUID, val developerName: String, val createdAt: Long?, val lastActivityTimestamp: Long)
