/*
 * Stand-in for the chat SDK's conversation entry
 * (com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry; the SDK is not
 * served): one entry of a conversation, with the members the tree reads.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.ConversationEntryType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.NetworkError
import com.salesforce.android.smi.network.data.domain.participant.Participant
import java.util.UUID

interface ConversationEntry {
    val senderDisplayName: String?
    val conversationId: UUID
    val sender: Participant
    val payload: EntryPayload
    val entryType: ConversationEntryType
    val identifier: String
    val timestamp: Long
    val status: ConversationEntryStatus
    val error: NetworkError?

    /** The entry's id: its payload's id. */
    val entryId: String get() = payload.id
}
