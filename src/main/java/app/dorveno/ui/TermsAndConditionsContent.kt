/*
 * Shows a terms-and-conditions block: its optional label, through the TextFragmentHost taken from
 * LocalViewComponents, and a checkbox when acceptance is required. The checked and enabled flags
 * come from the caller, so this composable keeps no state of its own.
 */
package app.dorveno.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import com.salesforce.android.smi.network.data.domain.prechat.termsAndConditions.TermsAndConditions
import app.chat.ui.ViewComponentsHost.ViewComponentsLocal as LocalViewComponents
import entries.TextFragmentHost

@Composable
fun TermsAndConditionsSection(
    modifier: Modifier = Modifier,
    termsAndConditions: TermsAndConditions,
    isEnabled: Boolean,
    isChecked: Boolean,
) {
    // The cast throws ClassCastException if the provided view components do not implement
    // TextFragmentHost.
    val uiComponents = LocalViewComponents.current as TextFragmentHost
    val columnModifier = modifier.fillMaxWidth()
        .semantics(mergeDescendants = true) {
            contentDescription = termsAndConditions.label.orEmpty()
        }
    Column(modifier = columnModifier) {
        termsAndConditions.label?.let { label ->
            uiComponents.showText(label) { Text(label) }
        }

        // Only an explicit true shows the checkbox; false or null hides it.
        if (termsAndConditions.isTermsAndConditionsRequired == true) {
            showTermsCheckbox(termsAndConditions, isChecked = isChecked, isEnabled = isEnabled)
        }
    }
}
