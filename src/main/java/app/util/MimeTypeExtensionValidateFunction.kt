package app.util

import android.webkit.MimeTypeMap
import java.io.File

/** Checks before an attachment's file is saved: the chat's file folder is there, and the file's MIME type from its extension. */
object MimeTypeExtensionValidateFunction {

    /** Makes sure the folder of the chat's files exists; throws when it can't be made. */
    fun validateEnableFileUpload(path: String) {
        val folder = File(path)
        if (!folder.isDirectory && !folder.mkdirs()) throw IllegalStateException("No file folder: $path")
    }

    /** The MIME type of the file's extension, or null when the extension has none. */
    fun retrieveMimeType(file: File): String? =
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.lowercase())
}
