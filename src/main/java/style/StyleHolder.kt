package style

import androidx.compose.ui.graphics.Color

/** The colours of the chat's input controls. */
class StyleHolder(val textColor: Color, val backgroundColor: Color, val secondaryColor: Color, val primaryColor: Color, val errorColor: Color)
