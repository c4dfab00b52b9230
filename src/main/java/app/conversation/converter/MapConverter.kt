package app.conversation.converter

import org.json.JSONObject

/** The stored text of a web view's query and path parameters: a JSON object of strings. */
object MapConverter {
    fun toMap(text: String): Map<String, String> {
        val json = JSONObject(text)
        return json.keys().asSequence().associateWith { json.getString(it) }
    }
}
