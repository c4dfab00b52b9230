/*
 * Wraps one conversation entry together with a list of other entries whose senders become its
 * participants. Every ConversationEntry member is delegated to the wrapped entry, and the class
 * adds the fields a list item needs.
 */
package entries

import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.participant.CoreParticipant

internal class ConversationEntryWithParticipants constructor(
    private val conversationEntry: ConversationEntry,
    val clientParticipants: List<ConversationEntry>
) : ConversationEntry by conversationEntry, ConversationItem {

    val hasParticipants: Boolean = clientParticipants.isNotEmpty()

    /**
     * Each client entry yields one CoreParticipant built from its sender, named by the entry's
     * senderDisplayName. Order and duplicates are kept.
     */
    val participants: List<CoreParticipant> =
        clientParticipants.map {
            CoreParticipant(
                subject = it.sender.subject,
                isLocal = it.sender.isLocal,
                app = it.sender.app,
                roleType = it.sender.roleType,
                context = it.sender.context,
                displayName = it.senderDisplayName,
                clientMenu = it.sender.clientMenu
            )
        }

    override val contentType: String = conversationEntry.entryType.name

    /**
     * The same entry wrapped with and without participants gets distinct keys, e.g. "abc-false"
     * versus "abc-true".
     */
    override val keyId: String = "${conversationEntry.identifier}-$hasParticipants"

    override val timestamp: Long = conversationEntry.timestamp
}
