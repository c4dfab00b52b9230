/*
 * Stand-in for the chat SDK's form results
 * (com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.result.FormResult;
 * the SDK is not served): the kinds of what answers a form (the user's inputs, or the server's records or error).
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.result

sealed class FormResult {
    enum class FormResultType { FormRecordsResult, FormErrorResult, FormInputsResponse }
}
