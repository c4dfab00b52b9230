/*
 * Stand-in for the chat SDK's link item of a rich link
 * (com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.richLink.LinkItem;
 * the SDK is not served): the link's address and title, in the order of its callers' arguments.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.richLink

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.titleItem.TitleItem

data class LinkItem(val uri: String?, val titleItem: TitleItem) {
    /** The link's address as the chat's database stores it (empty without one). */
    val url: String get() = uri.orEmpty()
}
