package conversation.ui

import app.dorveno.DorveNoField
import app.dorveno.DorveNoFormState
import app.dorveno.DorveNoSource
import app.navigation.DorveNoHost
import com.salesforce.android.smi.core.internal.InternalCoreClient
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/**
 * The conversation's side of its pre-chat form: the form of the deployment's configuration that the core client
 * waits on (its fields in order, hidden ones included, then the terms and conditions), and what the form's
 * buttons do: submitting hands the form back to the core client, which creates the conversation with it;
 * closing or leaving goes back (leave).
 */
class ConversationView(private val coreClient: InternalCoreClient, private val leave: () -> Unit) : DorveNoHost, DorveNoSource {
    override val formState: Flow<DorveNoFormState> = coreClient.dorveNo.filterNotNull().map { configuration ->
        val form = configuration.forms.first()
        val fields = (form.formFields + form.hiddenFormFields).sortedBy { it.order }
        DorveNoFormState(fields.map { DorveNoField.Field(it) } + listOfNotNull(configuration.termsAndConditions?.let { DorveNoField.Terms(it) }),
            fields.associate { it.name to it.userInput })
    }

    override val submittedFormState: Flow<DorveNoFormState?> = flowOf(null)

    override fun submitForm() = coreClient.submitDorveNo()

    override fun close() = leave()

    override val onExit: () -> Unit = leave
}
