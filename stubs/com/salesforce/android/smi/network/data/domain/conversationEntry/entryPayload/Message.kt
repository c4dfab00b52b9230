/*
 * Stand-in for the chat SDK's messages
 * (com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message; the SDK is not
 * served): the abstract message of a message entry, the body of ConversationService.sendMessage (its kind
 * under messageType, its content under the kind's own field), each kind in the order of its callers' arguments.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesResponseFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormResponseFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.MessageFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
import com.squareup.moshi.Json

sealed interface Message {
    val id: String
    val inReplyToMessageId: String?
    val content: MessageFormat

    data class StaticContentMessage(
        override val id: String,
        override val inReplyToMessageId: String? = null,
        @Json(name = "staticContent") override val content: StaticContentFormat,
        val relatedMessage: Message? = null
    ) : Message

    data class ChoicesMessage @JvmOverloads constructor(
        override val id: String,
        override val inReplyToMessageId: String? = null,
        @Json(name = "choices") override val content: ChoicesFormat,
        val relatedMessage: Message? = null
    ) : Message

    data class ChoicesResponseMessage @JvmOverloads constructor(
        override val id: String,
        override val inReplyToMessageId: String? = null,
        @Json(name = "choicesResponse") override val content: ChoicesResponseFormat,
        val relatedMessage: Message? = null
    ) : Message

    data class FormMessage @JvmOverloads constructor(
        override val id: String,
        override val inReplyToMessageId: String? = null,
        @Json(name = "form") override val content: FormFormat,
        val relatedMessage: Message? = null
    ) : Message

    data class FormResponseMessage @JvmOverloads constructor(
        override val id: String,
        override val inReplyToMessageId: String?,
        @Json(name = "formResponse") override val content: FormResponseFormat,
        val relatedMessage: Message?,
        val senderDisplayName: String? = null
    ) : Message

    /** The kinds of message, as the chat's database stores them. */
    enum class ConversationEntryMessageType { StaticContentMessage, ChoicesMessage, ChoicesResponseMessage, FormMessage, FormResponseMessage, StreamingToken }
}
