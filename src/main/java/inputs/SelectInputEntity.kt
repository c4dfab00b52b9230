package inputs

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input.InputType

/** A row of DatabaseSelectInput: a form section's (parentSectionId) select or option picker input. */
data class SelectInputEntity(
    val parentSectionId: Int,
    val id: String,
    val label: String,
    val hintText: String?,
    val required: Boolean?,
    val multipleSelection: Boolean,
    val selectedOptionIndex: Int?,
    val inputType: InputType
)
