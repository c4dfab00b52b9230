/*
 * Renders the three attachment menu entries. Each entry is wired to an AttachmentAction whose kind
 * selects the photo picker (0), the camera permission request (1) or the file picker (2). Every
 * action gets the same maxCount, so once no slot is left all entries show the limit message, and
 * every action calls onDismiss after running.
 */
package app.ui.callbacks

import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.ui.components.ActionItem
import com.salesforce.android.smi.ui.R

/** Entries of the attachment menu: send photo, take photo and send file. */
@Composable
fun ColumnScope.BottomDialogContent(
    context: Context,
    maxCount: Int,
    showSnackBar: (String) -> Unit,
    photoLauncher: ActivityResultLauncher<*>?,
    onDismiss: () -> Unit,
    cameraPermissionLauncher: ActivityResultLauncher<*>,
    fileLauncher: ActivityResultLauncher<*>,
) {
  // All inputs are remember keys, so the click handler is rebuilt when a launcher or the remaining
  // count changes.
  val callback =
      remember(context, maxCount, showSnackBar, photoLauncher, onDismiss) {
        AttachmentAction(context, maxCount, showSnackBar, onDismiss, photoLauncher, 0)
      }
  ActionItem(
      textResId = R.string.smi_feed_action_menu_photo_send,
      icon = AttachmentMenuIcons.photoSendIcon,
      iconTint = AttachmentMenuIcons.photoSendIconTint,
      onClick = callback,
  )
  val callback2 =
      remember(context, maxCount, showSnackBar, cameraPermissionLauncher, onDismiss) {
        AttachmentAction(context, maxCount, showSnackBar, onDismiss, cameraPermissionLauncher, 1)
      }
  ActionItem(
      textResId = R.string.smi_feed_action_menu_photo_take,
      icon = AttachmentMenuIcons.photoTakeIcon,
      iconTint = AttachmentMenuIcons.photoTakeIconTint,
      onClick = callback2,
  )
  val callback3 =
      remember(context, maxCount, showSnackBar, fileLauncher, onDismiss) {
        // Kind 2 falls into the else branch of AttachmentAction, which launches the file picker
        // with the allowed file types.
        AttachmentAction(context, maxCount, showSnackBar, onDismiss, fileLauncher, 2)
      }
  ActionItem(
      textResId = R.string.smi_feed_action_menu_file_send,
      icon = AttachmentMenuIcons.fileSendIcon,
      iconTint = AttachmentMenuIcons.fileSendIconTint,
      onClick = callback3,
      dividerVisible = true,
  )
}
