package inputs

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input.InputType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input.TextInput.TextContentType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input.TextInput.TextInputType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input.TextInput.TextKeyboardType

/** A row of DatabaseTextInput: a form section's (parentSectionId) text input. */
data class TextInputEntity(
    val parentSectionId: Int,
    val id: String,
    val label: String,
    val hintText: String?,
    val required: Boolean?,
    val textInputType: TextInputType?,
    val placeholder: String?,
    val prefixText: String?,
    val maximumCharacterCount: Int?,
    val textContentType: TextContentType?,
    val keyboardType: TextKeyboardType?,
    val inputType: InputType
)
