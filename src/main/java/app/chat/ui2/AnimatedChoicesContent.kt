/*
 * Filters the given options down to title options and shows them in a carousel row that reports
 * the chosen option through onSelection; all other option kinds are dropped.
 */
package app.chat.ui2

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem

@Composable
internal fun AnimatedVisibilityScope.AnimatedChoicesContent(
    optionItems: List<OptionItem>,
    onSelection: (OptionItem) -> Unit,
) = optionItems.filterIsInstance<OptionItem.TypedOptionItem.TitleOptionItem>()
    .let { CarouselRow(it, onSelection) }
