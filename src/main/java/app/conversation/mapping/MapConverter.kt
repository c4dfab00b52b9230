package app.conversation.mapping

import app.conversation.converters.MessageConverters
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.MessageFormat
import org.json.JSONObject

/** A stored map (a web view's query and path parameters): a JSON object of texts. */
object MapConverter {
    fun toMap(value: String): Map<String, String> {
        val json = JSONObject(value)
        return json.keys().asSequence().associateWith { json.getString(it) }
    }
}

/** The format type of a stored name (MessageConverters.toFormatType). */
fun String.toFormatType(): MessageFormat.FormatType = MessageConverters.toFormatType(this)
