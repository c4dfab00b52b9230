/*
 * Stand-in for the chat SDK's form response content
 * (com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormResponseFormat;
 * the SDK is not served): the response to a form, under the form's title, with each input's value.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputValue
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.result.FormResult
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.titleItem.TitleItem

sealed class FormResponseFormat : MessageFormat {
    data class InputsFormResponseFormat(val formTitle: String, val inputValues: List<InputValue>) : FormResponseFormat() {
        /** A stored form response: its title as a title item. */
        constructor(formTitle: TitleItem, inputValues: List<InputValue>) : this(formTitle.title, inputValues)
    }

    /** The server's result for a form response. */
    data class ResultFormResponseFormat(val formResult: FormResult) : FormResponseFormat()

    /** The kind of a form response's content, as the chat's database stores it. */
    enum class FormResponseFormatType : MessageFormat.FormatType { Inputs, Result }
}
