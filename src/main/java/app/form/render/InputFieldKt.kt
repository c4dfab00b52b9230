/*
 * Picks the composable for a form input by its kind: text inputs get a text field wired to the
 * change callback, option picker and select inputs go to their component render functions with the
 * current composer, and date pickers go to a validated picker.
 */
package app.form.render

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input

@Composable
internal fun InputField(
    input: Input,
    validationError: Input.ValidationError?,
    onInputChanged: () -> Unit
) {
    // Only the text branch receives onInputChanged, so edits made through the other three kinds do
    // not reach this callback from here.
    when (input) {
        is Input.TextInput -> {
            TextInputField(
                input = input,
                validationError = validationError,
                onInputChanged = onInputChanged,
            )
        }
        is Input.OptionPickerInput -> {
            OptionPickerComponent.renderOptionPicker(input, validationError, currentComposer, 0)
        }
        is Input.DatePickerInput -> {
            ValidatedDatePicker(
                input = input,
                error = validationError,
            )
        }
        is Input.SelectInput -> {
            SelectInputComponent.renderSelectInput(input, validationError, currentComposer, 0)
        }
    }
}
