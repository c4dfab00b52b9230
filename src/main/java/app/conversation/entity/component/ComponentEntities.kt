package app.conversation.entity.component

import android.net.Uri
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.MessageFormat

/** A row of DatabaseAttachment: a file of a message (parentEntryId). */
data class AttachmentEntity(val id: String, val name: String, val mimeType: String?, val url: String?, val parentEntryId: String) {
    /** The names ConversationEntryMapper reads it by: the stored name is the file's title; no description is stored. */
    val title: String get() = name
    val description: String? get() = null
}

/** A row of DatabaseCarousel: the carousel of a message (parentEntryId). */
data class CarouselEntity(val parentEntryId: String)

/** A carousel with its items and attachments. */
data class CarouselInput(
    val carousel: CarouselEntity,
    val itemsWithInteractions: List<ItemWithInteractionsInput>,
    val attachments: List<AttachmentEntity>
)

/** A row of DatabaseItemWithInteractions: an item of a carousel (parentEntryId). */
data class ItemWithInteractionsEntity(val parentEntryId: String, val title: String, val subTitle: String?, val imageId: String, val itemId: Long)

/** A carousel item with its option items. */
data class ItemWithInteractionsInput(val item: ItemWithInteractionsEntity, val optionItems: List<OptionItemInput>)

/** A row of DatabaseOptionItem: an option of a choice (parentId), its type and sort order as format and index. */
data class OptionItemInput(
    val optionId: String,
    val title: String?,
    val format: MessageFormat.FormatType,
    val index: Int,
    val optionValue: String?,
    val parentId: String
) {
    /** The names ConversationEntryMapper reads a selected option by: its id as value, its title as label, its stored value as display label. */
    val value: String get() = optionId
    val label: String? get() = title
    val displayLabel: String? get() = optionValue

    /** The names ParticipantMapper reads a client menu's option by: its id and its sort order. */
    val id: String get() = optionId
    val orderIndex: Int get() = index
}

/** A row of DatabaseRichLink: a link preview of a message (parentEntryId). */
data class RichLinkEntity(
    val imageId: String,
    val title: String,
    val url: String,
    val assetUrl: String,
    val mimeType: String,
    val description: String?,
    val name: String,
    val parentEntryId: String
) {
    /** The names ConversationEntryMapper reads it by: the image (assetUrl, name, mimeType, description as alt text) and the link (url); no size is stored. */
    val imageUrl: String get() = assetUrl
    val imageTitle: String get() = name
    val imageWidth: Int? get() = null
    val imageType: String get() = mimeType
    val imageHeight: Int? get() = null
    val imageAlt: String? get() = description
    val linkUrl: String get() = url
}

/** A row of DatabaseWebView: a web view of a message (parentEntryId), its query and path parameters as maps. */
data class WebViewEntity(
    val id: String,
    val title: String,
    val url: Uri?,
    val queryParams: Map<String, String>,
    val pathParams: Map<String, String>,
    val parentEntryId: String,
    val formattedUrl: Uri?
) {
    /** The names ConversationEntryMapper reads it by: the survey's id, its query parameters, its url. */
    val surveyId: String get() = id
    val parameters: Map<String, String> get() = queryParams
    val uri: String? get() = url?.toString()
}
