package conversation.ui;

import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry;

/**
 * Adds nothing to EntryView; only this subtype tells the item apart.
 */
public final class EntryStatusItem extends EntryView {
    public EntryStatusItem(ConversationEntry entry) {
        super(entry);
    }
}
