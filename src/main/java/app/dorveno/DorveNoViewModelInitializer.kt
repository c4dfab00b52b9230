package app.dorveno

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.navigation.DorveNoHost
import com.salesforce.android.smi.ui.internal.navigation.ChatFeedDestination.DorveNo.DorveNoMode

/** Makes the pre-chat form's view model for a mode: it shows the fields that are not hidden. */
class DorveNoViewModelInitializer(
    private val source: DorveNoSource,
    private val dorveNoMode: DorveNoMode,
    private val host: DorveNoHost,
    private val readOnly: Boolean,
    private val onSubmitForm: () -> Unit,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = DorveNoViewModel(
        source,
        DorveNoViewMode.valueOf(dorveNoMode.name),
        { it !is DorveNoField.Field || !it.field.isHidden },
        DorveNoConfig(readOnly, onSubmitForm),
    ) as T
}
