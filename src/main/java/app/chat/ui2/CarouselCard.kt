package app.chat.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesResponseFormat
import theme.chatColors

/** A carousel page's card: the option's image over its title; the chosen option's image is marked. */
@Composable
fun CarouselCard(modifier: Modifier, image: FileAsset.ImageAsset.CarouselImage?, item: OptionItem, onSelection: (OptionItem) -> Unit, message: Message?) {
    val selected = ((message?.content as? ChoicesResponseFormat.ChoicesResponseSelectionsFormat)?.selectedOptions?.firstOrNull()?.optionId) == item.optionId
    Column {
        if (image != null) {
            CarouselCardContent(modifier, image, selected, item, onSelection, message)
        } else {
            TitleOption(item, modifier, onSelection, message)
        }
    }
}

/** A carousel image (no picture is fetched: a plain block, described by the image's description or title), accent-coloured once chosen. */
@Composable
fun CarouselImage(modifier: Modifier, image: FileAsset.ImageAsset.CarouselImage, selected: Boolean) {
    Box(modifier.fillMaxWidth().height(96.dp).background(if (selected) chatColors.accent.selectedContainer else chatColors.neutral.background)
        .semantics { contentDescription = image.description ?: image.title ?: image.id })
}

/** A carousel option's title as a button, which chooses it while the choices have no response. */
@Composable
fun TitleOption(item: OptionItem, modifier: Modifier, onOptionSelected: (OptionItem) -> Unit, rendererMessage: Message?) {
    Box(modifier) {
        TextActionButton((item as? OptionItem.TypedOptionItem.TitleOptionItem)?.titleItem?.title ?: item.optionId) { if (rendererMessage == null) onOptionSelected(item) }
    }
}
