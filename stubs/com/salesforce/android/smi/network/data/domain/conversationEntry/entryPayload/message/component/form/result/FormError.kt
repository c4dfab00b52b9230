/*
 * Stand-in for the chat SDK's form error
 * (com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.result.FormError;
 * the SDK is not served): an error the server answers a form response with (its kind, message and code), the kinds as the chat's
 * database stores them.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.result

data class FormError(val errorType: ErrorType, val errorMessage: String, val errorCode: String?) {
    enum class ErrorType { InvalidFormResponse, FormRequestExpired, ApiResultErrorCode, InternalServerError }
}
