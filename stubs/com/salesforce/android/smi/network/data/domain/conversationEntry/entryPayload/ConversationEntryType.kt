/*
 * Stand-in for the chat SDK's conversation entry types
 * (com.salesforce.android.smi.network.data.domain.conversationEntry; the SDK is not served), with
 * the constants the tree names, in their order.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload

enum class ConversationEntryType { Message, ParticipantChanged, RoutingResult, RoutingWorkResult, StreamingToken, UnknownEntry }
