/*
 * Writes an input stream into a named file in the smi directory, returning that file, or null when
 * the stream is null or the copy throws.
 */
package app.conversation

import android.content.Context
import java.io.File
import java.io.InputStream
import java.util.logging.Level

/**
 * Stream to cache file
 */
suspend fun streamToCacheFile(stream: InputStream?, context: Context, name: String): File? =
    try {
        stream?.let{
            val  outputFile = File(context.getSmiDir(), name)
            outputFile.outputStream().use { file ->
                copyStream(stream, file)
            }
            outputFile
        }
    } catch (e: Exception) {
        logger.log(Level.WARNING, "Failed to write file: ${e.message}")
        null
    }
