/*
 * Renders a text form input as an outlined text field and writes each edit back into input.value
 * before calling onInputChanged. The displayed text and cursor live in state that is remembered
 * per input.id and seeded from input.value. On every composition, that state is copied back into
 * input.value. The label, accessibility description, keyboard type and single or multi line mode
 * come from the input's fields. The supporting row shows the validation message and, once the text
 * nears the limit, a character counter.
 */
package app.form.render

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input
import com.salesforce.android.smi.ui.R
import theme.smiTheme
import validation.validationErrorMessage

@Composable
internal fun TextInputField(
    modifier: Modifier = Modifier,
    input: Input.TextInput,
    validationError: Input.ValidationError?,
    onInputChanged: () -> Unit,
) {
    // Keying on input.id re-seeds the state only when the id changes. For the same id, the user's
    // text is kept even if input.value changes elsewhere. With a value of "abc", the cursor starts
    // after the last character, at 3.
    val textFieldValue = remember(input.id) {
        mutableStateOf(
            TextFieldValue(
                text = input.value ?: "",
                selection = TextRange(input.value?.length ?: 0)
            )
        )

    }
    // Writing back on every composition keeps input.value equal to the shown text, so an outside
    // change to input.value is overwritten while the id stays the same.
    input.value = textFieldValue.value.text

    // Only Multiline allows line breaks, and every other type makes the field single line.
    val singleLine = when (input.textInputType) {
        Input.TextInput.TextInputType.Multiline -> false
        else -> true
    }

    // required is checked as nullable, and a null value is treated as not required.
    val labelText = when (input.required) {
        true ->{ stringResource(R.string.smi_form_message_required, (input.label.title)) }
        false -> input.label.title
        else -> input.label.title
    }
    // The spoken description comes from a separate resource that also marks required fields, and
    // null again counts as not required.
    val inputAccessibilityText = when (input.required) {
        true ->{ stringResource(R.string.smi_form_message_text_input_required_accessibility, (input.label.title)) }
        false ->{ stringResource(R.string.smi_form_message_text_input_accessibility, (input.label.title)) }
        else -> { stringResource(R.string.smi_form_message_text_input_accessibility, (input.label.title)) }
    }
    // A null keyboard type, and several kinds with no direct Compose counterpart, fall back to the
    // plain text keyboard.
    val keyboardType = when (input.keyboardType) {
        null,
        Input.TextInput.TextKeyboardType.Default,
        Input.TextInput.TextKeyboardType.NamePhonePad,
        Input.TextInput.TextKeyboardType.Twitter,
        Input.TextInput.TextKeyboardType.WebSearch -> KeyboardType.Text
        Input.TextInput.TextKeyboardType.AsciiCapable -> KeyboardType.Ascii
        Input.TextInput.TextKeyboardType.NumbersAndPunctuation,
        Input.TextInput.TextKeyboardType.DecimalPad -> KeyboardType.Decimal
        Input.TextInput.TextKeyboardType.URL -> KeyboardType.Uri
        Input.TextInput.TextKeyboardType.NumberPad -> KeyboardType.Number
        Input.TextInput.TextKeyboardType.PhonePad -> KeyboardType.Phone
        Input.TextInput.TextKeyboardType.EmailAddress -> KeyboardType.Email
    }
    // In onValueChange, the remembered state is updated first and input.value second, so
    // onInputChanged already sees the new text.
    OutlinedTextField(
        modifier = modifier.fillMaxWidth().semantics {
            contentDescription = inputAccessibilityText
        },
        value = textFieldValue.value,
        onValueChange = { newValue ->
            textFieldValue.value = newValue
            input.value = newValue.text
            onInputChanged()
        },
        singleLine = singleLine,
        label = { Text(labelText) },
        placeholder = { input.placeholderText?.let { Text(it) } },
        prefix = { input.prefixText?.let { Text(it) } },
        supportingText = {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                val context = LocalContext.current
                // An empty string keeps the weighted message slot in place when there is no error,
                // which holds the counter at the end of the row.
                Text(
                    text = validationErrorMessage(validationError, context) ?: "",
                    modifier = Modifier.weight(1f),
                )
                // The character counter appears once 80% of the limit is used.
                val maximumCharacterCount = input.maximumCharacterCount?.takeIf {
                    // Converting to Double avoids integer division, which would give 0 below the
                    // limit. With a limit of 100, a length of 80 gives 0.8 and shows the counter,
                    // while a length of 79 hides it.
                    textFieldValue.value.text.length.toDouble() / it >= 0.8
                }
                if (maximumCharacterCount != null) {
                    // The counter turns to the error colour for any validation error, not only one
                    // about length. Otherwise it uses the theme's counter colour.
                    val errorColor: Color? = if (validationError != null) MaterialTheme.colorScheme.error else null
                    // The resource formats the current length and the limit into one string, for
                    // example 85 and 100.
                    Text(
                        text = stringResource(
                            R.string.smi_form_message_divider,
                            textFieldValue.value.text.length,
                            maximumCharacterCount,
                        ),
                        color = errorColor ?: smiTheme().colors.formCharacterCount,
                        textAlign = TextAlign.End,
                        style = MaterialTheme.typography.labelSmall,
                    )
                }
            }
        },
        isError = validationError != null,
        keyboardOptions = KeyboardOptions.Default.copy(keyboardType = keyboardType),
        colors = OutlinedTextFieldDefaults.colors(
            unfocusedLabelColor = smiTheme().colors.formLabel,
            focusedLabelColor = smiTheme().colors.formLabel,
            unfocusedTextColor = smiTheme().colors.formText,
            focusedTextColor = smiTheme().colors.formText,
            unfocusedBorderColor = smiTheme().colors.formBorder,
            focusedBorderColor = smiTheme().colors.formFocusedBorder,
            cursorColor = smiTheme().colors.formCursor,
        ),
    )
}
