package app.chat.ui2

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** The chat's spacings, corner radii and borders that its choice views use. */
object SMISpacing {
    val XXSmall = 4.dp
    val Small = 8.dp
}

object SMICornerRadius {
    val Default = 8.dp
}

object SMIBorder {
    val Width = 1.dp
}

/** The chat's colours for its choice buttons: the button's own and its text's, enabled and disabled. */
class SmiTheme(val colors: Colors = Colors(), val palette: Palette = Palette()) {
    class Colors(val buttonBackground: Color = Color.White, val buttonBorder: Color = Color(0xFF0B5CAB))
    class Palette(val buttonText: Color = Color(0xFF0B5CAB), val disabledButtonText: Color = Color(0xFF9E9E9E))
}

private val defaultTheme = SmiTheme()

@Composable
fun smiTheme(): SmiTheme = defaultTheme
