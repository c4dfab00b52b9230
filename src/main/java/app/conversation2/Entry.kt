package app.conversation2

import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry

/** The entry of the conversation's result flows (ErrorResultEmitter's Result<Entry>): the chat SDK's conversation entry. */
typealias Entry = ConversationEntry
