/*
 * Shows a pre-chat choice list as an exposed dropdown menu. Its open flag and selected index are
 * Compose state handed down to DorveNoDropdownBox, which draws the field and menu and reports
 * picks through onItemSelected.
 */
package app.dorveno.ui

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeOptions
import com.salesforce.android.smi.network.data.domain.prechat.PreChatErrorType
import com.salesforce.android.smi.network.data.domain.prechat.choicelist.ChoiceListValue
import dorveno.ui.DorveNoDropdownBox
import theme.ChatTheme

/** A pre-chat choice list: its dropdown box, opened by a tap where it is enabled, with the choice at selectedIndex. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ChoiceListDropdown(
    modifier: Modifier,
    enabled: Boolean,
    title: String,
    choices: List<ChoiceListValue>,
    errorType: PreChatErrorType?,
    supportingText: @Composable () -> Unit,
    selectedIndex: Int,
    imeOptions: ImeOptions,
    onItemSelected: (Int, ChoiceListValue) -> Unit,
) {
    val expanded = remember { mutableStateOf(false) }
    // Keyed on selectedIndex, so a new index from the caller resets this state; picks in between
    // change only this state.
    val selection = remember(selectedIndex) { mutableIntStateOf(selectedIndex) }
    // A request to open is ANDed with enabled, so a disabled list never expands, while closing
    // (false) always goes through.
    ExposedDropdownMenuBox(expanded.value, { expanded.value = enabled && it }) {
        // A null errorType goes on as PreChatErrorType.None.
        DorveNoDropdownBox(ChatTheme.current.style, choices, modifier, imeOptions, errorType ?: PreChatErrorType.None, enabled,
            supportingText, selection, title, expanded, onItemSelected)
    }
}
