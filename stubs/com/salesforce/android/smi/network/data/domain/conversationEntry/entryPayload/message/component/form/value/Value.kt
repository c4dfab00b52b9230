/*
 * Stand-in for the chat SDK's form values
 * (com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.value.Value;
 * the SDK is not served): the kinds of a form input's value.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.value

sealed class Value {
    enum class ValueType { TextValue, IntegerValue, DoubleValue, UrlValue, DateValue, DateTimeValue }
}
