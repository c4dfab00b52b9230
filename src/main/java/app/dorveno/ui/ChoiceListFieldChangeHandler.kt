/*
 * Handles a pick in a pre-chat choice list. It writes the chosen index and value into Compose
 * state, copies the value's name into the field's userInput, marks the field touched and, when
 * enabled, validates. ChoiceList builds it as the dropdown callback, so the states it writes are
 * the ones that composable remembers.
 */
package app.dorveno.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.salesforce.android.smi.network.data.domain.prechat.PreChatErrorType
import com.salesforce.android.smi.network.data.domain.prechat.choicelist.ChoiceListField
import com.salesforce.android.smi.network.data.domain.prechat.choicelist.ChoiceListValue

internal class ChoiceListFieldChangeHandler(
    private val choiceListField: ChoiceListField,
    private val validateOnChange: Boolean,
    private val selectedIndexState: MutableIntState,
    private val valueState: MutableState<ChoiceListValue?>,
    private val touchedState: MutableState<Boolean>,
    private val errorTypeState: MutableState<PreChatErrorType?>,
) : (Int, ChoiceListValue) -> Unit {
    override fun invoke(index: Int, item: ChoiceListValue) {
        selectedIndexState.intValue = index
        valueState.value = item
        // valueState was just set to item, so userInput becomes item's choiceListValueName, or ""
        // if that is null.
        choiceListField.userInput = valueState.value?.choiceListValueName ?: ""
        touchedState.value = true

        if (validateOnChange) {
            val error = choiceListField.validate()
            // Validation runs after userInput is updated, so it checks the new choice. The result
            // is stored on the field first and then mirrored into errorTypeState for the UI.
            choiceListField.errorType = error
            errorTypeState.value = choiceListField.errorType
        }
    }
}
