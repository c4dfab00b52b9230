package app.chat.ui2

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
