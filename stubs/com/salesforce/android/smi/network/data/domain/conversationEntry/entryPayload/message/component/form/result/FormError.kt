/*
 * Stand-in for the chat SDK's form error
 * (com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.result.FormError;
 * the SDK is not served): the kinds of error a form's answer carries.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.result

sealed class FormError {
    enum class ErrorType { InternalServerError, InvalidFormResponse, ApiResultErrorCode, FormRequestExpired }
}
