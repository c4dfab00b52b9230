/*
 * Copies a file under its own name into a public external storage directory with plain file
 * streams and returns a file Uri for the copy.
 */
package app.conversation

import android.net.Uri
import android.os.Environment
import java.io.File

/**
 * Public directory copy
 */
suspend fun publicDirectoryCopy(
    destinationDirectory: String,
    sourceFile: File
) : Uri {
    val destinationDir = File(
        Environment.getExternalStoragePublicDirectory(destinationDirectory),
        sourceFile.name
    )
    val inputStream = sourceFile.inputStream()
    val outputStream = destinationDir.outputStream()

    outputStream.use { copyStream(inputStream, it) }

    return Uri.fromFile(destinationDir)
}
