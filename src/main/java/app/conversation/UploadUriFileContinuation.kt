/*
 * Converts a URI to a file on the IO dispatcher, then uploads that file under the given name
 * through the conversation service.
 */
package app.conversation

import android.content.Context
import android.net.Uri
import app.factory.ConversationService
import com.salesforce.android.smi.common.api.Result
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ChatController.uploadFile(
    context: Context,
    uri: Uri?,
    fileName: String
): Result<*> {
    var file: File? = null
    uri?.let { fileUri ->
        file =
            withContext(Dispatchers.IO) {
                uriToFile(context, fileUri)
            }
    }

    // A null uri, or no file from the conversion, produces a File not found error instead of an
    // upload.
    val result =
        file?.let { file ->
            (this.serviceProvider as ConversationService).uploadFile(file = file, fileName = fileName)
        }
            ?: Result.Error(
                Exception(
                    "File not found"
                )
            )

    return result
}
