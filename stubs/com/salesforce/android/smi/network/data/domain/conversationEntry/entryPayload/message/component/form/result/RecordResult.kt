/*
 * Stand-in for the chat SDK's record result of a form
 * (com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.result.RecordResult;
 * the SDK is not served): a record the server created for a form response, in the order of its callers' arguments.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.result

data class RecordResult(val recordReferenceId: String, val isCreated: Boolean, val resultMessage: String?)
