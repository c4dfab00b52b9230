/*
 * Builds the local user's outgoing message entry: createGuestEntry wraps the given Message in a
 * MessagePayload and a CoreConversationEntry with a new local CoreParticipant.
 */
package app.entry;

import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus;
import com.salesforce.android.smi.network.data.domain.conversationEntry.CoreConversationEntry;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.ConversationEntryType;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message;
import com.salesforce.android.smi.network.data.domain.participant.CoreParticipant;
import com.salesforce.android.smi.network.data.domain.participant.ParticipantRoleType;

import java.util.UUID;

public final class ConversationEntryFactory {
    /**
     * Always null, since it is final and set inline.
     */
    public final String label = null;

    /**
     * participantId goes in twice: as the first MessagePayload argument and again right after the
     * entry type. entryId is passed through unchanged. Each call reads the clock, so two calls
     * with the same arguments give entries with the same id but possibly different timestamps.
     * Null arguments are handed on to the constructors as they are.
     */
    public static CoreConversationEntry createGuestEntry(
            String participantId,
            UUID entryId,
            Message payload
    ) {
        // The entry is tagged "Guest", has Message type, is stamped now and sending. Its participant is the
        // local subject in the EndUser role.
        return new CoreConversationEntry(
                "Guest",
                entryId,
                new CoreParticipant(
                        CoreParticipant.Companion.getLocalSubject(),
                        true,
                        null,
                        ParticipantRoleType.EndUser,
                        null,
                        null,
                        null
                ),
                new EntryPayload.MessagePayload(
                        participantId,
                        payload,
                        null,
                        null,
                        null
                ),
                ConversationEntryType.Message,
                participantId,
                null,
                System.currentTimeMillis(),
                ConversationEntryStatus.Sending,
                null
        );
    }

}
