/*
 * Stand-in for the chat SDK's form message content
 * (com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormFormat; the SDK
 * is not served): a form of inputs under its title, read from the message's JSON (its "form").
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputSection
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.titleItem.TitleItem
import org.json.JSONObject

sealed class FormFormat : MessageFormat {
    class InputsFormat(val formTitle: String, val sections: List<InputSection>) : FormFormat() {
        /** A stored form: its title and message as title items, and its sections. */
        constructor(formTitle: TitleItem, message: TitleItem, sections: List<InputSection>) : this(formTitle.title, sections)

        /** The form's message, which its card in the feed shows: the form's title (the form's JSON carries no other). */
        val message: TitleItem get() = TitleItem.DefaultTitleItem(formTitle)

        companion object {
            /** The form of a form message's JSON: its text, date, option picker and select inputs, each in its section. */
            fun fromJson(json: JSONObject): InputsFormat {
                val sections = json.getJSONArray("sections")
                return InputsFormat(json.optString("formTitle"), (0 until sections.length()).map { i ->
                    val section = sections.getJSONObject(i)
                    val input = section.getJSONObject("input")
                    val label = TitleItem.DefaultTitleItem(input.getJSONObject("label").getString("title"))
                    val required = if (input.has("required")) input.getBoolean("required") else null
                    val options = input.optJSONArray("optionItems")?.let { options -> (0 until options.length()).map { o ->
                        val option = options.getJSONObject(o)
                        OptionItem.TypedOptionItem.TitleOptionItem(option.getString("optionId"), "",
                            TitleItem.DefaultTitleItem(option.getJSONObject("titleItem").getString("title")))
                    } }
                    InputSection.SingleInputSection(section.optInt("id", i), if (input.optString("inputType") == "SelectInput")
                        Input.SelectInput(input.getString("id"), label, required, options.orEmpty(), input.optBoolean("multipleSelection"))
                    else if (options != null)
                        Input.OptionPickerInput(input.getString("id"), label, required, options)
                    else if (input.optString("inputType") == "DatePickerInput")
                        Input.DatePickerInput(input.getString("id"), label, required, input.optString("dateOrTimeFormat", null),
                            input.optBoolean("isDateTimeValue"), input.optString("startDate", null), input.optString("minimumDate", null),
                            input.optString("maximumDate", null))
                    else Input.TextInput(input.getString("id"), label, required,
                        Input.TextInput.TextInputType.valueOf(input.optString("textInputType", "Singleline")),
                        input.optString("keyboardType", "").takeIf { it.isNotEmpty() }?.let { Input.TextInput.TextKeyboardType.valueOf(it) },
                        input.optString("placeholderText", null), input.optString("prefixText", null),
                        if (input.has("maximumCharacterCount")) input.getInt("maximumCharacterCount") else null),
                        if (section.has("submitForm")) section.getBoolean("submitForm") else null)
                })
            }
        }
    }

    /** The kind of a form message's content, as the chat's database stores it. */
    enum class FormFormatType : MessageFormat.FormatType { Inputs }
}
