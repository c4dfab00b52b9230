/*
 * Saves a conversation entry through the entry store. Only when retry is set, it then downloads
 * each of the entry's assets on the repository's dispatcher before returning the save result.
 */
package app.conversation2

import app.store.ConversationEntryStore
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

suspend fun ConversationRepository2.sendEntry(
    entry: ConversationEntry,
    agentless: Boolean,
    immediate: ((Any?) -> Any?)?,
    retry: Boolean,
): String? {
    // The cast requires entryRepository to be a ConversationEntryStore; any other type throws
    // ClassCastException here.
    val result = (entryRepository as ConversationEntryStore).saveEntry(entry, agentless) { immediate?.invoke(it) }

    if (!retry) return result

    withContext(dispatcher) {
        val assets = ConversationRepository2.assetsOf(entry)
        coroutineScope {
            assets.forEach { resolved ->
                fileDownloader!!.download(resolved, false)
            }
        }
    }

    return result
}
