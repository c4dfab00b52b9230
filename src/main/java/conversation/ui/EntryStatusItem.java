package conversation.ui;

import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry;

/**
 * Adds to EntryView whether the entry is the user's own and whether it ends its sender's group.
 */
public final class EntryStatusItem extends EntryView {
    public EntryStatusItem(ConversationEntry entry) {
        super(entry);
    }

    /** Whether the next entry has another sender: the entry ends its sender's group. */
    public boolean isLastInGroup = true;

    public EntryStatusItem(ConversationEntry entry, boolean isLastInGroup) {
        this(entry);
        this.isLastInGroup = isLastInGroup;
    }

    /** Whether the entry is the user's own: its sender is the end user on this side. */
    public boolean isLocal() {
        return entry.getSender().isLocal();
    }
}
