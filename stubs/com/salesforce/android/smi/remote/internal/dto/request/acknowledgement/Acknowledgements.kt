/*
 * Stand-ins for the chat SDK's acknowledgement request bodies
 * (com.salesforce.android.smi.remote.internal.dto.request.acknowledgement; the SDK is not served), as
 * app.conversation.remote.ConversationService names them, and the acknowledgement of one entry that
 * waits in ConversationRepository.pendingAcknowledgements (its fields are those of the tree's
 * acknowledgement payload adapters, with the conversation it belongs to).
 */
package com.salesforce.android.smi.remote.internal.dto.request.acknowledgement

import java.util.UUID

class DeliveryAcknowledgeEntriesRequest(val acknowledgeEntries: List<Any?>, val conversationId: UUID?)

class ReadAcknowledgeEntriesRequest(val acknowledgeEntries: List<Any?>, val conversationId: UUID?)

class AcknowledgementEntry(
    val conversationId: UUID?,
    val id: String,
    val acknowledgedConversationEntryIdentifier: String,
    val acknowledgementTimestamp: Long,
    val entryType: String
)
