/*
 * Stand-ins for the chat SDK's REST request bodies (com.salesforce.android.smi.remote.internal.dto.request;
 * the SDK is not served), as app.conversation.remote.ConversationService and its callers name them:
 * the fields its callers pass, serialized by Moshi under their names.
 */
package com.salesforce.android.smi.remote.internal.dto.request

import app.conversation.model.SortDirection
import java.util.UUID

class CreateConversationRequest(
    val conversationId: UUID,
    val esDeveloperName: String,
    val routingAttributes: Map<String, Any?>?,
    val clientCapabilities: Any?
)

class QueryConversationsRequest(val limit: Int, val userId: UUID?, val nextPageToken: String?)

class QueryConversationEntriesRequest(val limit: Int, val anchorEntryId: Long?, val sortField: SortDirection?)

class TypingStartedIndicatorRequest(val conversationId: UUID?)

class ConversationsQuery(val conversations: List<com.salesforce.android.smi.remote.internal.dto.response.InternalCoreConversation>, val nextPageToken: String?)

sealed class RegisterDeviceRequest {
    class RegisterCapabilitiesRequest : RegisterDeviceRequest()

    class RegisterPushNotificationsRequest(val deviceToken: String) : RegisterDeviceRequest()
}
