/*
 * When the flag is true, waits two seconds and animates the border to the settled color over three
 * seconds. Only then does it mark the entry hidden.
 */
package app.conversation.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector4D
import androidx.compose.animation.core.tween
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

import kotlinx.coroutines.delay

internal suspend fun delayedReveal(
    borderColor: Animatable<Color, AnimationVector4D>,
    colors: MessageColors,
    visibleState: EntryVisibleState,
    state: State<Boolean>,
) {
    if (state.value) {
        delay(2_000)
        borderColor.animateTo(colors.settledBorderColor, tween(3_000))
        if (!visibleState.hidden) {
            visibleState.hidden = true
        }
    }
}
