/*
 * Stand-in for the chat SDK's citation content of a text message
 * (com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.citations.CitationContent; the SDK is not served): its citations in order.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.citations

data class CitationContent(val citations: List<Citation>)
