@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.form

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import app.form.render.InputField
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputSection

/** What a form section's footer asks of its form: leave it (or stay), go back a section, go on, submit. */
enum class FormAction { Leave, CancelLeave, Back, Next, Submit }

/** Runs [content] on [composer]: how the compiled-form views (which hold no composable context) show a composable. */
@Suppress("UNCHECKED_CAST")
fun composeOn(composer: Composer, content: @Composable () -> Unit) = (content as (Composer, Int) -> Unit)(composer, 0)

/** A section's input: its label (a text input shows its own) above the tree's InputField, scrolling when taller than its place; an edit calls [onInputChanged]. */
@Suppress("UNUSED_PARAMETER")
fun SectionInput(modifier: Modifier?, section: InputSection.SingleInputSection, error: Input.ValidationError?, onInputChanged: () -> Unit, composer: Composer, changed: Int) =
    composeOn(composer) {
        Column((modifier ?: Modifier).verticalScroll(rememberScrollState())) {
            if (section.input !is Input.TextInput) Text(section.input.label.title)
            InputField(section.input, error, onInputChanged)
        }
    }

/** The footer's Next / Submit: checks the section's input, shows its error (or none), and moves on or submits when it is valid. */
class FooterClick(
    private val section: InputSection.SingleInputSection,
    private val setError: (Any?) -> Any?,
    private val submit: Boolean,
    private val moveSection: (FormAction) -> Unit,
    @Suppress("unused") private val focusRequester: FocusRequester,
) : () -> Unit {
    override fun invoke() {
        val error = section.input.validate()
        setError(error)
        if (error == null) moveSection(if (submit) FormAction.Submit else FormAction.Next)
    }
}

/** FormSection's restart block: reruns it with its arguments. */
class FormSectionRestart(
    private val modifier: Modifier,
    private val footerSectionWeight: Float,
    private val moveSection: (FormAction) -> Unit,
    private val section: InputSection.SingleInputSection,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, ignored: Int) =
        FormSection(modifier, footerSectionWeight, moveSection, section, composer, updateChangedFlags(changed or 1))
}

/** footerButton's restart block: reruns it with its arguments. */
class FooterButtonRestart(
    private val submit: Boolean,
    private val section: InputSection.SingleInputSection,
    private val moveSection: (FormAction) -> Unit,
    private val focusRequester: FocusRequester,
    private val setError: (Any?) -> Any?,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, ignored: Int) =
        footerButton(submit, section, moveSection, focusRequester, setError, composer, updateChangedFlags(changed or 1))
}
