/*
 * Stand-in for the chat SDK's entry payloads
 * (com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload; the SDK is
 * not served): each kind in the order of its callers' arguments. The acknowledgement, participant change and
 * progress indicator payloads are read and written by the tree's generated Moshi adapters
 * (EntryPayload_*JsonAdapter, which Moshi loads by name for a class marked @JsonClass(generateAdapter = true)).
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.event.entries.ParticipantChangedEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.progressIndicators.ProgressIndicator
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken.StreamingToken
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken.StreamingTokenMessageFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing.EstimatedWaitTime
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing.RoutingFailureType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing.RoutingWorkType
import com.squareup.moshi.JsonClass

sealed class EntryPayload {
    abstract val id: String

    data class MessagePayload(
        override val id: String,
        val abstractMessage: Message,
        val messageReason: MessageReason? = null,
        val referenceId: String? = null,
        val wasRevised: Boolean? = null
    ) : EntryPayload() {
        /** The message's content. */
        val content get() = abstractMessage.content

        /** The user's response to the message (a choice, a filled form), once answered. */
        var reply: Message? = null
    }

    @JsonClass(generateAdapter = true)
    data class AcknowledgeDeliveryPayload(
        override val id: String,
        val acknowledgedConversationEntryIdentifier: String,
        val acknowledgementTimestamp: Long
    ) : EntryPayload() {
        var entryType: ConversationEntryType = ConversationEntryType.DeliveryAcknowledgement
    }

    @JsonClass(generateAdapter = true)
    data class AcknowledgeReadPayload(
        override val id: String,
        val acknowledgedConversationEntryIdentifier: String,
        val acknowledgementTimestamp: Long
    ) : EntryPayload() {
        var entryType: ConversationEntryType = ConversationEntryType.ReadAcknowledgement
    }

    @JsonClass(generateAdapter = true)
    data class ParticipantChangedPayload(override val id: String, val entries: List<ParticipantChangedEntry>) : EntryPayload() {
        var entryType: ConversationEntryType = ConversationEntryType.ParticipantChanged
    }

    @JsonClass(generateAdapter = true)
    data class ProgressIndicatorPayload(override val id: String, val progressIndicator: ProgressIndicator) : EntryPayload()

    /** The routing of the conversation to an agent, its failure if any and the estimated wait. */
    data class RoutingResultPayload(
        override val id: String,
        val recordId: String?,
        val failureType: RoutingFailureType,
        val routingType: RoutingType = RoutingType.Unknown,
        val failureReason: String?,
        val estimatedWaitTime: EstimatedWaitTime?
    ) : EntryPayload()

    /** The routing's work for an agent (assigned, accepted, closed, ...). */
    data class RoutingWorkResultPayload(override val id: String, val workType: RoutingWorkType) : EntryPayload()

    /** An entry of a kind the chat does not know, by its id. */
    data class UnknownEntryPayload(override val id: String) : EntryPayload()

    /** A streamed piece of a message (the first of the batch) with the batch's tokens. */
    data class StreamingTokenPayload(override val id: String, val streamingToken: StreamingToken, val streamingTokens: List<StreamingToken> = listOf(streamingToken)) : EntryPayload() {
        /** The text streamed so far: the message tokens' texts in the order of their sequence numbers. */
        val text: String get() = streamingTokens.filterIsInstance<StreamingToken.MessageStreamingToken>().sortedBy { it.sequenceNumber }
            .joinToString("") { (it.token as StreamingTokenMessageFormat.StreamingTextFormat).text }
    }
}
