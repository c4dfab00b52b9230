/*
 * Stand-in for the chat SDK's file assets
 * (com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset;
 * the SDK is not served): a file of an attachment (its url on the server; file, once downloaded), each kind in
 * the order of its callers' arguments.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment

import java.io.File

sealed class FileAsset {
    abstract val url: String?
    abstract val title: String?
    abstract val description: String?
    abstract val name: String?
    abstract val mimeType: String?

    /** The asset's id: its name, else its url. */
    open val id: String get() = name ?: url ?: ""

    /** The downloaded file, once there is one. */
    @Transient var file: File? = null

    data class ImageAsset(override val url: String?, override val title: String?, override val description: String?,
        override val name: String?, override val mimeType: String?) : FileAsset() {
        /** An image of a carousel of choices. */
        data class CarouselImage(override val url: String?, override val title: String?, override val description: String?,
            override val name: String?, override val mimeType: String?) : FileAsset()

        /** The image of a rich link (its size where known, its alt text as description); a link without an image stores an empty one. */
        data class RichLinkImage(override val url: String? = null, override val title: String? = null, val width: Int? = null,
            override val mimeType: String = "", val height: Int? = null, override val description: String? = null) : FileAsset() {
            override val name: String get() = title.orEmpty()
        }

        /** The image MIME types that an attachment is shown as an image for. */
        enum class ImageMimeType(val value: String) {
            PNG("image/png"), GIF("image/gif"), BMP("image/bmp"), JPG("image/jpg"), TIFF("image/tiff"), JPEG("image/jpeg")
        }
    }

    data class PdfAsset(override val url: String?, override val title: String?, override val description: String?,
        override val name: String?, override val mimeType: String?) : FileAsset() {
        /** The MIME type that an attachment is shown as a PDF for. */
        enum class PdfMimeType(val value: String) { PDF("application/pdf") }
    }

    data class UnknownAsset(override val url: String?, override val title: String?, override val description: String?,
        override val name: String?, override val mimeType: String?) : FileAsset()
}
