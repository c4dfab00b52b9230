package app.conversation.ui

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/** The chat's colour overrides that its delivery status reads (the default palette unless a host provides one). */
class Styling(val colorPalette: ColorPalette = ColorPalette(), val accentPalette: AccentPalette = AccentPalette()) {
    class ColorPalette(val secondaryBody: Color = Color(0xFF5C5C5C))
    class AccentPalette(val onAccent: Color = Color.White)
}

val StylingOverrides = staticCompositionLocalOf { Styling() }
