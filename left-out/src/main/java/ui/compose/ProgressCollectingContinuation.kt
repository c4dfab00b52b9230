/*
 * Hands the host's progress channel to block as a flow, but only when the host is ready, and
 * requires that block start collecting it.
 */
package ui.compose

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.onStart
import ui.progress.ProgressTracker

class ProgressCollectingContinuation(private val host: ProgressHost,val block: suspend (Flow<*>) -> Unit,private  val progressTracker:ProgressTracker) {

    suspend operator fun invoke(scope: CoroutineScope) {
        if (!host.ready) return

        var collected = false
        val progress = progressTracker.channel.consumeAsFlow().onStart { collected = true }

        block.invoke(progress)

        // onStart sets collected, so returning without collecting the flow throws.
        if (!collected) {
            throw IllegalStateException("You must collect the progress flow")
        }
    }
}
