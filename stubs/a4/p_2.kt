/*
 * Stand-in for the chat SDK's link helpers (the SDK's class a4.p_2 under its recovered name; the SDK is not
 * served), which InternalUriHandler calls: b parses a link (null where it doesn't parse), c gives the URL that
 * an inline browser can open (http or https; else null).
 */
package a4

import java.net.URI
import java.net.URL

object p_2 {
    fun b(uri: String): URI? = try { URI(uri) } catch (e: Exception) { null }

    fun c(uri: URI): URL? = if (uri.scheme == "http" || uri.scheme == "https") uri.toURL() else null
}
