package com.salesforce.android.smi.database.room.model.entryPayload.streamingToken

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken.StreamingTokenType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken.StreamingTokenValidationResult

/** A row of DatabaseStreamingToken as StreamingTokenMapper reads it: a streamed piece (text) or validation of a message (entryId). */
data class DatabaseStreamingToken(
    val type: StreamingTokenType,
    val tokenIndex: Int,
    val timestamp: Long,
    val entryId: String,
    val position: Int,
    val tokenId: String,
    val text: String?,
    val validationResult: StreamingTokenValidationResult?
)
