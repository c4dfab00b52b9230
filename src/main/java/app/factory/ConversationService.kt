package app.factory

import app.conversation2.ConversationRepository2
import app.entry.ConversationEntryFactory
import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.RemoteConfiguration
import app.util.MimeTypeExtensionValidateFunction
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.HttpException
import java.io.File
import java.util.UUID
import kotlin.coroutines.cancellation.CancellationException

/**
 * One conversation's service, the chat controller's service provider: the conversation's id, the
 * repository that sends its entries and the factory of the user's entries.
 */
class ConversationService(val conversationId: UUID, val repository: ConversationRepository2) {

    val entryFactory = ConversationEntryFactory()

    /**
     * Checks an entry against the deployment's configuration before it is sent: null when it may be sent, else the error. The
     * configuration's rule is on the user's attachments: an attachments message is refused where the deployment takes none.
     */
    fun validateEntry(configuration: RemoteConfiguration, pendingEntry: ConversationEntry): Result<*>? =
        if (configuration.attachmentConfiguration.endUserToAgent || ConversationRepository2.assetsOf(pendingEntry).isEmpty()) null
        else Result.Error(IllegalStateException("The deployment takes no attachments from the user"))

    /**
     * Sends a file of the user's as an attachment (POST .../file: an attachments message naming the file, and the
     * file): Success with the message's id once the server takes it, else Error with the server's answer or the failure.
     */
    suspend fun uploadFile(file: File, fileName: String): Result<*> = try {
        val id = UUID.randomUUID().toString()
        val mimeType = MimeTypeExtensionValidateFunction.retrieveMimeType(file)
        val attachment = JSONObject().put("name", fileName).put("mimeType", mimeType)
        val message = JSONObject().put("id", id).put("messageType", "StaticContentMessage").put("staticContent",
            JSONObject().put("formatType", "Attachments").put("attachments", JSONArray().put(attachment)))
        val response = repository.remote.service.uploadFile(message.toString().toRequestBody("application/json".toMediaType()),
            MultipartBody.Part.createFormData("file", fileName, file.asRequestBody(mimeType?.toMediaTypeOrNull())), conversationId)
        response.body()?.close()
        if (response.isSuccessful) Result.Success(id) else Result.Error(HttpException(response))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Result.Error(e)
    }
}
