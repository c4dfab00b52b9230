/*
 * Uploads every URI concurrently under the same file name and returns their results in input
 * order; an empty list gives an empty result list.
 */
package app.conversation

import android.content.Context
import android.net.Uri
import com.salesforce.android.smi.common.api.Result
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

suspend fun ChatController.uploadAttachments(
    uris: List<Uri>,
    context: Context,
    fileName: String
): List<Result<*>> = coroutineScope {
    uris
        .map { uri ->
            async {
                uploadUri(context = context, fileName = fileName, uri = uri)
            }
        }.awaitAll()
}
