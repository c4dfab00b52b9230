package app.conversation.converters

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesResponseFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormResponseFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.MessageFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat

/** The stored text of a message's format type: the name of its constant (Text, Buttons, Inputs, ...). */
object MessageConverters {
    fun formatTypeToString(type: MessageFormat.FormatType): String = (type as Enum<*>).name

    /** The format type of a stored name, in the first format family that holds it ("Inputs" is the form's, not its response's). */
    fun toFormatType(name: String): MessageFormat.FormatType =
        listOf<List<MessageFormat.FormatType>>(StaticContentFormat.StaticContentFormatType.entries, ChoicesFormat.ChoicesFormatType.entries,
            ChoicesResponseFormat.ChoicesResponseFormatType.entries, FormFormat.FormFormatType.entries, FormResponseFormat.FormResponseFormatType.entries)
            .flatten().first { (it as Enum<*>).name == name }
}
