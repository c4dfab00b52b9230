package theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** The chat's theme colours of its message footers: the citation buttons and the timestamp text. */
class ChatThemeColors(val colors: Colors = Colors()) {
    class Colors(
        val citationButtonContainer: Color = Color(0xFFEEF4FF),
        val citationButtonContent: Color = accentColor,
        val timestampText: Color = Color(0xFF5C5C5C),
    )
}

private val defaultColors = ChatThemeColors()

@Composable
fun chatTheme(): ChatThemeColors = defaultColors
