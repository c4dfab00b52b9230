/*
 * Stand-in for the chat SDK's choices response formats
 * (com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesResponseFormat;
 * the SDK is not served): the options that the user selected.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem

sealed interface ChoicesResponseFormat : MessageFormat {
    data class ChoicesResponseSelectionsFormat(val selectedOptions: List<OptionItem>) : ChoicesResponseFormat

    /** The kind of a choices response's content, as the chat's database stores it. */
    enum class ChoicesResponseFormatType : MessageFormat.FormatType { Selections }
}
