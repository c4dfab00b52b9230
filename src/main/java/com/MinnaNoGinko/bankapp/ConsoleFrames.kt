package com.MinnaNoGinko.bankapp

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.InternalComposeUiApi
import androidx.compose.ui.platform.InfiniteAnimationPolicy
import androidx.compose.ui.platform.WindowRecomposerPolicy
import androidx.compose.ui.platform.createLifecycleAwareWindowRecomposer
import kotlinx.coroutines.awaitCancellation

/**
 * The console's frames: Robolectric's main looper runs every frame that falls due while it idles, so
 * a composable that asks for frames for ever (a popup that follows its anchor's place on the screen,
 * as a choice list's dropdown does) would keep a line from settling. The windows' recomposers hold an
 * infinite-animation policy that runs no such loop; all other frames run as before.
 */
object ConsoleFrames : InfiniteAnimationPolicy {
    override suspend fun <R> onInfiniteOperation(block: suspend () -> R): R = awaitCancellation()

    @OptIn(InternalComposeUiApi::class, ExperimentalComposeUiApi::class)
    @JvmStatic
    fun install() = WindowRecomposerPolicy.setFactory { view -> view.createLifecycleAwareWindowRecomposer(this) }
}
