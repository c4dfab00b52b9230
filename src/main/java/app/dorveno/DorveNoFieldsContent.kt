/*
 * Renders the pre-chat form from its entries: terms blocks, choice-list fields through ChoiceList,
 * and every other field as a text field. One validate flag starts false and turns true on the
 * first submit press. Every entry receives it, so none shows an error before that press. In the
 * submission receipt mode the entries are disabled and the button is left out. Each text field
 * keeps its own text, seeded from the field's userInput, and its own error type.
 */
package app.dorveno

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import app.dorveno.ui.CharacterCountDisplay
import app.dorveno.ui.ChoiceList
import app.dorveno.ui.TermsAndConditionsSection
import app.dorveno.ui.TextLengthLimiter
import com.salesforce.android.smi.network.data.domain.prechat.PreChatErrorType
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import com.salesforce.android.smi.network.data.domain.prechat.choicelist.ChoiceListField
import com.salesforce.android.smi.ui.R
import dorveno.ui.showValidationError
import app.dorveno.ui.dorveNoFieldLabel

/**
 * The pre-chat form's entries (text fields, choice lists, terms and conditions) and its submit button. Once
 * the user has tried to submit (the button stays below the entries, which scroll), each entry shows its validation error and checks again as it changes.
 */
@Composable
internal fun DorveNoFieldsContent(fields: List<DorveNoField>, isSubmitting: Boolean, viewMode: DorveNoViewMode, onSubmit: () -> Unit) {
    // The receipt view reuses this same layout; this flag disables the terms, choice lists and
    // text fields and drops the submit button.
    val readOnly = viewMode == DorveNoViewMode.SubmissionReceipt
    // Nothing here sets it back to false, so after the first press errors stay visible for as long
    // as this stays composed.
    var validate by remember { mutableStateOf(false) }
    Column(Modifier.fillMaxSize().padding(16.dp)) {
        Column(Modifier.weight(1f).verticalScroll(rememberScrollState()), Arrangement.spacedBy(8.dp)) {
        for (entry in fields) when (entry) {
            is DorveNoField.Terms -> {
                val terms = entry.termsAndConditions
                TermsAndConditionsSection(termsAndConditions = terms, isEnabled = !readOnly, isChecked = terms.isAccepted)
                // A null isTermsAndConditionsRequired counts as not required, so only terms marked
                // true and left unaccepted show the error.
                showValidationError(isError = validate && terms.isTermsAndConditionsRequired == true && !terms.isAccepted,
                    validationError = PreChatErrorType.InvalidTermsAndConditions, label = terms.label.orEmpty())
            }
            is DorveNoField.Field -> when (val field = entry.field) {
                is ChoiceListField -> ChoiceList(Modifier, readOnly, field, validate, ImeOptions.Default)
                else -> DorveNoTextField(field, readOnly, validate)
            }
        }
        }
        if (!readOnly) {
            // validate is set before onSubmit runs, so the entries recompose with their errors
            // shown whatever onSubmit goes on to do.
            Button({ validate = true; onSubmit() }, Modifier.fillMaxWidth(), enabled = !isSubmitting) {
                Text(stringResource(R.string.smi_pre_chat_submit))
            }
        }
    }
}

@Composable
private fun DorveNoTextField(field: PreChatField, readOnly: Boolean, validate: Boolean) {
    // Remembered with no key, so userInput is read only on first composition; later changes to the
    // field's stored input do not reach this text.
    val text = remember { mutableStateOf(TextFieldValue(field.userInput)) }
    // Keyed on validate: when the first submit flips it, the field's stored errorType replaces
    // whatever the length limiter had set so far.
    val errorType = remember(validate) { mutableStateOf<PreChatErrorType?>(field.errorType) }
    // Shown in error only after a submit attempt and while errorType is anything but None; the
    // field's type picks the keyboard, with plain text for any other type.
    OutlinedTextField(
        text.value,
        TextLengthLimiter(text, field, validate, errorType),
        Modifier.fillMaxWidth(),
        enabled = !readOnly && field.isEditable,
        label = { Text(dorveNoFieldLabel(field)) },
        supportingText = { CharacterCountDisplay(false, field, validate, text, errorType) },
        isError = validate && errorType.value != PreChatErrorType.None,
        keyboardOptions = KeyboardOptions(keyboardType = when (field.type) {
            "Email" -> KeyboardType.Email
            "Number" -> KeyboardType.Number
            "Phone" -> KeyboardType.Phone
            else -> KeyboardType.Text
        }),
    )
}
