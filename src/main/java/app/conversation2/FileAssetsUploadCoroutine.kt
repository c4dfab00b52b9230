/*
 * Runs FileAssetUploadCoroutine for every asset at once, as one async child per asset in the
 * calling CoroutineScope, then waits for all of them. Results keep the order of the assets list,
 * and an empty list gives an empty result. awaitAll throws the first failure.
 */
package app.conversation2

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

class FileAssetsUploadCoroutine(private val assets: List<FileAsset>,
                                private val uploader: FileDownloader,
                                private val forceUpload: Boolean) {

    suspend operator fun CoroutineScope.invoke(): List<FileDownloader.DownloadInfo?> {
        return assets.map { attachment ->
            async {
                FileAssetUploadCoroutine(uploader, attachment, forceUpload).invoke()
            }
        }.awaitAll()
    }
}
