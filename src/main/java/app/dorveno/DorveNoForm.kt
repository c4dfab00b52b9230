/*
 * Shows the form screen in two layers: the public composable gets a DorveNoViewModel, collects its
 * mode, visible fields and submitting flag as Compose state, and passes them to the internal
 * overload. That overload only draws the titled frame and the field list. A submit tap from the UI
 * goes through the view model's dispatch, not straight to the caller.
 */
package app.dorveno

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.datastore.preferences.protobuf.n0_2
import androidx.lifecycle.viewmodel.compose.viewModel
import app.dorveno.DorveNoFieldsContent as DorveNoFields
import app.navigation.DorveNoHost
import app.theme.SmiTheme
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.navigation.ChatFeedDestination.DorveNo.DorveNoMode

@Composable
fun DorveNoScreen(
    host: DorveNoHost,
    dorveNoMode: DorveNoMode,
    source: DorveNoSource,
    onSubmitForm: () -> Unit = { host.submitForm() },
    onClose: () -> Unit = { host.close() },
    onExit: () -> Unit = host.onExit,
) {
    // Only SubmissionReceipt mode sets this flag for the initializer.
    val required = dorveNoMode == DorveNoMode.SubmissionReceipt
    // viewModel hands back the instance already stored for this owner, so the factory arguments
    // only count when it is first created. The caller's onSubmitForm reaches only the initializer.
    val provideViewModel = viewModel<DorveNoViewModel>(
        factory = DorveNoViewModelInitializer(
            source,
            dorveNoMode,
            host,
            required,
            onSubmitForm,
        ),
    )

    val viewMode by provideViewModel.viewMode.collectAsState()
    val visibleFields by provideViewModel.visibleFields.collectAsState()
    val isSubmitting by provideViewModel.isSubmitting.collectAsState()

    DorveNoScreen(
        viewMode = viewMode,
        visibleFields = visibleFields,
        isSubmitting = isSubmitting,
        onSubmitForm = { provideViewModel.dispatch(DorveNoEvent.Submit) },
        onClose = onClose,
        onExit = onExit,
    )
}

@Composable
internal fun DorveNoScreen(
    viewMode: DorveNoViewMode,
    visibleFields: List<DorveNoField>,
    isSubmitting: Boolean,
    onSubmitForm: () -> Unit,
    onClose: () -> Unit,
    onExit: () -> Unit,
) = n0_2.j(
    R.string.smi_chat_feed_title,
    {
        // At ConversationStart the navigation action closes, and in every other mode it exits,
        // which matches the close or back icon chosen below.
        when (viewMode) {
            DorveNoViewMode.ConversationStart -> onClose()
            else -> onExit()
        }
    },
    if (viewMode != DorveNoViewMode.ConversationStart) SmiTheme.icons.back else SmiTheme.icons.close,
    backgroundColor = SmiTheme.colors.home.homeBackground,
    content = {
        DorveNoFields(
            visibleFields,
            isSubmitting,
            viewMode,
            onSubmitForm,
        )
    },
)
