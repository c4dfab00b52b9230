/*
 * Stand-in for the chat SDK's conversation entry class
 * (com.salesforce.android.smi.network.data.domain.conversationEntry.CoreConversationEntry; the SDK is not
 * served), in the order of its callers' arguments; an entry made on this side is stamped now and sending.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.ConversationEntryType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.NetworkError
import com.salesforce.android.smi.network.data.domain.participant.CoreParticipant
import java.util.UUID

data class CoreConversationEntry(
    override val senderDisplayName: String?,
    override val conversationId: UUID,
    override val sender: CoreParticipant,
    override val payload: EntryPayload,
    override val entryType: ConversationEntryType,
    override val identifier: String,
    val transcriptedTimestamp: Long? = null,
    override val timestamp: Long = System.currentTimeMillis(),
    override val status: ConversationEntryStatus = ConversationEntryStatus.Sending,
    override val error: NetworkError? = null
) : ConversationEntry
