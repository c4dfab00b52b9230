package app.conversation2

import app.conversation.copyStream
import app.conversation.remote.ConversationRepository
import app.core2.ContextHolder
import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import java.io.File

/**
 * Downloads the files of the conversation's attachments from the server (GET of the asset's url, with the REST
 * client's token) into the chat's folder; a file already there is fetched again only when forced.
 */
class FileDownloader(
    private val remote: ConversationRepository,
    private val holder: ContextHolder,
    private val dispatcher: CoroutineDispatcher
) {
    /** The outcome of an asset's download: its file, or why there is none. */
    class DownloadInfo(val assetId: String, val result: Result<File>)

    private val files = MutableStateFlow(HashMap<String, Result<*>>())

    /** Each asset's download so far, by the asset's id. */
    val fileUpdates: Flow<HashMap<String, Result<*>>> = files

    suspend fun download(asset: FileAsset, force: Boolean): DownloadInfo = withContext(dispatcher) {
        val file = File(holder.basePath, File(asset.id).name)
        val result: Result<File> = if (!force && file.exists()) Result.Success(file) else try {
            val response = remote.service.getFileByUrl(asset.url ?: throw IllegalArgumentException("No url: ${asset.id}"))
            val body = response.body()
            if (!response.isSuccessful || body == null) Result.Error(HttpException(response)) else {
                file.parentFile?.mkdirs()
                try {
                    file.outputStream().use { copyStream(body.byteStream(), it) }
                } catch (e: Throwable) {
                    file.delete()
                    throw e
                }
                Result.Success(file)
            }
        } catch (e: Exception) {
            holder.logger.warning("Download failed: ${asset.id}: ${e.message}")
            Result.Error(e)
        }
        if (result is Result.Success) asset.file = file
        files.update { HashMap(it).apply { put(asset.id, result) } }
        DownloadInfo(asset.id, result)
    }
}
