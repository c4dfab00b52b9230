/*
 * An EntryView that passes its conversation entry to EntryView and adds nothing.
 */
package conversation.ui;

import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry;

public final class EntryMessageItem extends EntryView {
    public EntryMessageItem(ConversationEntry entry) {
        super(entry);
    }
}
