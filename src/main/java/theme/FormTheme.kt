package theme

import androidx.compose.ui.graphics.Color

/** The chat's theme for form messages: the colours of their inputs and options. */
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
    )
}

private val formTheme = FormTheme(FormTheme.Colors(Color(0xFF5C5C5C), Color(0xFF181818), Color(0xFF181818), Color(0xFFC9C9C9),
    Color(0xFF0B5CAB), Color(0xFF0B5CAB), Color(0xFFBA0517), Color(0xFFC9C9C9), Color(0xFF0B5CAB), Color.White))

fun smiTheme(): FormTheme = formTheme
