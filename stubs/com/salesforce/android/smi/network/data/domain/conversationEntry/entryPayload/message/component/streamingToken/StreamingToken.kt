/*
 * Stand-ins for the chat SDK's streaming tokens
 * (com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken; the SDK is not served):
 * the kinds of token and a validation's result, as the chat's database stores them; a token (a streamed piece of a message, or
 * its validation) and a message token's content.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken

enum class StreamingTokenType { StreamingTokenValidation, MessageStreamingToken }

data class StreamingTokenValidationResult(val valid: Boolean, val reason: String?)

sealed class StreamingToken {
    abstract val tokenType: StreamingTokenType
    abstract val sequenceNumber: Int

    data class MessageStreamingToken(
        override val sequenceNumber: Int,
        val timestamp: Long,
        val targetMessageIdentifier: String,
        val batchNumber: Int,
        val turnId: String,
        val token: StreamingTokenMessageFormat
    ) : StreamingToken() {
        override val tokenType get() = StreamingTokenType.MessageStreamingToken
    }

    data class StreamingTokenValidation(
        override val sequenceNumber: Int,
        val timestamp: Long,
        val targetMessageIdentifier: String,
        val batchNumber: Int,
        val turnId: String,
        val validation: StreamingTokenValidationResult
    ) : StreamingToken() {
        override val tokenType get() = StreamingTokenType.StreamingTokenValidation
    }
}

sealed class StreamingTokenMessageFormat {
    data class StreamingTextFormat(val text: String) : StreamingTokenMessageFormat()
}
