/*
 * Stand-ins for the chat SDK's acknowledgement request bodies
 * (com.salesforce.android.smi.remote.internal.dto.request.acknowledgement; the SDK is not served), as
 * app.conversation.remote.ConversationService names them.
 */
package com.salesforce.android.smi.remote.internal.dto.request.acknowledgement

import java.util.UUID

class DeliveryAcknowledgeEntriesRequest(val acknowledgeEntries: List<Any?>, val conversationId: UUID?)

class ReadAcknowledgeEntriesRequest(val acknowledgeEntries: List<Any?>, val conversationId: UUID?)
