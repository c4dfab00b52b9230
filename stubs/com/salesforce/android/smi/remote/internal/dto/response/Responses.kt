/*
 * Stand-ins for the chat SDK's REST response bodies (com.salesforce.android.smi.remote.internal.dto.response;
 * the SDK is not served), as app.conversation.remote.ConversationService names them: a page of entries
 * holds each entry as the event stream brings it (its payload as JSON, read by ConversationRepository.deserializeEntry;
 * its sender read by ConversationRepository.ParticipantAdapter).
 */
package com.salesforce.android.smi.remote.internal.dto.response

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.ConversationEntryType
import com.salesforce.android.smi.network.data.domain.conversation.CoreConversation
import com.salesforce.android.smi.network.data.domain.participant.CoreParticipant
import java.util.UUID

/** A conversation as the server answers it (POST .../conversation, the conversations query). */
class InternalCoreConversation(val conversationId: UUID, val createdAt: Long?, val lastActivityTimestamp: Long?) {
    /** The core's conversation, kept under the deployment named [conversationSource]. */
    fun toCoreConversation(conversationSource: String?): CoreConversation =
        CoreConversation(conversationId, conversationSource = conversationSource, createdAt = createdAt,
            lastActivityTimestamp = lastActivityTimestamp ?: 0)
}

class ConversationEntriesQueryResponse(val conversationEntries: List<ConversationEntryResponse>) {
    class ConversationEntryResponse(
        val entryType: ConversationEntryType,
        val identifier: String,
        val senderDisplayName: String?,
        val sender: CoreParticipant,
        val entryPayload: Map<String, Any?>,
        val clientTimestamp: Long,
        val transcriptedTimestamp: Long?
    )
}
