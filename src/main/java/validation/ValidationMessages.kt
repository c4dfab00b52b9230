package validation

import android.content.Context
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input
import com.salesforce.android.smi.ui.R

/** The message that a form input's validation error shows; none without an error. */
fun validationErrorMessage(validationError: Input.ValidationError?, context: Context): String? = when (validationError) {
    null -> null
    Input.ValidationError.RequiredInputMissing -> context.getString(R.string.smi_form_message_error_required)
    Input.ValidationError.MaximumCharacterCountExceeded -> context.getString(R.string.smi_form_message_error_too_long)
}
