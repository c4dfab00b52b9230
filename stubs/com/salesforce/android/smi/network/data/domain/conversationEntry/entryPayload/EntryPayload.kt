/*
 * Stand-in for the chat SDK's entry payloads
 * (com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload; the SDK is
 * not served): each kind in the order of its callers' arguments.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload

sealed class EntryPayload {
    abstract val id: String

    data class MessagePayload(
        override val id: String,
        val abstractMessage: Message,
        val messageReason: String? = null,
        val referenceId: String? = null,
        val wasRevised: Boolean? = null
    ) : EntryPayload()
}
