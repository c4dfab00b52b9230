/*
 * Renders a pre-chat choice-list field as a dropdown. It builds the options from the field's
 * values plus a "none" entry, picks the initial selection, and installs a
 * ChoiceListFieldChangeHandler as the selection callback. The chosen name lives in
 * dorveNoField.userInput, which both the initial index lookup and the handler depend on.
 */
package app.dorveno.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeOptions
import com.salesforce.android.smi.network.data.domain.prechat.choicelist.ChoiceListField
import com.salesforce.android.smi.network.data.domain.prechat.choicelist.ChoiceListValue
import com.salesforce.android.smi.network.data.domain.prechat.PreChatErrorType
import com.salesforce.android.smi.ui.R
import dorveno.ui.showValidationError

@Composable
fun ChoiceList(
    modifier: Modifier,
    selectByName: Boolean,
    dorveNoField: ChoiceListField,
    validateOnChange: Boolean,
    style: ImeOptions,
) {
    val errorState = remember(validateOnChange) {
        mutableStateOf<PreChatErrorType?>(dorveNoField.errorType)
    }
    // Created on each recomposition, but choiceList below captures it only on the first, because
    // that remember has no keys.
    val none = ChoiceListValue(-1, "", "", true, stringResource(R.string.smi_pre_chat_choice_list_none))
    val isFieldTouched = rememberSaveable {
        mutableStateOf(false)
    }
    // Sorted by order once; later changes to dorveNoField's values are not picked up.
    val choiceList = remember {
        mutableStateOf((dorveNoField.choiceList.choiceListValues.toList() + none).sortedBy { it.order })
    }
    val defaultSelectedChoice = remember {
        // With selectByName, the initial choice is the entry whose name matches the existing
        // userInput. Otherwise it is the last entry flagged isDefaultValue, so if two are flagged,
        // the later one in sorted order wins.
        if (selectByName) {
            mutableStateOf(choiceList.value.firstOrNull { it.choiceListValueName == dorveNoField.userInput } ?: null)
        } else {
            mutableStateOf(choiceList.value.lastOrNull() { it.isDefaultValue })
        }
    }
    // Until the user picks something, each recomposition writes the default choice's name into
    // userInput. With no default, userInput is left as it was.
    if (isFieldTouched.value == false) {
        defaultSelectedChoice.value?.choiceListValueName?.let {
            dorveNoField.userInput = it
        }
    }
    // The name lookup runs after the default has been written above, so it lands on the default;
    // no match gives -1.
    val selectedIndex: MutableIntState = remember {
        mutableIntStateOf(choiceList.value.indexOfFirst { it.choiceListValueName == dorveNoField.userInput })
    }
    val labelText = dorveNoFieldLabel(dorveNoField)
    val description = dorveNoFieldContentDescription(dorveNoField)
    // A field selected by name is shown read-only even when it is editable.
    val isEnabled = dorveNoField.isEditable && !selectByName

    // The handler is rebuilt only when a key changes; defaultSelectedChoice doubles as the value
    // state it updates.
    val onSelectionChanged = remember(dorveNoField, isFieldTouched, validateOnChange, errorState) {
        ChoiceListFieldChangeHandler(
            dorveNoField,
            validateOnChange,
            selectedIndex,
            defaultSelectedChoice,
            isFieldTouched,
            errorState
        )
    }
    // The error-slot lambda passes validateOnChange as isError, together with the current error or
    // None.
    ChoiceListDropdown(
        modifier.fillMaxWidth().semantics { contentDescription = description },
        isEnabled,
        labelText,
        choiceList.value,
        errorState.value,
        { showValidationError(isError = validateOnChange, validationError = errorState.value ?: PreChatErrorType.None, label = dorveNoField.labels.display) },
        selectedIndex.intValue,
        style,
        onSelectionChanged
    )
}
