/*
 * Stand-in for the chat SDK's option items
 * (com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem;
 * the SDK is not served): an option of a choices message, in the order of its callers' arguments.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.titleItem.TitleItem

sealed class OptionItem {
    abstract val optionId: String

    sealed class TypedOptionItem : OptionItem() {
        data class TitleOptionItem(override val optionId: String, val parentEntryId: String, val titleItem: TitleItem) : TypedOptionItem()
    }
}
