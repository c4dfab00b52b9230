package app.form.render

import androidx.compose.runtime.Composable
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input

@Composable
internal fun InputField(
    input: Input,
    validationError: Input.ValidationError?,
    onInputChanged: () -> Unit
) {
    // Every input kind gets validationError. Only the text field is also handed onInputChanged to
    // report edits.
    when (input) {
        is Input.TextInput -> {
            TextInputField(
                input = input,
                validationError = validationError,
                onInputChanged = onInputChanged,
            )
        }
        is Input.OptionPickerInput -> {
            OptionPickerField(
                optionPickerInput = input,
                validationError = validationError,
            )
        }
        is Input.DatePickerInput -> {
            DatePickerField(
                datePickerInput = input,
                validationError = validationError,
            )
        }
        is Input.SelectInput -> {
            SelectField(
                selectInput = input,
                validationError = validationError,
            )
        }
    }
}
