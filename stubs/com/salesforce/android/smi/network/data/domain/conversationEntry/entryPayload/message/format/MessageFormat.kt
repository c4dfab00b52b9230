/*
 * Stand-in for the chat SDK's message formats
 * (com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.MessageFormat;
 * the SDK is not served).
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format

sealed interface MessageFormat {
    /** A format's kind (each family of formats has its enum of kinds). */
    interface FormatType
}
