package app.database.entity

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken.StreamingToken
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken.StreamingTokenMessageFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken.StreamingTokenType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken.StreamingTokenValidationResult

/** A row of DatabaseStreamingToken as StreamingTokenConverter writes it: a streamed piece ([text]) or validation of a message. */
data class StreamingTokenEntity(
    val tokenType: StreamingTokenType,
    val sequenceNumber: Long,
    val timestamp: Long,
    val targetMessageIdentifier: String,
    val batchNumber: Long,
    val turnId: String,
    val text: String?,
    val validationResult: StreamingTokenValidationResult?
) {
    /** The row of a streamed piece of a message: its text. */
    constructor(token: StreamingToken.MessageStreamingToken) : this(token.tokenType, token.sequenceNumber.toLong(), token.timestamp,
        token.targetMessageIdentifier, token.batchNumber.toLong(), token.turnId, (token.token as? StreamingTokenMessageFormat.StreamingTextFormat)?.text, null)

    /** The row of a message's validation: its result. */
    constructor(token: StreamingToken.StreamingTokenValidation) : this(token.tokenType, token.sequenceNumber.toLong(), token.timestamp,
        token.targetMessageIdentifier, token.batchNumber.toLong(), token.turnId, null, token.validation)
}
