package app.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter

/** A picture (bitmap) keeps its own colours; a drawn icon takes the tint. */
fun resolveIconTint(tint: Color, painter: Painter): Color = if (painter is BitmapPainter) Color.Unspecified else tint
