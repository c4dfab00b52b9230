/*
 * Stand-in for the chat SDK's link helpers (the SDK is not served), which InternalUriHandler calls: parse
 * parses a link (null where it doesn't parse), inlineUrl gives the URL that an inline browser can open (http
 * or https; else null).
 */
package com.salesforce.android.smi.ui.internal.navigation

import java.net.URI
import java.net.URL

object Links {
    fun parse(uri: String): URI? = try { URI(uri) } catch (e: Exception) { null }

    fun inlineUrl(uri: URI): URL? = if (uri.scheme == "http" || uri.scheme == "https") uri.toURL() else null
}
