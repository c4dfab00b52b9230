package app.conversation

import android.content.Context
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import java.net.URL

/**
 * The chat's conversation repository; here only what the chat's screens call: openCustomTab, which opens a
 * link of the chat in a custom tab (the inline browser).
 */
class ConversationRepository2 {
    companion object {
        @JvmStatic
        fun openCustomTab(context: Context, url: URL) {
            CustomTabsIntent.Builder().build().launchUrl(context, Uri.parse(url.toString()))
        }
    }
}
