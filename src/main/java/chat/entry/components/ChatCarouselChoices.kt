/*
 * Shows a carousel-format choices message as a horizontal pager with one page per option item,
 * each drawn by CarouselPageContent with the pager state, the option list, the reply and the
 * selection callback.
 */
package chat.entry.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.chat.ui2.CarouselPageContent
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesFormat

/** A carousel of choices: one page an option, the neighbouring pages peeking at the sides. */
@Composable
fun ChatCarouselChoices(modifier: Modifier?, format: ChoicesFormat.CarouselFormat, reply: Message?, onSelection: (OptionItem) -> Unit) {
    // The page count is read through a lambda, so it follows the option list's size; an empty list
    // gives no pages.
    val pagerState = rememberPagerState { format.optionItems.size }
    // The 48 dp side padding narrows each page so its neighbours show at the edges; a null
    // modifier falls back to Modifier.
    HorizontalPager(pagerState, (modifier ?: Modifier).fillMaxWidth(), contentPadding = PaddingValues(horizontal = 48.dp)) { page ->
        CarouselPageContent(pagerState, Modifier, format, format.optionItems, onSelection, reply, page)
    }
}
