/*
 * Sets the host's ready flag, then runs its callback.
 */
package ui.compose

import kotlinx.coroutines.CoroutineScope

class FlagUpdateContinuation(
    private val owner: ProgressHost,
    private val value: Boolean
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // The tracker is cancelled only when ready goes from true to false while nothing is
        // observing.
        if (!value
            && !owner.observing
            && owner.ready
        ) {
            owner.progressTracker?.cancel()
        }

        owner.ready = value
        owner.callback?.invoke()
    }
}
