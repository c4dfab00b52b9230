/*
 * Copies the content behind a Uri into the smi directory on the IO dispatcher, via
 * streamToCacheFile.
 */
package app.conversation

import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.InputStream
import java.util.logging.Level

/**
 * Uri to file
 */
suspend fun uriToFile(context: Context, uri: Uri, name: String? = null): File? =
    try {
        val baseName: String = String.format(createFileName(), System.currentTimeMillis())
        val extension: String? = MimeTypeMap.getSingleton()
            .getExtensionFromMimeType(context.applicationContext.contentResolver.getType(uri))
        // The stream is opened before the IO switch; an exception here is logged and gives null.
        val stream: InputStream? = context.applicationContext.contentResolver.openInputStream(uri)
        // Without a given name, the file is named from createFileName plus an extension looked up
        // from the Uri's MIME type.
        val filename: String = name ?: "$baseName.$extension"

        withContext(Dispatchers.IO) {
            streamToCacheFile(stream, context, filename)
        }
    } catch (e: Exception) {
        logger.log(Level.WARNING, "failed to convert uri to file: ${e.message}")
        null
    }
