/*
 * Stand-in for the chat SDK's choices formats
 * (com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesFormat;
 * the SDK is not served): each kind (its formatType in JSON) in the order of its callers' arguments.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem

sealed interface ChoicesFormat : MessageFormat {
    val optionItems: List<OptionItem>

    data class QuickRepliesFormat(override val optionItems: List<OptionItem>, val text: String) : ChoicesFormat

    data class DisplayableOptionsFormat(override val optionItems: List<OptionItem>, val text: String) : ChoicesFormat
}
