/*
 * Stand-in for the chat SDK's form error
 * (com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.result.FormError;
 * the SDK is not served): the kinds of error the server answers a form response with, as the chat's database stores them.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.result

sealed class FormError {
    enum class ErrorType { InvalidFormResponse, FormRequestExpired, ApiResultErrorCode, InternalServerError }
}
