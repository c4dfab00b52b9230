package theme

import androidx.compose.ui.graphics.Color
import style.StyleHolder

/** The chat's theme: the style of its input controls. */
class ChatTheme(val style: StyleHolder) {
    companion object {
        val current = ChatTheme(StyleHolder(Color.Black, Color.White, Color.Gray, accentColor, Color(0xFFBA0517)))
    }
}
