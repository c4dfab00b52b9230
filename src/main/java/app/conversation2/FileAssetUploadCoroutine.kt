/*
 * Passes one file asset and the force flag to FileDownloader.download and returns the DownloadInfo
 * it produces unchanged.
 */
package app.conversation2

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset

class FileAssetUploadCoroutine(private val uploader: FileDownloader,
                               private val asset: FileAsset,
                               private val forceUpload: Boolean) {
    suspend operator fun invoke(): FileDownloader.DownloadInfo {
        return uploader.download(asset, forceUpload)
    }
}
