package app.conversation.model

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.MessageReason
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.MessageFormat

/**
 * Base columns of one message entry; text, inReplyToMessageId, messageReason and wasRevised are nullable, so readers must
 * handle them missing.
 */
class DatabaseMessage(
    val entryId: String,
    val messageType: Message.ConversationEntryMessageType,
    val formatType: MessageFormat.FormatType,
    val text: String?,
    val inReplyToMessageId: String?,
    val messageReason: MessageReason?,
    val identifier: String,
    val wasRevised: Boolean?,
)
