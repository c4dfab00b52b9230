package app.conversation

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.util.logging.Level

/**
 * Stream copier
 */
suspend fun copyStream(inputStream: InputStream?, outputStream: OutputStream): Unit? =
    withContext(Dispatchers.IO) {
        try {
            // The result is null only for a null input stream. Every other path returns Unit.
            inputStream?.let { it ->
                (it as? BufferedInputStream ?: BufferedInputStream(it))
                    .use { input ->
                    // Setup output stream
                    val output = ByteArrayOutputStream(Math.max(DEFAULT_BUFFER_SIZE, input.available()))
                    // Read in the streams in chunks
                    val arr = ByteArray(DEFAULT_BUFFER_SIZE)
                    var endOfStream = input.read(arr)
                    while (endOfStream >= 0) {
                        output.write(arr, 0, endOfStream)
                        endOfStream = input.read(arr)
                    }
                    // Actually write out the bytes to the OutputStream
                    outputStream.write(output.toByteArray())
                    // This closes the caller's output stream, so nothing can be written to it
                    // afterwards.
                    outputStream.close()
                }
                it.close()
            }
        } catch (e: Exception) {
            // Errors are logged and rethrown, so callers never see a partial copy as a normal return.
            logger.log(Level.WARNING, "Failed to write file: ${e.message}")
            throw e
        }
    }
