/*
 * Runs the concurrent attachment upload on the main dispatcher and wraps the list of per-URI
 * results in one Success, even when some of those results are errors.
 */
package app.conversation

import android.content.Context
import android.net.Uri
import com.salesforce.android.smi.common.api.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ChatController.uploadAttachmentsRequest(
    context: Context,
    fileName: String,
    uris: List<Uri>
): Result<*> {
    val results =
        withContext(Dispatchers.Main) {
            uploadAttachments(
                context = context,
                uris = uris,
                fileName = fileName
            )
        }
    return Result.Success(results)
}
