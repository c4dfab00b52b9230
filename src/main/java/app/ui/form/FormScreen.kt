package app.ui.form

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.form.render.TextInputField
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputSection
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormFormat
import com.salesforce.android.smi.ui.R

/**
 * A form message's screen (ChatFeedDestination.Form): its title, the text input of each section (TextInputField)
 * and Submit. Submit checks every input; each error shows under its input until the input changes, and only a
 * form without errors is submitted.
 */
@Composable
fun FormScreen(form: FormFormat.InputsFormat, onSubmit: () -> Unit) {
    val errors = remember(form) { mutableStateMapOf<String, Input.ValidationError>() }
    val inputs = form.sections.filterIsInstance<InputSection.SingleInputSection>().map { it.input }.filterIsInstance<Input.TextInput>()
    Column(Modifier.fillMaxSize().padding(16.dp)) {
        Text(form.formTitle)
        Column(Modifier.weight(1f).verticalScroll(rememberScrollState()), Arrangement.spacedBy(8.dp)) {
            for (input in inputs) {
                TextInputField(input = input, validationError = errors[input.id], onInputChanged = { errors.remove(input.id) })
            }
        }
        Button({
            inputs.forEach { input -> input.validate()?.let { errors[input.id] = it } }
            if (errors.isEmpty()) onSubmit()
        }, Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.smi_form_message_footer_submit))
        }
    }
}
