/*
 * Stand-in for the chat SDK's option items
 * (com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem;
 * the SDK is not served): an option of a choices message, in the order of its callers' arguments.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.titleItem.TitleItem

sealed class OptionItem {
    abstract val optionId: String

    /** The option's title as shown (a menu option's label). */
    open val title: String? get() = null

    /** An option that the user selected, as a choices response or a form response carries it: its value, title and label. */
    data class SelectionsOptionItem(override val optionId: String, override val title: String? = null, val label: String? = null) : OptionItem()

    sealed class TypedOptionItem : OptionItem() {
        data class TitleOptionItem(override val optionId: String, val parentEntryId: String = "", val titleItem: TitleItem) : TypedOptionItem() {
            override val title get() = titleItem.title
        }

        /** An option of the client menu that a participant change announced, under the entry (parentEntryId) that announced it. */
        data class ParticipantClientMenuOptionItem(override val optionId: String, val parentEntryId: String, val label: String) : TypedOptionItem() {
            override val title get() = label
        }
    }
}
