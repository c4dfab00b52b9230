package dimens

import androidx.compose.ui.unit.dp

/** The spacings of a form's options. */
val OptionItemSpacing = 4.dp
val OptionItemPadding = 0.dp
val OptionCornerRadius = 8.dp
val OptionBorderWidth = 1.dp
