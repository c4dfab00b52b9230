/*
 * Stand-in for the chat SDK's conversation (com.salesforce.android.smi.network.data.domain.conversation.Conversation;
 * the SDK is not served): what the messaging repository hands out of a conversation. CoreConversation is the core's one.
 */
package com.salesforce.android.smi.network.data.domain.conversation

import java.util.UUID

interface Conversation {
    val identifier: UUID
}
