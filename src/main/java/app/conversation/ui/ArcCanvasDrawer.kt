/*
 * Draws a turning arc on a Compose canvas. An instance is passed wherever a DrawScope lambda is
 * expected, and each call reads the current start angle from the animated progress state, so the
 * arc moves as that state changes.
 */
package app.conversation.ui

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke

internal class ArcCanvasDrawer(
    private val theme: CustomTypingIndicatorTheme,
    private val animatedProgress: State<Float>,
    private val variant: Int,
    ) : (DrawScope) -> Unit {

    override fun invoke(p1: DrawScope) {
        with(p1) {
            // Variant 0 draws a 270-degree arc in the accent colour. Any other value draws a
            // 180-degree arc in the theme colour. Both use an 8-pixel stroke with square ends.
            when (variant) {
                0 -> drawArc(
                    color = theme.accentColor,
                    startAngle = animatedProgress.value,
                    sweepAngle = 270f,
                    useCenter = false,
                    style = Stroke(
                        width = 8f,
                        cap = StrokeCap.Square
                    ),
                )
                else -> drawArc(
                    color = theme.color,
                    startAngle = animatedProgress.value,
                    sweepAngle = 180f,
                    useCenter = false,
                    style = Stroke(
                        width = 8f,
                        cap = StrokeCap.Square
                    ),
                )
            }
        }
    }
}
