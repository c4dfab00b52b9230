package app.conversation.converters

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.MessageFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat

/** The stored text of a message's format type: the name of its constant (Text, Buttons, Inputs, ...). */
object MessageConverters {
    fun formatTypeToString(type: MessageFormat.FormatType): String = (type as Enum<*>).name

    /** The format type of a stored name, among the format families of the chat's messages. */
    fun toFormatType(name: String): MessageFormat.FormatType =
        StaticContentFormat.StaticContentFormatType.entries.firstOrNull { it.name == name } ?: FormFormat.FormFormatType.valueOf(name)
}
