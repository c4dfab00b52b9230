/*
 * Stand-in for the chat SDK's participant change
 * (com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.event.entries.ParticipantChangedEntry;
 * the SDK is not served): one participant who joins or leaves, an entry of a ParticipantChanged payload, in the order
 * of its callers' arguments.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.event.entries

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.event.ParticipantChangedOperation
import com.salesforce.android.smi.network.data.domain.participant.CoreParticipant

data class ParticipantChangedEntry(
    val participant: CoreParticipant,
    val operation: ParticipantChangedOperation,
    val displayName: String? = null
)
