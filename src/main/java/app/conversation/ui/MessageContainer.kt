/*
 * Lays out a message as a shaped Material Surface with a row inside. The row holds optional
 * leading content followed by the padded main content. The border width and color are read from
 * state during composition, so the Surface recomposes as an animation such as delayedReveal
 * changes them.
 */
package app.conversation.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector4D
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp

@Composable
internal fun MessageContainer(
    modifier: Modifier,
    colors: MessageColors,
    borderColor: Animatable<Color, AnimationVector4D>,
    shape: Shape,
    borderWidth: State<Dp>,
    useIntrinsicHeight: Boolean,
    spacing: Dp,
    leadingContent: (@Composable () -> Unit)?,
    contentPadding: PaddingValues,
    content: @Composable () -> Unit,
) {
    // The empty semantics block with mergeDescendants = false adds a node that does not merge its
    // children, so each child keeps its own accessibility node.
    Surface(
        modifier = modifier.semantics(mergeDescendants = false) {},
        shape = shape,
        color = colors.containerColor,
        contentColor = colors.contentColor,
        border = BorderStroke(width = borderWidth.value, color = borderColor.value),
    ) {
        Row(
            modifier = if (useIntrinsicHeight) {
                Modifier.height(
                    IntrinsicSize.Max,
                )
            } else {
                Modifier
            },
            horizontalArrangement = Arrangement.spacedBy(spacing),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Without leading content the row has one child, and spacedBy adds no gap.
            leadingContent?.invoke()
            // contentPadding wraps only the main content, not the leading content.
            Box(modifier = Modifier.padding(contentPadding)) {
                content()
            }
        }
    }
}
