/*
 * Stand-ins for the chat SDK's core events (its CoreEvent, named coreevents.SdkEvent by the tree, and
 * the entry event, coreevents.EntryEvent; the SDK is not served): what the core client's event flow
 * carries to the plugin.
 */
package coreevents

import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.ConversationEntryType

interface SdkEvent

class EntryEvent(val entry: Entry) : SdkEvent {
    class Entry(val entryType: ConversationEntryType, val status: ConversationEntryStatus)
}
