package app.conversation.model

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.MessageReason
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.MessageFormat

/**
 * Base columns of one message entry; text, title, reason and hidden are nullable, so readers must
 * handle them missing.
 */
class DatabaseMessage(
    val entryId: String,
    val messageType: Message.ConversationEntryMessageType,
    val formatType: MessageFormat.FormatType,
    val text: String?,
    val title: String?,
    val reason: MessageReason?,
    val identifier: String,
    val hidden: Boolean?,
)
