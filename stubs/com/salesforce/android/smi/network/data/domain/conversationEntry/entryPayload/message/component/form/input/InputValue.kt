/*
 * Stand-in for the chat SDK's form response values
 * (com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputValue;
 * the SDK is not served): what a form's response carries for one input, its id and value.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input

data class InputValue(val inputId: String, val value: String) {
    /** A value's kind: one input's value, or the options taken. */
    enum class InputValueType { SingleInputValue, SelectedOptionsInputValue }
}
