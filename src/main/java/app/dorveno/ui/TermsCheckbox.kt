/*
 * Shows the terms checkbox as one toggleable row, so a tap on the text or the box flips it. Each
 * flip updates local state and sets isAccepted on the passed TermsAndConditions.
 */
package app.dorveno.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import com.salesforce.android.smi.network.data.domain.prechat.termsAndConditions.TermsAndConditions
import com.salesforce.android.smi.ui.R

/** The checkbox by which the user accepts the pre-chat terms and conditions; the choice is kept on them. */
@Composable
fun showTermsCheckbox(termsAndConditions: TermsAndConditions, isChecked: Boolean, isEnabled: Boolean) {
    // Keyed on isChecked, so a new value from the caller replaces the local one.
    val checked = remember(isChecked) { mutableStateOf(isChecked) }
    Row(Modifier.toggleable(checked.value, isEnabled, Role.Checkbox) {
        checked.value = it
        // Setting isAccepted on the shared object lets any holder of the same TermsAndConditions
        // see the choice.
        termsAndConditions.isAccepted = it
    }, verticalAlignment = Alignment.CenterVertically) {
        // With a null onCheckedChange, only the row takes taps.
        Checkbox(checked.value, null, enabled = isEnabled)
        Text(stringResource(R.string.smi_terms_and_conditions_agree))
    }
}
