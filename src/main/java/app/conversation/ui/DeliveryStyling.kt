package app.conversation.ui

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp

/** The chat's colour overrides that its delivery status reads (the default palette unless a host provides one). */
class Styling(val colorPalette: ColorPalette = ColorPalette(), val accentPalette: AccentPalette = AccentPalette()) {
    class ColorPalette(val secondaryBody: Color = Color(0xFF5C5C5C))
    class AccentPalette(val onAccent: Color = Color.White)
}

val StylingOverrides = staticCompositionLocalOf { Styling() }

/** A picture (bitmap) keeps its own colours; a drawn icon takes the tint. */
fun resolveIconTint(tint: Color, painter: Painter): Color = if (painter is BitmapPainter) Color.Unspecified else tint

object Spacing {
    val small = 4.dp
}
