package app.theme

import androidx.compose.ui.unit.dp

/** The attachment viewer's spacings. */
object Dimens {
    val contentPadding = 16.dp
}
