/*
 * Fixed dp sizes for the chat cards: top-level spacings plus grouped spacing and corner-radius
 * constants.
 */
package dimens

import androidx.compose.ui.unit.dp

/** The chat's card spacings. */
val ContentSpacing = 8.dp
val DividerThickness = 1.dp
val TitlePadding = 8.dp
val AvatarSize = 24.dp
val RowSpacing = 8.dp

object Spacing {
    val small = 4.dp
    val citation = 4.dp
    val footerItem = 4.dp
    val sectionSpacing = 16.dp
    val buttonPadding = 8.dp
}

object CornerRadius {
    val citationButton = 12.dp
}
