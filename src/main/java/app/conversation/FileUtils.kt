/*
 * Manages files in an app-private "smi" directory and hands them to other apps: it builds unique
 * file names, maps a file to a FileProvider content URI, and wraps that URI in a chooser share
 * intent. shareFile relies on getContentUri, and failures are logged as warnings rather than
 * thrown.
 */
package app.conversation

import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.logging.Level
import java.util.logging.Logger

/**
 * Shared warning logger; the other helpers in this package log through it too.
 */
val logger: Logger = Logger.getLogger("FileUtilsExt")

fun Context.getSmiDir(): File {
    val baseFileDirectory = File(filesDir, "smi")
    // The mkdir result is ignored, so an existing directory is simply reused.
    baseFileDirectory.mkdir()
    return baseFileDirectory
}

fun createFileName(): String {
    val uuid: UUID = UUID.randomUUID()
    // The random UUID keeps names unique; the millisecond timestamp follows it in the name.
    val dateFormat = SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.getDefault())
    val currentTimeString: String = dateFormat.format(Date().time)
    return "$uuid-$currentTimeString"
}

fun Context.getContentUri(file: File?): Uri? =
    try {
        file?.let {
            // Yields null for a null file or when FileProvider throws for it.
            FileProvider.getUriForFile(
                this,
                "${applicationContext.packageName}.com.salesforce.android.smi.ui",
                it
            )
        }
    } catch (e: Exception) {
        logger.log(Level.WARNING, "Failed to get content URI: ${e.message}")
        null
    }

fun Context.shareFile(file: File, name: String) {
    val fileUri: Uri? = getContentUri(file)
    if (fileUri != null) {
        try {
            Intent(Intent.ACTION_SEND).apply {
                type = this@shareFile.contentResolver.getType(fileUri)
                flags = flags or Intent.FLAG_GRANT_READ_URI_PERMISSION
                flags = flags or Intent.FLAG_ACTIVITY_CLEAR_TOP
                clipData = ClipData(
                    name,
                    arrayOf(this.type),
                    ClipData.Item(fileUri)
                )
                putExtra(Intent.EXTRA_STREAM, fileUri)
            }.run {
                this@shareFile.startActivity(Intent.createChooser(this, name))
            }
        } catch (e: Exception) {
            logger.log(Level.WARNING, "Failed to share file ${e.message}")
        }
    } else {
        logger.log(Level.WARNING, "Failed to share content URI")
    }
}
