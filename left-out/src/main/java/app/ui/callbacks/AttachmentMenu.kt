/*
 * Builds the attachment bottom sheet and registers the activity-result launchers it can trigger.
 * The launchers are registered on every composition whatever isVisible is, and only the sheet
 * depends on it. Picker results go to AttachmentResultCallback objects. The camera path chains two
 * launchers. The permission result starts PhotoCaptureCoroutine through AttachmentListContent kind
 * 1, which stores a new Uri in capturedUri and launches the take-picture launcher. That launcher's
 * result goes to AttachmentListContent kind 0, which holds the same capturedUri.
 */
package app.ui.callbacks

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.W_2
import app.ui.dialog.BottomDialog
import app.ui.sheet.BottomDialogBody
import app.ui.window.BottomDialogProperties

@Composable
fun BottomDialogContainer(
    properties: BottomDialogProperties,
    onDismiss: () -> Unit,
    content: @Composable ColumnScope.() -> Unit,
) {
  BottomDialog(onDismiss, properties) { BottomDialogBody(content, onDismiss) }
}

@Composable
fun AttachmentMenu(
    isVisible: Boolean,
    attachmentCount: Int,
    onDismiss: () -> Unit,
    onAttachmentsUpdated: (List<Uri>) -> Unit,
    showSnackBar: (String) -> Unit,
    properties: BottomDialogProperties = BottomDialogProperties(3),
) {
  val context = LocalContext.current
  val scope = rememberCoroutineScope()
  // Number of attachments that can still be added, at most five in total.
  val remaining = (5 - attachmentCount).coerceIn(0, 5)
  // The file picker does not depend on the remaining count, so it is always registered.
  val fileLauncher =
      rememberLauncherForActivityResult(
          W_2(1),
          remember(scope, onAttachmentsUpdated, context) {
            AttachmentResultCallback(scope, onAttachmentsUpdated, context, 0)
          },
      )
  // A single remaining slot uses the single picker, the multiple picker needs at least two.
  val photoLauncher: ActivityResultLauncher<*>? =
      if (remaining == 1) {
        rememberLauncherForActivityResult(
            W_2(2),
            remember(onAttachmentsUpdated, scope, context) {
              AttachmentResultCallback(scope, onAttachmentsUpdated, context, 1)
            },
        )
      } else if (remaining in 2..5) {
        // For example, three existing attachments leave 5 - 3 = 2, so this picker is capped at two
        // items.
        rememberLauncherForActivityResult(
            ActivityResultContracts.PickMultipleVisualMedia(remaining),
            remember(scope, onAttachmentsUpdated, context) {
              AttachmentResultCallback(scope, onAttachmentsUpdated, context, 2)
            },
        )
      } else {
        // With no slot left there is no photo launcher, and AttachmentAction then shows the limit
        // message instead of launching.
        null
      }
  // Both camera callbacks share this state: the permission path writes the file Uri here before
  // the camera opens, and the picture-result handler receives the same state.
  val capturedUri = remember { mutableStateOf<Uri?>(null) }
  val takePictureLauncher =
      rememberLauncherForActivityResult(
          W_2(7),
          remember(scope, onAttachmentsUpdated, context) {
            AttachmentListContent(scope, onAttachmentsUpdated, capturedUri, context, 0)
          },
      )
  val cameraPermissionLauncher =
      rememberLauncherForActivityResult(
          W_2(4),
          remember(scope, context, takePictureLauncher) {
            // The four-argument constructor means kind 1. takePictureLauncher is a remember key,
            // so a new launcher gets a new handler.
            AttachmentListContent(scope, context, takePictureLauncher, capturedUri)
          },
      )
  if (isVisible) {
    BottomDialogContainer(properties, onDismiss) {
      BottomDialogContent(
          context,
          remaining,
          showSnackBar,
          photoLauncher,
          onDismiss,
          cameraPermissionLauncher,
          fileLauncher,
      )
    }
  }
}
