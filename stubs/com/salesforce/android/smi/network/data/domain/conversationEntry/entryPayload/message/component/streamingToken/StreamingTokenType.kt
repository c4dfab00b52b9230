/*
 * Stand-in for the chat SDK's streaming token types
 * (com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken.StreamingTokenType;
 * the SDK is not served): the values the tree stores and reads.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken

enum class StreamingTokenType { StreamingTokenValidation, MessageStreamingToken }
