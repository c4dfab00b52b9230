/*
 * Uploads one possibly null URI by running uploadFile on the IO dispatcher and returning its
 * result unchanged.
 */
package app.conversation

import android.content.Context
import android.net.Uri
import com.salesforce.android.smi.common.api.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ChatController.uploadUri(context: Context, uri: Uri?, fileName: String): Result<*> {
    return withContext(Dispatchers.IO) {
        uploadFile(
            context = context,
            uri = uri,
            fileName = fileName
        )
    }
}
