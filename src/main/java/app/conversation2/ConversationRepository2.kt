package app.conversation2

import app.conversation.remote.ConversationRepository
import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import retrofit2.HttpException

/**
 * The repository of one conversation's entries: sends the user's entries to the server through the REST
 * client (remote), on dispatcher; its file downloader fetches the files of their attachments.
 */
class ConversationRepository2(
    val remote: ConversationRepository,
    val fileDownloader: FileDownloader?,
    val entryRepository: Any?,
    val dispatcher: CoroutineDispatcher
) {
    /**
     * Sends a message entry (POST .../message, its abstract message): Success with the entry once the server
     * takes it, else Error with the server's answer or the failure.
     */
    suspend fun sendEntry(entry: ConversationEntry): Result<ConversationEntry> = withContext(dispatcher) {
        try {
            val message = (entry.payload as EntryPayload.MessagePayload).abstractMessage
            val response = remote.service.sendMessage(message, entry.conversationId)
            response.body()?.close()
            if (response.isSuccessful) Result.Success(entry) else Result.Error(HttpException(response))
        } catch (e: Exception) {
            Result.Error(e)
        }
    }

    companion object {
        /** The files of an entry: the attachments of an attachments message, else none. */
        fun assetsOf(entry: ConversationEntry): List<FileAsset> =
            ((entry.payload as? EntryPayload.MessagePayload)?.content as? StaticContentFormat.AttachmentsFormat)?.attachments.orEmpty()
    }
}
