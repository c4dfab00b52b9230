/*
 * Stand-in for the chat SDK's conversation entry types
 * (com.salesforce.android.smi.network.data.domain.conversationEntry; the SDK is not served), with
 * the constants the tree names, in their order (app.conversation.db.ConversationEntryDaoImpl's converter lists
 * them all; ConversationEntryMapper matches their ordinals).
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload

enum class ConversationEntryType {
    Message, ParticipantChanged, TypingIndicator, TypingStartedIndicator, TypingStoppedIndicator, ProgressIndicator,
    DeliveryAcknowledgement, ReadAcknowledgement, RoutingResult, RoutingWorkResult, StreamingToken, UnknownEntry
}
