package chat.theme

import androidx.compose.ui.unit.dp
import app.chat.ui2.SMISpacing
import dimens.AvatarSize

/** The entry bubble's spacings and sizes. */
object Spacing {
    val Small = SMISpacing.Small
    val Medium = 12.dp
}

object Insets {
    val Default = 4.dp
}

object Sizes {
    val Avatar = AvatarSize
}
