package theme

import androidx.compose.ui.graphics.Color

/** The chat's colours of its cards: neutral (titles, dividers, secondary text) and accent (option buttons, enabled, selected, disabled). */
class ChatColors(val neutral: Neutral = Neutral(), val accent: Accent = Accent()) {
    class Neutral(val background: Color = Color(0xFFF3F3F3), val text: Color = Color(0xFF181818), val divider: Color = Color(0xFFC9C9C9),
        val secondaryText: Color = Color(0xFF5C5C5C))
    class Accent(
        val container: Color = Color.White,
        val content: Color = accentColor,
        val selectedContainer: Color = accentColor,
        val selectedContent: Color = Color.White,
        val disabledContent: Color = Color(0xFF9E9E9E),
    )
}

val chatColors = ChatColors()
