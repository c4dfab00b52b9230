/*
 * Shows a single cancel row in the card menu, drawn in the large title style and flagged as the
 * last item; tapping it only calls onDismiss.
 */
package app.ui.callbacks

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui.components.CardMenuItem
import com.salesforce.android.smi.ui.R

/** Card menu body with a single cancel entry. */
@Composable
fun ColumnScope.CardMenuContent(onDismiss: () -> Unit) {
  val cancelText = stringResource(R.string.smi_action_cancel)
  val textStyle = MaterialTheme.typography.titleLarge
  // isLastItem is true because the cancel row is the only entry.
  CardMenuItem(
      text = cancelText,
      onClick = onDismiss,
      isLastItem = true,
      textStyle = textStyle,
  )
}
