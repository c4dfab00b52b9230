/*
 * Draws an empty chat bubble background as a Box filled with the message color. Its rounded shape
 * uses the bubble radius on the top corners and on one bottom corner, and the tail radius on the
 * other bottom corner.
 */
package app.conversation.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

import theme.bubbleCornerRadius
import theme.tailCornerRadius

@Composable
internal fun ContainerBorderContent(
    horizontalPadding: Dp,
    verticalPadding: Dp,
    messageBackgroundColor: Color,
    sourcedFromHuman: Boolean,
) {
    val cornerRadius = bubbleCornerRadius
    // The tail corner sits at the bottom end for human-sourced messages, at the bottom start otherwise.
    val bottomStart = if (sourcedFromHuman) cornerRadius else tailCornerRadius
    val bottomEnd = if (sourcedFromHuman) tailCornerRadius else cornerRadius
    // The Box has no children, so it renders only the shaped background. RoundedCornerShape uses
    // start/end corners, so the tail side mirrors in right-to-left layouts.
    Box(
        modifier =
            androidx.compose.foundation.layout.b_2.m(Modifier, horizontalPadding, verticalPadding)
                .background(
                    color = messageBackgroundColor,
                    shape =
                        RoundedCornerShape(
                            topStart = cornerRadius,
                            topEnd = cornerRadius,
                            bottomEnd = bottomEnd,
                            bottomStart = bottomStart,
                        ),
                ),
    )
}
