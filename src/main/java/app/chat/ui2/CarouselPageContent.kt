/*
 * Lays out one carousel page so that it shrinks and fades as it moves away from the current page.
 * The distance comes from the pager state, and the resulting scale drives both the graphics layer
 * and the alpha.
 */
package app.chat.ui2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.titleItem.TitleItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesFormat
import kotlin.math.abs

/**
 * Content of a carousel page, scaled and faded by its distance from the current page.
 */
@Composable
fun PagerScope.CarouselPageContent(
    pagerState: PagerState,
    modifier: Modifier,
    format: ChoicesFormat.CarouselFormat,
    items: List<OptionItem>,
    onSelection: (OptionItem) -> Unit,
    rendererMessage: Message?,
    page: Int
) {
    // Calculate scale based on page position
    val pageOffset = (pagerState.currentPage - page) + pagerState.currentPageOffsetFraction
    // A distance of 0 gives 1.0, 0.5 gives 0.875 and 1 gives 0.75. A distance of 2 gives 0.5, so
    // the scale keeps falling past one page. Alpha is clamped to 0..1.
    val scale = (1f - abs(pageOffset)) * 0.25f + 0.75f
    // Keyed on scale, so a new layer lambda is built only when the scale changes.
    val scaleLayer = remember(scale) { GraphicsScaleLambda(scale) }

    Box(
        modifier = modifier
            .graphicsLayer(scaleLayer)
            .alpha(scale.coerceIn(0f, 1f))
            .clip(RoundedCornerShape(SMICornerRadius.Default))
    ) {
        // Indexes items with page, so page must be a valid index into items, and the image is
        // looked up for that same item.
        CarouselCard(
            modifier,
            format.findImageByInteractionItem(items[page]),
            items[page],
            onSelection,
            rendererMessage
        )
    }
}
