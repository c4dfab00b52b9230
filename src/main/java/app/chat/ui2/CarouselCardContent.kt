/*
 * Draws one carousel card inside a column: the image with its selected flag, and below it the
 * title option for the same item. A tapped option goes to onSelection, and the message is passed
 * on as rendererMessage.
 */
package app.chat.ui2

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.titleItem.TitleItem

/**
 * Renders the Carousel image card and its associated title with option selection capabilities.
 */
@Composable
fun ColumnScope.CarouselCardContent(
    modifier: Modifier,
    image: FileAsset.ImageAsset.CarouselImage,
    selected: Boolean,
    item: OptionItem,
    onSelection: (OptionItem) -> Unit,
    message: Message?
) {
    // Order matters in the column scope: the image is placed first so the title option sits under
    // it.
    CarouselImage(modifier, image, selected)
    TitleOption(
        item = item,
        modifier = modifier,
        onOptionSelected = onSelection,
        rendererMessage = message
    )
}
