/*
 * Stand-ins for the chat SDK's cited details
 * (com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.citations.CitedDetails /
 * CitedInlineMetadata; the SDK is not served): where in a message's text a citation's claims stand, in the order of its callers' arguments.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.citations

sealed class CitedDetails {
    data class InlineMetadataCitedDetails(val inlineMetadata: List<CitedInlineMetadata>) : CitedDetails()
}

data class CitedInlineMetadata(val claim: CitationClaim?, val citedLocationOffset: Int)
