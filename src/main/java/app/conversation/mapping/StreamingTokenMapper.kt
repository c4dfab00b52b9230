/*
 * Turns a stored streaming token row into the network StreamingToken subtype named by the row's
 * type field. A message token needs the text column and wraps it in a text format. A validation
 * token needs the validation result column. The index, timestamp, entry id, position and token id
 * are copied unchanged into either subtype.
 */
package app.conversation.mapping

import app.conversation.entity.streaming.StreamingTokenEntity as DatabaseStreamingToken
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken.StreamingToken
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken.StreamingTokenMessageFormat

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken.StreamingTokenType

/**
 * Function-typed alias so the mapper can be passed as a value to code that takes a mapping
 * function.
 */
internal val mapToStreamingTokenReference: (DatabaseStreamingToken) -> StreamingToken? = ::mapToStreamingToken

// Returns null when the payload matching the token type is missing.
internal fun mapToStreamingToken(streamingToken: DatabaseStreamingToken): StreamingToken? =
    when (streamingToken.type) {
        // The when is used as an expression over the enum, so the compiler requires a branch for
        // every StreamingTokenType constant.
        StreamingTokenType.MessageStreamingToken -> {
            // A message-typed row with null text maps to null, even if a validation result is
            // present.
            streamingToken.text?.let {
                StreamingToken.MessageStreamingToken(
                    streamingToken.tokenIndex,
                    streamingToken.timestamp,
                    streamingToken.entryId,
                    streamingToken.position,
                    streamingToken.tokenId,
                    StreamingTokenMessageFormat.StreamingTextFormat(it),
                )
            }
        }

        StreamingTokenType.StreamingTokenValidation -> {
            // Likewise, a validation-typed row without a result maps to null.
            streamingToken.validationResult?.let {
                StreamingToken.StreamingTokenValidation(
                    streamingToken.tokenIndex,
                    streamingToken.timestamp,
                    streamingToken.entryId,
                    streamingToken.position,
                    streamingToken.tokenId,
                    it,
                )
            }
        }
    }
