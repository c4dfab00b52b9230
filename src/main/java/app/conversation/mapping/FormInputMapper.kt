/*
 * Rebuilds one stored form section as the domain's input section from whichever of its three
 * optional input rows is set. A select row becomes an option picker or a select input, depending
 * on its stored input type, and its options are rebuilt as button choices. The section's id and
 * submit flag carry over; with no input row the result is null.
 */
package app.conversation.mapping

import app.conversation.entity.form.input.SingleInputSection
import chat.options.mapping.buildOptionItems
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputSection
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.titleItem.TitleItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesFormat

/**
 * A stored form section with its input (a select or option picker, a date picker or a text input, as ConversationEntryRepository
 * and EventStore2 store them) as the form message's section; null for a section that holds no input.
 */
fun toFormInputField(section: SingleInputSection): InputSection? {
    val select = section.selectInputs
    val date = section.datePickerInputs
    val text = section.textInputs
    // The first non-null row wins, in the order select, then date picker, then text.
    val input = when {
        select != null -> {
            val options = buildOptionItems(section.inputSection.parentEntryId, select.options, ChoicesFormat.ChoicesFormatType.Buttons)
            if (select.input.inputType == Input.InputType.OptionPickerInput) {
                Input.OptionPickerInput(select.input.id, TitleItem.DefaultTitleItem(select.input.label), select.input.required, options)
            } else {
                Input.SelectInput(select.input.id, TitleItem.DefaultTitleItem(select.input.label), select.input.required, options,
                    select.input.multipleSelection)
            }
        }
        date != null -> Input.DatePickerInput(date.id, TitleItem.DefaultTitleItem(date.label), date.required, date.dateFormat, false,
            date.startDate, date.minimumDate, date.maximumDate)
        // A missing text input type falls back to Singleline.
        text != null -> Input.TextInput(text.id, TitleItem.DefaultTitleItem(text.label), text.required,
            text.textInputType ?: Input.TextInput.TextInputType.Singleline, text.keyboardType, text.placeholder, text.prefixText,
            text.maximumCharacterCount)
        else -> return null
    }
    // toInt keeps the low 32 bits of the Long id, so an id above Int.MAX_VALUE comes out as a
    // different, possibly negative, number.
    return InputSection.SingleInputSection(section.inputSection.id.toInt(), input, section.inputSection.submitForm)
}
