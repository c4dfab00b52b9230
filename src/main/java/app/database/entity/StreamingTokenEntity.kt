package app.database.entity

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
)
