/*
 * Fades toPainter in over fromPainter, timing from the first onDraw rather than from construction.
 * Caller alpha and color filter are held in Compose state and applied by drawLayer to each layer,
 * which it centers in the draw area. Until the fade ends, each frame bumps a counter state to
 * request the next one; afterwards only toPainter is drawn.
 */
package app.ui.image

import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.isSpecified
import androidx.compose.ui.geometry.isUnspecified
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.times
import kotlin.time.TimeSource

/**
 * A [Painter] that enables cross-fading between two [Painter]s ([fromPainter] and [toPainter]).
 */
internal class CrossfadePainter(
    private var fromPainter: Painter?,
    private val toPainter: Painter?,
    private val scale: ContentScale,
    private val durationMillis: Int,
    private val reverse: Boolean,
    private val sizeFromSingle: Boolean,
) : Painter() {

    private val frameCounter = mutableIntStateOf(0)
    private var startMark: TimeSource.Monotonic.ValueTimeMark? = null

    private var finished = false
    private val alphaState = mutableFloatStateOf(1f)
    private val colorFilterState = mutableStateOf<ColorFilter?>(null)

    private fun DrawScope.drawLayer(painter: Painter?, alpha: Float) {
        if (painter == null || alpha <= 0) return

        // If either size is unspecified or empty, the painter is drawn at the destination size;
        // otherwise its intrinsic size is scaled, e.g. 100x50 with ContentScale.Fit into 200x200
        // gives 200x100.
        val dstSize = size
        val intrinsicSize = painter.intrinsicSize
        val srcSize = if (intrinsicSize.isUnspecified || intrinsicSize.isEmpty() ||
            dstSize.isUnspecified || dstSize.isEmpty()
        ) {
            dstSize
        } else {
            intrinsicSize * scale.computeScaleFactor(intrinsicSize, dstSize)
        }

        val colorFilter = colorFilterState.value
        if (dstSize.isUnspecified || dstSize.isEmpty()) {
            painter.run {
                draw(
                    size = srcSize,
                    alpha = alpha,
                    colorFilter = colorFilter,
                )
            }
        } else {
            // The inset centers the scaled source, e.g. 200x100 in 200x200 gives insetX 0 and
            // insetY 50; the finally restores the transform even if draw throws, so the next layer
            // is not shifted.
            val dw = dstSize.width - srcSize.width
            val dh = dstSize.height - srcSize.height
            val insetX = dw / 2f
            val insetY = dh / 2f
            drawContext.transform.inset(insetX, insetY, insetX, insetY)
            try {
                painter.run {
                    draw(
                        size = srcSize,
                        alpha = alpha,
                        colorFilter = colorFilter,
                    )
                }
            } finally {
                drawContext.transform.inset(-insetX, -insetY, -insetX, -insetY)
            }
        }
    }

    /**
     * Returning true tells Compose that this painter applies alpha itself; onDraw multiplies it
     * into both layers.
     */
    override fun applyAlpha(alpha: Float): Boolean {
        alphaState.floatValue = alpha
        return true
    }

    override fun applyColorFilter(colorFilter: ColorFilter?): Boolean {
        colorFilterState.value = colorFilter
        return true
    }

    override val intrinsicSize: Size
        get() {
            val from = fromPainter?.intrinsicSize ?: Size.Zero
            val to = toPainter?.intrinsicSize ?: Size.Zero

            val fromSpecified = from.isSpecified
            val toSpecified = to.isSpecified

            // Width and height are maxed separately, e.g. 100x50 and 80x120 give 100x120; a null
            // painter counts as Size.Zero, which is specified.
            return if (fromSpecified && toSpecified) {
                Size(maxOf(from.width, to.width), maxOf(from.height, to.height))
            } else if (sizeFromSingle) {
                when {
                    fromSpecified -> from
                    toSpecified -> to
                    else -> Size.Unspecified
                }
            } else {
                Size.Unspecified
            }
        }

    override fun DrawScope.onDraw() {
        if (finished) {
            drawLayer(
                painter = toPainter,
                alpha = alphaState.floatValue,
            )
            return
        }

        val start = startMark ?: run {
            val mark = TimeSource.Monotonic.markNow()
            startMark = mark
            mark
        }

        // With durationMillis 300, 150 ms elapsed and caller alpha 1, t is 0.5, so toPainter gets
        // 0.5 and fromPainter gets 0.5 with reverse or 1 without; at t 1 a reversed fromPainter
        // reaches 0 and drawLayer skips it.
        val t = start.elapsedNow().inWholeMilliseconds.toFloat() / durationMillis
        val alpha = t.coerceIn(0f, 1f)
        val afterAlpha = alpha * alphaState.floatValue
        val beforeAlpha =
            if (reverse) alphaState.floatValue - afterAlpha else alphaState.floatValue

        finished = t >= 1f
        drawLayer(
            painter = fromPainter,
            alpha = beforeAlpha,
        )

        drawLayer(
            painter = toPainter,
            alpha = afterAlpha,
        )

        // Clearing fromPainter drops the reference, and intrinsicSize then counts it as Size.Zero.
        if (finished) {
            fromPainter = null
        } else {
            // Bumping the counter invalidates the painter so the next frame is drawn.
            frameCounter.intValue = frameCounter.intValue + 1
        }
    }
}
