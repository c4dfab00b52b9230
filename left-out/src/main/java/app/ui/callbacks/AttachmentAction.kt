package app.ui.callbacks

import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import app.attachments.AttachmentTypes
import app.ui.actions.LauncherAction
import com.salesforce.android.smi.ui.R

/**
 * Menu action: kind 0 opens the photo picker, kind 1 asks for the camera permission and any
 * other kind opens the file picker. Shows the limit message when no attachment slot is left.
 */
class AttachmentAction(
    private val context: Context,
    private val maxCount: Int,
    private val showSnackBar: (String) -> Unit,
    private val onDismiss: () -> Unit,
    private val launcher: ActivityResultLauncher<*>?,
    private val kind: Int,
) : () -> Unit {

  @Suppress("UNCHECKED_CAST")
  override fun invoke() {
    when (kind) {
      0 -> {
        val launchPicker: () -> Unit = LauncherAction(launcher, 8)
        // Only 0 or values above 5 show the limit message; AttachmentMenu passes a null photo
        // launcher only when no slot is left.
        when (maxCount in 1..5) {
          true -> launchPicker.invoke()
          false ->
              showSnackBar.invoke(context.getString(R.string.smi_alert_attachment_limit_reached))
        }
      }
      1 -> {
        when (maxCount in 1..5) {
          // The permission launcher must take a String input; the camera opens from its result
          // callback.
          true -> (launcher as ActivityResultLauncher<String>).launch("android.permission.CAMERA")
          false ->
              showSnackBar.invoke(context.getString(R.string.smi_alert_attachment_limit_reached))
        }
      }
      else -> {
        when (maxCount in 1..5) {
          true ->
              (launcher as ActivityResultLauncher<Array<String>>).launch(
                  AttachmentTypes.FILE_TYPES
              )
          false ->
              showSnackBar.invoke(context.getString(R.string.smi_alert_attachment_limit_reached))
        }
      }
    }
    // Runs after either branch, so the menu closes whether a picker opened or the limit message
    // was shown.
    onDismiss.invoke()
  }
}
