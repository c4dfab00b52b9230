/*
 * Stand-in for the chat SDK's title items
 * (com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.titleItem.TitleItem;
 * the SDK is not served): the title of an option.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.titleItem

sealed class TitleItem {
    abstract val title: String

    data class DefaultTitleItem(override val title: String) : TitleItem()

    /** The title of a rich link's link. */
    data class TitleLinkItem(override val title: String) : TitleItem()
}
