package conversation.ui;

import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry;

/**
 * Base of the entry items (EntryMessageItem, EntryStatusItem, EntryTypingItem): the conversation entry they show.
 */
public abstract class EntryView {
    public final ConversationEntry entry;

    public EntryView(ConversationEntry entry) {
        this.entry = entry;
    }
}
