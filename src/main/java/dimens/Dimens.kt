package dimens

import androidx.compose.ui.unit.dp

/** The chat's card spacings. */
val ContentSpacing = 8.dp
val DividerThickness = 1.dp
val TitlePadding = 8.dp
val AvatarSize = 24.dp
val RowSpacing = 8.dp
