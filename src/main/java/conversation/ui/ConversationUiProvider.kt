package conversation.ui

import android.content.Context
import app.config.SdkInstances
import entries.UiConfiguration

/**
 * The chat's UI client: its configuration, and the core client that it runs on.
 */
interface ConversationUiProvider {
    val configuration: UiConfiguration

    fun createCoreClient(context: Context): SdkInstances
}
