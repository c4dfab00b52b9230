/*
 * Draws a choices message as a card. ChoicesOptionList wraps the content in a non-local EntryCard,
 * keeps only title options and narrows the message to a choices response. ChoicesResponseContent
 * then shows a heading and one divider plus button per option. Whether a response exists decides
 * the whole state: without one every button is enabled and reports its option, and with one every
 * button is disabled and only the first selected option gets the selected colours.
 */
package app.chat.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import card.EntryCard
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesResponseFormat
import dimens.ContentSpacing
import dimens.DividerThickness
import dimens.TitlePadding
import theme.chatColors

@Composable
private fun ChoicesResponseContent(
    responseLabelText: String,
    choices: List<OptionItem.TypedOptionItem.TitleOptionItem>,
    responseEntry: Message.ChoicesResponseMessage?,
    handleOptionSelection: (OptionItem) -> Unit
) {

    // Only the first selected option counts; with selections [b, c] only b is highlighted. This is
    // null when there is no response, its content is another format, or nothing was selected, so
    // then no option matches.
    val selectedId: String? =
        (responseEntry?.content as? ChoicesResponseFormat.ChoicesResponseSelectionsFormat)
            ?.selectedOptions
            ?.firstOrNull()
            ?.optionId

    Column {

        ChoiceTitleText(
            responseLabelText,
            backgroundColor = chatColors.neutral.background,
            modifier = Modifier.semantics(mergeDescendants = true) { heading() },
            textColor = chatColors.neutral.text
        )

        choices.forEach { option: OptionItem.TypedOptionItem.TitleOptionItem ->
            val containerColor: Color = if (selectedId == option.optionId) {
                chatColors.accent.selectedContainer
            } else {
                chatColors.accent.container
            }
            val contentColor: Color = if (selectedId == option.optionId) {
                chatColors.accent.selectedContent
            } else {
                chatColors.accent.disabledContent
            }
            // Once answered, the buttons are disabled and the chosen option keeps its own colours
            val colors = ButtonDefaults.buttonColors(
                containerColor = chatColors.accent.container,
                contentColor = chatColors.accent.content,
                disabledContainerColor = containerColor,
                disabledContentColor = contentColor
            )
            // Each option gets a divider above it, so the first divider also separates the heading
            // from the buttons.
            HorizontalDivider(
                thickness = DividerThickness,
                color = chatColors.neutral.divider
            )
            // Enabled only while no response exists; a click passes the option itself, not just
            // its id, to the handler.
            Button(
                onClick = { handleOptionSelection(option) },
                enabled = responseEntry == null,
                shape = RoundedCornerShape(ContentSpacing),
                colors = colors,
                contentPadding = PaddingValues(ContentSpacing)
            ) {
                Text(text = option.titleItem.title)
            }
        }
    }
}

/**
 * Fills the width and paints its background before the padding modifier, so the colour also covers
 * the padded area; textColor falls back to the colour of the current text style.
 */
@Composable
private fun ChoiceTitleText(
    text: String,
    backgroundColor: Color,
    modifier: Modifier = Modifier,
    textColor: Color = LocalTextStyle.current.color
) {
    Text(
        text = text,
        modifier = modifier
            .background(color = backgroundColor, shape = RectangleShape)
            .fillMaxWidth()
            // Material 3 has a minimum touch target size of 48.dp
            .minimumInteractiveComponentSize()
            .padding(TitlePadding),
        color = textColor,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.bodyMedium
    )
}

@Composable
internal fun ChoicesOptionList(
    entryId: String,
    title: String,
    optionItems: List<OptionItem>,
    message: Message?,
    onSelection: (OptionItem) -> Unit
) {
    val paddingValue: Dp = ContentSpacing
    EntryCard(
        isLocal = false,
        entryId = entryId,
        contentPadding = PaddingValues(paddingValue)
    ) {
        // A message that is null or of another type is treated as unanswered, so the buttons stay
        // enabled.
        ChoicesResponseContent(
            title,
            optionItems.filterIsInstance<OptionItem.TypedOptionItem.TitleOptionItem>(),
            message as? Message.ChoicesResponseMessage,
            onSelection
        )
    }
}
