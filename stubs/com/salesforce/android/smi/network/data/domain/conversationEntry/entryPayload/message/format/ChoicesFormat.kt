/*
 * Stand-in for the chat SDK's choices formats
 * (com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesFormat;
 * the SDK is not served): each kind (its formatType in JSON) in the order of its callers' arguments.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem

sealed interface ChoicesFormat : MessageFormat {
    val optionItems: List<OptionItem>

    /** The kind, as the chat's database stores it. */
    val formatType: ChoicesFormatType

    data class QuickRepliesFormat(override val optionItems: List<OptionItem>, val text: String) : ChoicesFormat {
        override val formatType get() = ChoicesFormatType.QuickReplies
    }

    data class DisplayableOptionsFormat(override val optionItems: List<OptionItem>, val text: String) : ChoicesFormat {
        override val formatType get() = ChoicesFormatType.Buttons
    }

    data class CarouselFormat(override val optionItems: List<OptionItem>, val images: List<FileAsset.ImageAsset.CarouselImage>) : ChoicesFormat {
        override val formatType get() = ChoicesFormatType.Carousel

        /** The image of an option: the one at the option's place. */
        fun findImageByInteractionItem(item: OptionItem): FileAsset.ImageAsset.CarouselImage? = images.getOrNull(optionItems.indexOf(item))
    }

    /** The kind of a choices message's content, as the chat's database stores it. */
    enum class ChoicesFormatType : MessageFormat.FormatType { QuickReplies, Buttons, Carousel }
}
