/*
 * Stand-in for the chat SDK's form results
 * (com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.result.FormResult;
 * the SDK is not served): the kinds of what answers a form (the user's inputs, or the server's records or error).
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.result

sealed class FormResult {
    /** The records the server created or found for the form. */
    data class FormRecordsResult(val recordResults: List<RecordResult>) : FormResult()

    /** The errors the server answered the form with. */
    data class FormErrorResult(val errors: List<FormError>) : FormResult()

    enum class FormResultType {
        FormRecordsResult, FormErrorResult, FormInputsResponse;

        /** The kinds under the names the entry mapper reads them by. */
        companion object {
            val Success = FormResultType.FormRecordsResult
            val Error = FormResultType.FormErrorResult
        }
    }
}
