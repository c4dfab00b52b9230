/*
 * Wraps several activity-result and list callbacks in one function object, and the kind picks the
 * branch each time it is invoked. The private fields change meaning by kind. For kinds 0 and 1
 * they hold a coroutine scope, a context, a callback or launcher and the captured-photo Uri state.
 * For other kinds the scope field holds the item list and the other fields hold row callbacks and
 * a Modifier. Kinds 0 and 1 act only on a true Boolean result, and then start a coroutine.
 */
package app.ui.callbacks

import android.content.Context
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.ui.attachments.AttachmentListHeader
import app.ui.attachments.AttachmentListItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Shared callback. Kind 0 handles the camera picture result, kind 1 the camera permission
 * result and any other kind builds the attachment list.
 */
class AttachmentListContent private constructor(
    private val kind: Int,
    private val scope: Any?,
    private val context: Any?,
    private val callback: Any?,
    private val state: Any?,
) : (Any?) -> Unit {

  /**
   * Fixes kind 1, the camera-permission handler; the launcher is stored as the callback, which
   * PhotoCaptureCoroutine later launches with the new file Uri.
   */
  constructor(
      scope: CoroutineScope,
      context: Context,
      launcher: ActivityResultLauncher<*>,
      uriState: MutableState<Uri?>,
  ) : this(1, scope, context, launcher, uriState)

  /**
   * The arguments come in a different order from the primary constructor, and each is passed on to
   * the field with the same role.
   */
  constructor(
      scope: Any?,
      callback: Function1<*, *>,
      state: Any?,
      context: Any?,
      kind: Int,
  ) : this(kind, scope, context, callback, state)

  @Suppress("UNCHECKED_CAST")
  override fun invoke(condition: Any?) {
    when (kind) {
      0 -> {
        if (condition as Boolean) {
          (scope as CoroutineScope).launch(
              block =
                  CapturedPhotoCoroutine(
                      callback as (List<Uri>) -> Unit,
                      state as MutableState<Uri?>,
                      context as Context,
                  ),
          )
        }
      }
      1 -> {
        // A false result, such as a denied permission, starts nothing.
        if (condition as Boolean) {
          (scope as CoroutineScope).launch(
              block =
                  PhotoCaptureCoroutine(
                      context as Context,
                      callback as ActivityResultLauncher<*>,
                      state as MutableState<Uri?>,
                  ),
          )
        }
      }
      else -> {
        val lazyListScope = condition as LazyListScope
        lazyListScope.item { AttachmentListHeader() }
        // In this branch the scope field carries the item list, giving one row per entry after the
        // header.
        val items = scope as List<*>
        val size = items.size
        lazyListScope.items(size) { index ->
          AttachmentListItem(
              items,
              callback as (Any?) -> Unit,
              state as Modifier,
              context as (Any?) -> Unit,
              index,
          )
        }
      }
    }
  }
}
