/*
 * Maps one option input to a title option whose parent entry id is the decimal text of id, so 42
 * gives "42"; a null title becomes an empty title.
 */
package chat.options.mapping

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.titleItem.TitleItem
import app.conversation.entity.component.OptionItemInput as OptionSource

fun OptionSource.toTitleOptionItem(id: Long): OptionItem.TypedOptionItem.TitleOptionItem =
    OptionItem.TypedOptionItem.TitleOptionItem(
        optionId,
        id.toString(),
        TitleItem.DefaultTitleItem(title = title ?: ""),
    )
