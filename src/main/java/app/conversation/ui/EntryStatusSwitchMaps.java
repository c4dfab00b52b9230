/*
 * Builds at class load a table indexed by ConversationEntryStatus ordinal that gives each listed
 * status a case number: Error 1, Sending 2, Sent 3, Delivered 4, Read 5, PreconditionFailedError
 * 6.
 */
package app.conversation.ui;

import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus;

public abstract class EntryStatusSwitchMaps {
    public static final int[] $SwitchMap$com$salesforce$android$smi$network$data$domain$conversationEntry$ConversationEntryStatus;

    static {
        // Sized by the status count, so any ordinal is in range. A status not listed, or one whose
        // lookup throws NoSuchFieldError, stays 0 while the others are still set.
        int[] statusMap = new int[ConversationEntryStatus.values().length];
        try {
            statusMap[ConversationEntryStatus.Error.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            statusMap[ConversationEntryStatus.Sending.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            statusMap[ConversationEntryStatus.Sent.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            statusMap[ConversationEntryStatus.Delivered.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            statusMap[ConversationEntryStatus.Read.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            statusMap[ConversationEntryStatus.PreconditionFailedError.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$com$salesforce$android$smi$network$data$domain$conversationEntry$ConversationEntryStatus = statusMap;
    }
}
