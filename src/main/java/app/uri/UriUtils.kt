package app.uri

import android.net.Uri

/** A stored address as a Uri (null stays null). */
object UriUtils {
    fun parse(value: String?): Uri? = value?.let { Uri.parse(it) }
}
