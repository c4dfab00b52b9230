/*
 * Stand-ins for the chat SDK's survey parameters of a web view message
 * (com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.webView; the SDK is not
 * served): a parameter's name and typed value, in the order of its callers' arguments.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.webView

enum class ValueType { TextValue }

data class SurveyParameterValue(val valueType: ValueType, val textValue: String)

data class SurveyParameter(val name: String, val value: SurveyParameterValue)
