/*
 * Stand-in for the chat SDK's citation (com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.citations.Citation; the SDK is not
 * served): the reference cited, with its details, in the order of its callers' arguments.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.citations

data class Citation(val citedReference: CitedReference, val citedDetails: Any? = null)
