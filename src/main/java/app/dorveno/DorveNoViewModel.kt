/*
 * Holds the form screen's state. It builds the visible field list from the source's form or
 * submitted form, keeps the current mode and a submitting flag, and validates on Submit before
 * handing off through the config. The derived flows start eagerly in viewModelScope, so they stay
 * live until the view model is cleared.
 */
package app.dorveno

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.salesforce.android.smi.network.data.domain.prechat.PreChatErrorType
import java.util.logging.Logger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

internal class DorveNoViewModel(
    private val source: DorveNoSource,
    dorveNoViewMode: DorveNoViewMode,
    entryPredicate: (DorveNoField) -> Boolean,
    private val config: DorveNoConfig,
) : ViewModel(), DorveNoSource by source {
    private val logger: Logger = Logger.getLogger("t5.o")

    /**
     * The flag is private and only dispatch sets it, so once it is true every later Submit returns
     * after validating.
     */
    private val isSubmittingState: MutableStateFlow<Boolean> = MutableStateFlow(value = false)

    private val viewModeState: MutableStateFlow<DorveNoViewMode> = MutableStateFlow(value = dorveNoViewMode)

    private val visibleFieldsState: StateFlow<List<DorveNoField>> = run {
        val formFields = source.formState
            .map { it.fields }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.Eagerly,
                initialValue = emptyList(),
            )
        // The values are only a trigger. Combining them reruns entryPredicate whenever a value
        // changes, even when the field list itself is unchanged.
        val formValues = source.formState
            .map { it.values }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.Eagerly,
                initialValue = null,
            )
        // Null submitted forms are dropped, so in submitted mode the list stays at its empty
        // initial value until a submitted form exists.
        val submittedFields = source.submittedFormState
            .map { it?.fields }
            .filterNotNull()

        // Ordinals 0 and 1 derive the fields from the form, 2 from the submitted form
        when (dorveNoViewMode.ordinal) {
            // This branch goes by enum ordinal, so reordering DorveNoViewMode changes which source
            // applies. Any other ordinal throws during construction.
            0, 1 -> combine(formFields, formValues) { fields, _ -> fields.filter(entryPredicate) }
            2 -> submittedFields
            else -> throw NoWhenBranchMatchedException()
        }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.Eagerly,
                initialValue = emptyList(),
            )
    }

    val isSubmitting: StateFlow<Boolean> = isSubmittingState.asStateFlow()

    val viewMode: StateFlow<DorveNoViewMode> = viewModeState.asStateFlow()

    val visibleFields: StateFlow<List<DorveNoField>> = visibleFieldsState

    /**
     * Submit checks every shown field (each keeps the error found) and the terms and conditions; a valid form is
     * handed on once, through the config.
     */
    fun dispatch(event: DorveNoEvent) {
        when (event) {
            DorveNoEvent.Submit -> {
                // The flag is only ever cleared. Terms block submission only when required is
                // exactly true, so null counts as not required.
                var valid = true
                // The loop never stops early, so every field gets its error set: with three fields
                // and the second invalid, the third is still validated.
                for (entry in visibleFields.value) when (entry) {
                    is DorveNoField.Field -> {
                        entry.field.errorType = entry.field.validate()
                        if (entry.field.errorType != PreChatErrorType.None) valid = false
                    }
                    is DorveNoField.Terms ->
                        if (entry.termsAndConditions.isTermsAndConditionsRequired == true && !entry.termsAndConditions.isAccepted) valid = false
                }
                // Validation runs before this check, so a repeated tap during submission still
                // refreshes the errors but cannot submit twice.
                if (!valid || isSubmittingState.value) return
                // The flag is set before the callback, so a dispatch made from inside onSubmitForm
                // returns early.
                isSubmittingState.value = true
                config.onSubmitForm()
            }
        }
    }
}
