/*
 * Stand-in for the chat SDK's form inputs
 * (com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input;
 * the SDK is not served): an input of a form message (text, date, one of its options, a select input's options), what the user enters
 * (value) and its check (validate).
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.titleItem.TitleItem

sealed class Input {
    abstract val id: String
    abstract val label: TitleItem
    abstract val required: Boolean?

    /** The value that the form's response carries for this input (an option's id), null without one. */
    abstract val responseValue: String?

    /** What is wrong with an input's value. */
    enum class ValidationError { RequiredInputMissing, MaximumCharacterCountExceeded }

    abstract fun validate(): ValidationError?

    /** The input's value in the form's response (its id and value), null without one. */
    fun asInputValue(): InputValue? = responseValue?.let { InputValue(id, it) }

    class TextInput(
        override val id: String,
        override val label: TitleItem,
        override val required: Boolean?,
        val textInputType: TextInputType,
        val keyboardType: TextKeyboardType?,
        val placeholderText: String?,
        val prefixText: String?,
        val maximumCharacterCount: Int?,
        var value: String? = null,
    ) : Input() {
        override val responseValue get() = value

        enum class TextInputType { Singleline, Multiline }

        enum class TextKeyboardType { Default, AsciiCapable, NumbersAndPunctuation, URL, NumberPad, PhonePad, NamePhonePad, EmailAddress, DecimalPad, Twitter, WebSearch }

        /** What a text input's content is (the stored names of the text input DAO). */
        enum class TextContentType {
            Name, NamePrefix, GivenName, MiddleName, FamilyName, NameSuffix, Nickname, JobTitle, OrganizationName, Location,
            FullStreetAddress, StreetAddressLine1, StreetAddressLine2, AddressCity, AddressState, AddressCityAndState, Sublocality,
            CountryName, PostalCode, TelephoneNumber, EmailAddress, URL, CreditCardNumber, Username, Password, NewPassword, OneTimeCode
        }

        override fun validate(): ValidationError? = when {
            value.isNullOrBlank() -> if (required == true) ValidationError.RequiredInputMissing else null
            maximumCharacterCount != null && value!!.length > maximumCharacterCount -> ValidationError.MaximumCharacterCountExceeded
            else -> null
        }
    }

    class DatePickerInput(
        override val id: String,
        override val label: TitleItem,
        override val required: Boolean?,
        val dateOrTimeFormat: String?,
        val isDateTimeValue: Boolean,
        val startDate: String?,
        val minimumDate: String?,
        val maximumDate: String?,
        var value: String? = null,
    ) : Input() {
        override val responseValue get() = value

        override fun validate(): ValidationError? = if (value.isNullOrBlank() && required == true) ValidationError.RequiredInputMissing else null
    }

    class OptionPickerInput(
        override val id: String,
        override val label: TitleItem,
        override val required: Boolean?,
        val optionItems: List<OptionItem.TypedOptionItem.TitleOptionItem>,
        var value: OptionItem.TypedOptionItem.TitleOptionItem? = null,
    ) : Input() {
        override val responseValue get() = value?.optionId

        override fun validate(): ValidationError? = if (value == null && required == true) ValidationError.RequiredInputMissing else null
    }

    class SelectInput(
        override val id: String,
        override val label: TitleItem,
        override val required: Boolean?,
        val optionItems: List<OptionItem.TypedOptionItem.TitleOptionItem>,
        val multipleSelection: Boolean,
        var value: List<OptionItem.TypedOptionItem.TitleOptionItem> = emptyList(),
    ) : Input() {
        override val responseValue get() = value.takeIf { it.isNotEmpty() }?.joinToString(",") { it.optionId }

        override fun validate(): ValidationError? = if (value.isEmpty() && required == true) ValidationError.RequiredInputMissing else null
    }

    /** An input's kind, as the chat's database stores it. */
    enum class InputType { SelectInput, OptionPickerInput, DatePickerInput, TextInput }
}
