package app.chat.ui2

import androidx.compose.ui.graphics.GraphicsLayerScope

/**
 * Applies scaleX and scaleY transformations to a graphics layer scope in Jetpack Compose.
 * @param scale The scaling factor to apply. Values: >1.0 = enlarge, <1.0 = shrink.
 */
fun GraphicsScaleLambda(scale: Float): GraphicsLayerScope.() -> Unit = {
    scaleX = scale
    scaleY = scale
}
