package app.options

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesFormat
import entity.OptionSource

/** A choice's options as the option item table stores them (ConversationEntryRepository): under the entry, in their order, each title also its value. */
fun buildOptionItems(parentEntryId: String, optionItems: List<OptionItem>, formatType: ChoicesFormat.ChoicesFormatType): List<OptionSource> =
    optionItems.mapIndexed { index, item -> OptionSource(item.optionId, item.title, formatType, index.toLong(), item.title, parentEntryId) }
