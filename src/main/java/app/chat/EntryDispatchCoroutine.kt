package app.chat

import app.store.ConversationEntryStore
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry

/** Stores a page of the conversation's entries fetched from the server (EntryPagingSource) in the chat's local store. */
class EntryDispatchCoroutine(private val store: ConversationEntryStore) {
    suspend operator fun invoke(entries: List<ConversationEntry>) {
        entries.forEach { store.saveEntry(it, true) {} }
    }
}
