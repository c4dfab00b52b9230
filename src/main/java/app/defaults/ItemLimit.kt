package app.defaults

import android.content.Context
import app.config.SdkHolder
import app.config.SdkInstances
import conversation.ui.ConversationUiProvider
import entries.ComposeLocals
import entries.UiConfiguration

/**
 * Function object chosen by kind. Kind 15 makes the chat's UI client for a UiConfiguration: its core
 * client is the one that SdkHolder's client holds for that configuration.
 */
class ItemLimit(val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val configuration = p1 as UiConfiguration
        return object : ComposeLocals, ConversationUiProvider {
            override val configuration = configuration

            override fun createCoreClient(context: Context): SdkInstances =
                SdkHolder.INSTANCE.client.getOrCreate(Pair(context.applicationContext, configuration)) as SdkInstances
        }
    }
}
