package theme

import androidx.compose.ui.graphics.Color

/** The chat's theme for form messages: the colours of their inputs and options, and of a section's background and footer. */
class FormTheme(val colors: Colors) {
    class Colors(
        val formCharacterCount: Color,
        val formLabel: Color,
        val formText: Color,
        val formBorder: Color,
        val formFocusedBorder: Color,
        val formCursor: Color,
        val formError: Color,
        val optionBorder: Color,
        val optionSelectedBorder: Color,
        val optionBackground: Color,
        val messageInputFormColorContainer: Color = Color.White,
        val messageInputBackBtnTextColor: Color = Color(0xFF0B5CAB),
        val messageInputBackBtnColor: Color = Color.White,
        val progressIndicatorColor: Color = Color(0xFF0B5CAB),
        val progressTrackColor: Color = Color(0xFFC9C9C9),
        val messageInputTextBtnActiveColor: Color = Color.White,
        val messageInputTextBtnInactiveColor: Color = Color(0xFF0B5CAB),
        val messageInputBtnActiveColor: Color = Color(0xFF0B5CAB),
        val messageInputBtnInactiveColor: Color = Color(0xFFEEF4FF),
    )
}

private val formTheme = FormTheme(FormTheme.Colors(Color(0xFF5C5C5C), Color(0xFF181818), Color(0xFF181818), Color(0xFFC9C9C9),
    Color(0xFF0B5CAB), Color(0xFF0B5CAB), Color(0xFFBA0517), Color(0xFFC9C9C9), Color(0xFF0B5CAB), Color.White))

fun smiTheme(): FormTheme = formTheme
