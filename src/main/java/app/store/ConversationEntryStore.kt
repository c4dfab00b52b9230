package app.store

import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry

/** The chat's local store of entries (ConversationEntryRepository): saves an entry with its payload and returns its id. */
interface ConversationEntryStore {
    suspend fun saveEntry(entry: ConversationEntry, isRemote: Boolean, onSaved: (ConversationEntry) -> Unit): String
}
