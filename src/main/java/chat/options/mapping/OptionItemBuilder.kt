/*
 * Turns option inputs into title options that all point to the given parent entry id, with a
 * missing title becoming an empty title.
 */
package chat.options.mapping

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.titleItem.TitleItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesFormat
import app.conversation.entity.component.OptionItemInput as OptionSource

fun buildOptionItems(
    parentEntryId: String,
    input: List<OptionSource>,
    formatType: ChoicesFormat.ChoicesFormatType
): List<OptionItem.TypedOptionItem.TitleOptionItem> {
    val handler: (OptionSource, Int) -> OptionItem.TypedOptionItem.TitleOptionItem = { source, _ ->
        OptionItem.TypedOptionItem.TitleOptionItem(
            source.optionId,
            parentEntryId,
            TitleItem.DefaultTitleItem(title = source.title ?: ""),
        )
    }
    // The output keeps the input order and size, one option per input.
    return input.mapIndexed { index: Int, source: OptionSource -> handler(source, index) }
}

fun buildFilteredOptionItems(
    parentEntryId: String,
    input: List<OptionSource>
): List<OptionItem.TypedOptionItem.TitleOptionItem> {
    // Sorts by title before mapping: null titles sort first, and the stable sort keeps equal
    // titles in input order, so ["b", null, "a"] comes out as null, "a", "b"; no input is dropped.
    return input
        .sortedWith(compareBy { it.title })
        .map { source ->
            OptionItem.TypedOptionItem.TitleOptionItem(
                source.optionId,
                parentEntryId,
                TitleItem.DefaultTitleItem(title = source.title ?: ""),
            )
        }
}
