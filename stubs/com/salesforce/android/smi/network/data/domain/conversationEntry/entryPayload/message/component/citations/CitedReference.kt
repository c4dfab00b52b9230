/*
 * Stand-in for the chat SDK's cited references (com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.citations.CitedReference;
 * the SDK is not served): a link, with its label and description, in the order of its callers' arguments.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.citations

sealed class CitedReference {
    data class LinkCitedReference(val link: CitationLink, val label: String?, val description: String? = null) : CitedReference()
}
