package app.conversation2

import com.salesforce.android.smi.network.data.domain.conversation.CoreConversation
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry

/** What the pre-chat submit hands the local store with the new conversation: its entries (EntryRepository.createConversation). */
typealias DorveNoParam = ConversationEntry

/** The pre-chat submit's answer: the conversation the local store made. */
typealias CreateConversationResponse = CoreConversation
