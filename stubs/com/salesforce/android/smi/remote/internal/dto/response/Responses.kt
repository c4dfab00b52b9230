/*
 * Stand-ins for the chat SDK's REST response bodies (com.salesforce.android.smi.remote.internal.dto.response;
 * the SDK is not served), as app.conversation.remote.ConversationService names them; no member of
 * theirs is read yet.
 */
package com.salesforce.android.smi.remote.internal.dto.response

class InternalCoreConversation

class ConversationEntriesQueryResponse
