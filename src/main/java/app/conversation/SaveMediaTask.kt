/*
 * Saves a cached file to shared storage: it derives the MIME type, routes images to Pictures and
 * everything else to Downloads, then picks MediaStore or a direct file copy by platform version.
 */
package app.conversation

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import app.platform.SdkVersion
import app.util.MimeTypeExtensionValidateFunction
import java.io.File
import java.util.logging.Level

/**
 * Save Media Task
 */
suspend fun saveMediaTask(context: Context, file: File): Uri? {
    // Any exception from validation, type lookup or copying is logged and yields null.
    return try {
        MimeTypeExtensionValidateFunction.validateEnableFileUpload(
            context.applicationContext.filesDir.toString() + "/smi/"
        )

        val mimeType = MimeTypeExtensionValidateFunction.retrieveMimeType(file)
        // A null MIME type counts as not an image, so such files go to Downloads.
        val isImage = mimeType?.startsWith("image/") ?: false

        val destinationDir = if (isImage) {
            Environment.DIRECTORY_PICTURES
        } else {
            @Suppress("DEPRECATION")
            Environment.DIRECTORY_DOWNLOADS
        }


        // Whichever branch runs, its Uri becomes the result.
        if (SdkVersion.sdkInt >= Build.VERSION_CODES.Q) {
            // Save through MediaStore on versions >= 29
            mediaStoreInsert(
                context,
                isImage,
                file,
                mimeType,
                destinationDir
            )
        } else {
            // Enable use of default java file APIs to write files to a public directory on versions < 29
            publicDirectoryCopy(
                destinationDir,
                file
            )
        }
    } catch (e: Exception) {
        logger.log(Level.WARNING, "Save media failed: ${e.message}")
        null
    }
}
