package forminput

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input.InputType

/** A row of DatabaseDatePickerInput: a form section's (parentSectionId) date input with its format and range. */
data class DatePickerInput(
    val parentSectionId: Int,
    val id: String,
    val label: String,
    val hintText: String?,
    val required: Boolean?,
    val dateFormat: String?,
    val startDate: String?,
    val minimumDate: String?,
    val maximumDate: String?,
    val inputType: InputType
)
