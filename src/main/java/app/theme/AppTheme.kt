package app.theme

import androidx.compose.ui.graphics.Color

/** The chat's theme for its pickers. */
class AppTheme(val colors: Colors) {
    class Colors(val pickerTitle: Color)
}

private val appTheme = AppTheme(AppTheme.Colors(Color(0xFF181818)))

fun appTheme(): AppTheme = appTheme
