package com.salesforce.android.smi.ui.internal.navigation

import androidx.compose.ui.platform.UriHandler
import entries.UrlDisplayMode
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.NoWhenBranchMatchedException

/**
 * Uri handler that determines whether a link is opened by the default handler or by an inline browser.
 *
 * @param urlDisplayMode [UrlDisplayMode] that determines if we open a link using the default handler or an inline browser.
 * @param defaultUriHandler [UriHandler] used to open links with the default handler.
 * @param openCustomTab Lambda function that is called with the URL of a link opened in the inline browser.
 */
internal class InternalUriHandler(
  val urlDisplayMode: UrlDisplayMode,
  val defaultUriHandler: UriHandler,
  val openCustomTab: (java.net.URL) -> Unit
): UriHandler {

  val logger: Logger = Logger.getLogger("InternalUriHandler")

  override fun openUri(uri: String) {
    val urlDisplayMode = urlDisplayMode
    val defaultUriHandler = defaultUriHandler
    val logger = logger

    // A string that does not parse skips the try below, so exceptions from the default handler on
    // that path are not caught here.
    val parsedUri = Links.parse(uri)
    if (parsedUri != null) {
      // Any failure while opening is logged as a warning and swallowed, and the link is simply not
      // opened.
      try {
        // The full link is logged at INFO.
        logger.log(Level.INFO, "Opening link [${urlDisplayMode.name}]: $uri")
        when(urlDisplayMode.ordinal) {
          0 -> {
            // The parsed form is passed on, which may differ from the original string.
            val imageUri = parsedUri.toString()
            logger.log(Level.INFO, "Opening link using default handler")
            defaultUriHandler.openUri(imageUri)
          }

          1 -> {
            // When no inline URL can be made from the parsed link, inline mode falls back to the
            // default handler.
            val url = Links.inlineUrl(parsedUri)
            if (url != null) {
              logger.log(Level.INFO, "Opening link using inline browser")
              openCustomTab.invoke(url)
            } else {
              val imageUri = parsedUri.toString()
              logger.log(Level.INFO, "Opening link using default handler")
              defaultUriHandler.openUri(imageUri)
            }
          }

          else -> throw NoWhenBranchMatchedException()
        }
      } catch(e: Exception) {
        logger.log(Level.WARNING, "Failed to open link: ${e.message}")
      }
    } else { // the uri string is not a valid uri
      logger.log(Level.INFO, "Opening link using default handler")
      defaultUriHandler.openUri(uri)
    }
  }
}
