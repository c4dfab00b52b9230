package app.ui.form

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.form.render.InputField
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputSection
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormFormat
import com.salesforce.android.smi.ui.R

/**
 * A form message's screen (ChatFeedDestination.Form): its title, one section at a time with its input (the input's
 * label, but for a text input's, and the tree's InputField), and a footer: Back to the section before,
 * Next, or Submit on the section that submits the form (the last one). Next and Submit check the section's input;
 * its error shows under it (a text input's until its text changes), and only a valid input moves on.
 */
@Composable
fun FormScreen(form: FormFormat.InputsFormat, onSubmit: () -> Unit) {
    val sections = form.sections.filterIsInstance<InputSection.SingleInputSection>()
    var index by remember(form) { mutableIntStateOf(0) }
    var error by remember(form, index) { mutableStateOf<Input.ValidationError?>(null) }
    val section = sections[index]
    val submit = section.submitForm == true || index == sections.lastIndex
    Column(Modifier.fillMaxSize().padding(16.dp)) {
        Text(form.formTitle)
        Column(Modifier.weight(1f).verticalScroll(rememberScrollState())) {
            // The text field shows its label itself.
            if (section.input !is Input.TextInput) Text(section.input.label.title)
            InputField(section.input, error) { error = null }
        }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            if (index > 0) {
                Button({ index-- }) { Text(stringResource(R.string.smi_form_message_footer_back)) }
            }
            Button({
                error = section.input.validate()
                if (error == null) if (submit) onSubmit() else index++
            }, Modifier.weight(1f)) {
                Text(stringResource(if (submit) R.string.smi_form_message_footer_submit else R.string.smi_form_message_footer_next))
            }
        }
    }
}
