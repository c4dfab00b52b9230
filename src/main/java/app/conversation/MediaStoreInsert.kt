/*
 * Publishes a file through MediaStore: it inserts a row into the image or downloads collection,
 * then streams the file's bytes into the new entry's output stream.
 */
package app.conversation

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import java.io.File

/**
 * Media store insert
 */
suspend fun mediaStoreInsert(
    context: Context,
    isImage: Boolean,
    sourceFile: File,
    mimeType: String?,
    destinationDirectory: String
): Uri? {
    val resolver = context.contentResolver ?: return null
    val contentUri = if (isImage) {
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI
    } else {
        MediaStore.Downloads.EXTERNAL_CONTENT_URI
    }
    val insertValues = ContentValues()
    insertValues.put(MediaStore.MediaColumns.DISPLAY_NAME, sourceFile.nameWithoutExtension)
    insertValues.put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
    insertValues.put(MediaStore.MediaColumns.RELATIVE_PATH, destinationDirectory)

    // Null is returned only when there is no resolver or the insert gives no Uri; if no output
    // stream opens, the inserted entry's Uri is still returned without a copy.
    val insertedUri = resolver.insert(contentUri, insertValues) ?: return null
    val outputStream = resolver.openOutputStream(insertedUri) ?: return insertedUri
    val inputStream = sourceFile.inputStream()
    outputStream.use { copyStream(inputStream, it) }

    return insertedUri
}
