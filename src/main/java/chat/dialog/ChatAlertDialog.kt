package chat.dialog

import androidx.annotation.StringRes
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

/** The chat's alert: a title and a message, with a dismiss and a confirm button (a tap outside dismisses it). */
@Composable
fun ChatAlertDialog(
    @StringRes title: Int,
    @StringRes message: Int,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
    @StringRes dismissText: Int,
    @StringRes confirmText: Int,
    modifier: Modifier?,
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onConfirm) { Text(stringResource(confirmText)) } },
        modifier = modifier ?: Modifier,
        dismissButton = { TextButton(onDismiss) { Text(stringResource(dismissText)) } },
        title = { Text(stringResource(title)) },
        text = { Text(stringResource(message)) },
    )
}
