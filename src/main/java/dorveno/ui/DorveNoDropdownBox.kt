/*
 * Draws a choice list as an exposed dropdown: a read-only outlined text field anchored to a menu
 * of the choices. Two caller-owned states link the parts: selection holds the index the field
 * displays, and expandedState decides whether the menu is open and which way the trailing arrow
 * points. Picking an item writes the index, closes the menu and then calls onItemSelected, so the
 * callback runs after both states are updated.
 */
package dorveno.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.ImeOptions
import com.salesforce.android.smi.network.data.domain.prechat.PreChatErrorType
import com.salesforce.android.smi.network.data.domain.prechat.choicelist.ChoiceListValue
import style.StyleHolder

/**
 * Content of the choice list dropdown: a read-only text field showing the selected choice,
 * followed by the menu listing all choices.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ExposedDropdownMenuBoxScope.DorveNoDropdownBox(
    style: StyleHolder,
    choices: List<ChoiceListValue>,
    modifier: Modifier,
    imeOptions: ImeOptions,
    errorType: PreChatErrorType,
    enabled: Boolean,
    supportingText: @Composable () -> Unit,
    selection: MutableIntState,
    title: String,
    expandedState: MutableState<Boolean>,
    onItemSelected: (Int, ChoiceListValue) -> Unit,
) {
    Column {
        // Background and text colors stay the same whether focused, unfocused or disabled. Only
        // the border, cursor and trailing icon colors react to focus and error, and the container
        // turns transparent in the error state.
        val colors = ExposedDropdownMenuDefaults.outlinedTextFieldColors(
            focusedTextColor = style.textColor,
            unfocusedTextColor = style.textColor,
            disabledTextColor = style.textColor,
            focusedContainerColor = style.backgroundColor,
            unfocusedContainerColor = style.backgroundColor,
            disabledContainerColor = style.backgroundColor,
            cursorColor = style.secondaryColor,
            errorContainerColor = Color.Transparent,
            focusedBorderColor = style.primaryColor,
            errorBorderColor = style.errorColor,
            unfocusedBorderColor = style.secondaryColor,
            focusedTrailingIconColor = style.textColor,
            unfocusedTrailingIconColor = style.textColor,
            errorTrailingIconColor = style.errorColor,
        )
        // getOrNull stops an index outside choices, such as -1, or 3 with three choices, from
        // throwing; the field shows an empty string, as it also does for a null label. The text
        // changes only through selection, because onValueChange ignores input and the field is
        // read-only. isError is set for every error type except None.
        OutlinedTextField(
            value = choices.getOrNull(selection.intValue)?.label.orEmpty(),
            onValueChange = {},
            modifier = modifier.menuAnchor().fillMaxWidth(),
            enabled = enabled,
            readOnly = true,
            label = { Text(title) },
            trailingIcon = {
                ExposedDropdownMenuDefaults.TrailingIcon(expanded = enabled && expandedState.value)
            },
            supportingText = supportingText,
            isError = errorType != PreChatErrorType.None,
            keyboardOptions = KeyboardOptions(
                keyboardType = imeOptions.keyboardType,
                imeAction = imeOptions.imeAction,
            ),
            colors = colors,
        )
        // Dismissing the menu, for example by tapping outside it, writes false back to the shared
        // expandedState, which also flips the trailing icon.
        ExposedDropdownMenu(
            // The menu only opens while the field is enabled.
            expanded = if (enabled) expandedState.value else false,
            onDismissRequest = { expandedState.value = false },
            modifier = modifier.fillMaxWidth(),
        ) {
            // Each item's index is its position in choices, the same index stored in selection, so
            // the field and the menu match only while the choices list keeps its order.
            choices.forEachIndexed { index, choiceValue ->
                DropdownMenuItem(
                    text = { Text(choiceValue.label.orEmpty()) },
                    onClick = {
                        selection.intValue = index
                        expandedState.value = false
                        onItemSelected(index, choiceValue)
                    },
                )
            }
        }
    }
}
