package app.ui.form

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputSection
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormFormat

/**
 * A form message's screen (ChatFeedDestination.Form): its title, then one section at a time as the tree's FormSection (its input,
 * and a footer: Back, the form's progress, Next or, on the section that submits the form, Submit). Next and Submit check the
 * section's input and move on only when it is valid; Next on the last section submits too. Back on the first section leaves the
 * form, as the system's back does.
 */
@Composable
fun FormScreen(form: FormFormat.InputsFormat, onSubmit: () -> Unit) {
    val sections = form.sections.filterIsInstance<InputSection.SingleInputSection>()
    var index by remember(form) { mutableIntStateOf(0) }
    val back = LocalOnBackPressedDispatcherOwner.current
    Column(Modifier.fillMaxSize()) {
        Text(form.formTitle, Modifier.padding(16.dp, 16.dp, 16.dp, 0.dp))
        FormSection(Modifier.weight(1f), (index + 1f) / sections.size, { action ->
            when (action) {
                FormAction.Back -> if (index > 0) index-- else back?.onBackPressedDispatcher?.onBackPressed()
                FormAction.Next -> if (index < sections.lastIndex) index++ else onSubmit()
                FormAction.Submit -> onSubmit()
                else -> {}
            }
        }, sections[index], currentComposer, 0)
    }
}
