/*
 * Stand-ins for the chat SDK's streaming tokens
 * (com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken; the SDK is not served):
 * the kinds of token and a validation's result, as the chat's database stores them.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken

enum class StreamingTokenType { StreamingTokenValidation, MessageStreamingToken }

data class StreamingTokenValidationResult(val valid: Boolean, val reason: String?)
