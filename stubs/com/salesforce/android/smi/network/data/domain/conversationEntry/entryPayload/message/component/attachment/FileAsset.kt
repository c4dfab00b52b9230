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
    }

    data class PdfAsset(override val url: String?, override val title: String?, override val description: String?,
        override val name: String?, override val mimeType: String?) : FileAsset()

    data class UnknownAsset(override val url: String?, override val title: String?, override val description: String?,
        override val name: String?, override val mimeType: String?) : FileAsset()
}
