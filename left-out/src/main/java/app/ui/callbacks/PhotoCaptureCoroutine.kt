/*
 * Runs as the coroutine body that starts once the camera permission is granted. It makes a new
 * file name, builds the file Uri on the IO dispatcher, then stores the Uri and passes it to the
 * camera launcher.
 */
package app.ui.callbacks

import android.content.Context
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState
import app.conversation.CreateFileUri
import app.conversation.FileUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Creates the file for the camera picture off the main thread, then opens the camera with it. */
class PhotoCaptureCoroutine(
    private val context: Context,
    private val cameraLauncher: ActivityResultLauncher<*>,
    private val uriState: MutableState<Uri?>,
) : suspend (CoroutineScope) -> Unit {

  @Suppress("UNCHECKED_CAST")
  override suspend fun invoke(scope: CoroutineScope) {
    val fileName = FileUtils.createFileName()
    val uri = withContext(Dispatchers.IO, CreateFileUri(context, fileName, "jpg"))
    // When no Uri comes back, the camera is not opened and uriState keeps its previous value.
    if (uri != null) {
      // The Uri is stored before launching, so the shared state already holds it when the picture
      // result arrives.
      uriState.value = uri
      (cameraLauncher as ActivityResultLauncher<Uri>).launch(uri)
    }
  }
}
