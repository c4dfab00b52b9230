package theme

import androidx.compose.ui.graphics.Color

/** The chat's accent colour: the blue of its buttons, options, focused borders, progress bar and agent avatar. */
val accentColor = Color(0xFF0B5CAB)

/**
 * The chat's theme for form messages: the colours of their inputs and options, and of a section's background and footer;
 * and of its choice buttons: the button's own and its text's, enabled and disabled.
 */
class FormTheme(val colors: Colors, val palette: Palette = Palette()) {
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
        val messageInputBackBtnTextColor: Color = accentColor,
        val messageInputBackBtnColor: Color = Color.White,
        val progressIndicatorColor: Color = accentColor,
        val progressTrackColor: Color = Color(0xFFC9C9C9),
        val messageInputTextBtnActiveColor: Color = Color.White,
        val messageInputTextBtnInactiveColor: Color = accentColor,
        val messageInputBtnActiveColor: Color = accentColor,
        val messageInputBtnInactiveColor: Color = Color(0xFFEEF4FF),
        val buttonBackground: Color = Color.White,
        val buttonBorder: Color = accentColor,
    )
    class Palette(val buttonText: Color = accentColor, val disabledButtonText: Color = Color(0xFF9E9E9E))
}

private val formTheme = FormTheme(FormTheme.Colors(Color(0xFF5C5C5C), Color(0xFF181818), Color(0xFF181818), Color(0xFFC9C9C9),
    accentColor, accentColor, Color(0xFFBA0517), Color(0xFFC9C9C9), accentColor, Color.White))

fun smiTheme(): FormTheme = formTheme
