package handlers

import com.veldetra.plugin.SfdcMessagingPlugin

/**
 * Cancellation handler chosen by kind. Kind 4: the plugin's token request was cancelled, so a later
 * token response resumes nothing.
 */
class PluginCancelHandler(val target: Any, val kind: Int) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        (target as SfdcMessagingPlugin).userVerificationContinuation = null
    }
}
