/*
 * Stand-ins for the chat SDK's REST response bodies (com.salesforce.android.smi.remote.internal.dto.response;
 * the SDK is not served), as app.conversation.remote.ConversationService names them: a page of entries
 * holds each entry as the event stream brings it (its payload as JSON, read by ConversationRepository.deserializeEntry).
 */
package com.salesforce.android.smi.remote.internal.dto.response

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.ConversationEntryType
import com.salesforce.android.smi.network.data.domain.participant.ParticipantRoleType

class InternalCoreConversation

class ConversationEntriesQueryResponse(val conversationEntries: List<ConversationEntryResponse>) {
    class ConversationEntryResponse(
        val entryType: ConversationEntryType,
        val identifier: String,
        val senderDisplayName: String?,
        val sender: Sender,
        val entryPayload: Map<String, Any?>,
        val clientTimestamp: Long,
        val transcriptedTimestamp: Long?
    )

    class Sender(val subject: String, val role: ParticipantRoleType)
}
