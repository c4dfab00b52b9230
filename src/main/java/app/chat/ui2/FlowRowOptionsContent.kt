/*
 * Shows each title option as a text action button in list order, passing the tapped option to
 * onSelection.
 */
package app.chat.ui2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem

@Composable
internal fun FlowRowOptionsContent(
    titleOptions: List<OptionItem.TypedOptionItem.TitleOptionItem>,
    onSelection: (OptionItem) -> Unit,
) {
    titleOptions.forEach { option ->
        val optionTitle = option.titleItem.title
        // Keyed on onSelection and the option so each button keeps the same click lambda across
        // recompositions until either changes.
        val handleClick = remember(
            onSelection,
            option,
        ) { { onSelection(option) } }

        TextActionButton(
            text = optionTitle,
            onClick = handleClick,
        )
    }
}
