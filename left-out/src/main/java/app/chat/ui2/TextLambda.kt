/*
 * Draws message text. TextLambda chooses the emphasized or primary theme color and places the text
 * in a start-aligned, vertically centered row. MessageTextLambda passes its arguments to
 * MessageText with a null first argument.
 */
package app.chat.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment

/**
 * Renders [text] in a row, using the emphasized text color when [emphasized] is set.
 */
@Composable
fun TextLambda(emphasized: Boolean, text: String) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(SMISpacing.XXSmall, Alignment.Start),
        verticalAlignment = Alignment.CenterVertically
    ) {
        val color = if (emphasized) smiTheme().colors.emphasizedText else smiTheme().colors.primaryText
        Text(text = text, color = color)
    }
}

@Composable
fun MessageTextLambda(text: String, emphasized: Boolean) {
    MessageText(null, text, emphasized)
}
