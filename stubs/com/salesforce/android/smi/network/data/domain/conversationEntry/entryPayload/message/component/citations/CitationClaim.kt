/*
 * Stand-in for the chat SDK's citation claim
 * (com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.citations.CitationClaim; the SDK is not
 * served): where a cited claim starts and ends in a message's text, in the order of its callers' arguments.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.citations

data class CitationClaim(val claimStartOffset: Int, val claimEndOffset: Int)
