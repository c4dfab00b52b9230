/*
 * Stand-in for the chat SDK core's conversation model
 * (com.salesforce.android.smi.network.data.domain.conversation.CoreConversation; the SDK is not served), with the
 * members its callers name: the conversation made on this side (EntryRepository.createConversation) and the one the
 * server answers (InternalCoreConversation.toCoreConversation, its deployment's developer name as conversationSource).
 */
package com.salesforce.android.smi.network.data.domain.conversation

import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import com.salesforce.android.smi.network.data.domain.prechat.termsAndConditions.TermsAndConditions
import java.util.UUID

data class CoreConversation(
    override val identifier: UUID,
    val userKey: String? = null,
    val entries: List<ConversationEntry> = emptyList(),
    val dorveNoFields: List<PreChatField>? = null,
    val termsAndConditions: TermsAndConditions? = null,
    val dorveNoCompletionTimestamp: Long? = null,
    val conversationSource: String? = null,
    val createdAt: Long? = null,
    val lastActivityTimestamp: Long = 0
) : Conversation
