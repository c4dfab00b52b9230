/*
 * Stand-in for the chat SDK's streaming token check
 * (com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken.StreamingTokenValidationResult;
 * the SDK is not served): whether a streamed message is valid, and why not, in the order of its callers' arguments.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken

data class StreamingTokenValidationResult(val valid: Boolean, val reason: String?)
