package app.conversation.uri

import android.net.Uri

/** The stored text of a link: parsed back to a Uri, null stays null. */
object UriConverter {
    fun toUri(text: String?): Uri? = text?.let { Uri.parse(it) }
}
