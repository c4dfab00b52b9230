/*
 * Holds one stored streamed-token row and exposes its columns under the names the mapper reads.
 * Each getter returns its field unchanged, so renaming a field means changing only its getter.
 */
package app.conversation.entity.streaming

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken.StreamingTokenType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken.StreamingTokenValidationResult

/** A row of DatabaseStreamingToken: a streamed piece (or validation) of a message (targetMessageIdentifier). */
data class StreamingTokenEntity(
    val tokenType: StreamingTokenType,
    val sequenceNumber: Int,
    val timestamp: Long,
    val targetMessageIdentifier: String,
    val batchNumber: Int,
    val turnId: String,
    val token: String?,
    val validation: StreamingTokenValidationResult?
) {
    /** The names StreamingTokenMapper reads it by. */
    val type: StreamingTokenType get() = tokenType
    /**
     * The index is the sequence number, not the batch number; the batch is exposed as position
     * below.
     */
    val tokenIndex: Int get() = sequenceNumber
    val entryId: String get() = targetMessageIdentifier
    val position: Int get() = batchNumber
    /**
     * tokenId carries the turn id, not a column of its own.
     */
    val tokenId: String get() = turnId
    val text: String? get() = token
    val validationResult: StreamingTokenValidationResult? get() = validation
}
