package app.conversation.entity.form.input

import app.conversation.entity.component.OptionItemInput
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputSection
import forminput.FormInputField

/** A row of DatabaseDatePickerInput as the entry DAO reads it: a section's (parentSectionId, as sectionId) date input. */
data class DatePickerInputSection(
    val sectionId: Long,
    val id: String,
    val label: String,
    val hintText: String?,
    val required: Boolean?,
    val dateFormat: String?,
    val startDate: String?,
    val minimumDate: String?,
    val maximumDate: String?,
    val inputType: Input.InputType
)

/** A form message's titles with its sections. */
data class FormInput(val formTitles: FormTitles, val sections: List<SingleInputSection>) {
    /** The names ConversationEntryMapper reads it by. */
    val titles: FormTitles get() = formTitles
    val inputs: List<SingleInputSection> get() = sections
}

/** A row of DatabaseFormInputs: the title and message of a form message (parentEntryId). */
data class FormTitles(val parentEntryId: String, val formTitle: String, val message: String) {
    /** The names ConversationEntryMapper reads it by: the form's title, its message as subtitle. */
    val title: String get() = formTitle
    val subtitle: String get() = message
}

/** An input value of a form response with its selected options. */
data class InputValueInput(val inputValue: FormInputField, val options: List<OptionItemInput>)

/** A row of DatabaseSelectInput as the entry DAO reads it: a section's (parentSectionId) select input. */
data class SelectInputEntity(
    val parentSectionId: Long,
    val id: String,
    val label: String,
    val hintText: String?,
    val required: Boolean?,
    val multipleSelection: Boolean,
    val selectedOptionIndex: Int?,
    val inputType: Input.InputType
)

/** A select input with its options. */
data class SelectInputSection(val input: SelectInputEntity, val options: List<OptionItemInput>)

/** A form section with the input it holds (select, date picker or text). */
data class SingleInputSection(
    val inputSection: SingleInputSectionEntity,
    val selectInputs: SelectInputSection?,
    val datePickerInputs: DatePickerInputSection?,
    val textInputs: TextInputSection?
)

/** A row of DatabaseSingleInputSection as the entry DAO reads it: a section of a form message (parentEntryId). */
data class SingleInputSectionEntity(
    val parentEntryId: String,
    val nextSectionInputId: String?,
    val submitForm: Boolean?,
    val sectionType: InputSection.SectionType,
    val id: Long
)

/** A row of DatabaseTextInput as the entry DAO reads it: a section's (parentSectionId, as sectionId) text input. */
data class TextInputSection(
    val sectionId: Long,
    val id: String,
    val label: String,
    val hintText: String?,
    val required: Boolean?,
    val textInputType: Input.TextInput.TextInputType?,
    val placeholder: String?,
    val prefixText: String?,
    val maximumCharacterCount: Int?,
    val textContentType: Input.TextInput.TextContentType?,
    val keyboardType: Input.TextInput.TextKeyboardType?,
    val inputType: Input.InputType
)
