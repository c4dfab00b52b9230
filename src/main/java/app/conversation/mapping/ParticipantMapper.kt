/*
 * Converts participants between the network CoreParticipant and the stored ParticipantData record,
 * and attaches client menu option items to items of any type. The two record conversions mirror
 * each other, storing the role as its enum name and reading it back by that name. The option
 * builder first gathers menu choices from participant changes into a map keyed by participant id.
 * It then lets attachOptionItems look up that map per participant.
 */
package app.conversation.mapping

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.network.data.domain.participant.CoreParticipant
import com.salesforce.android.smi.network.data.domain.participant.ParticipantRoleType

import app.conversation.entity.entry.EntryData as EntryInput
import records.ParticipantData

import util.attachOptionItems

internal abstract class ParticipantMapper {
    companion object {
        /**
         * A null displayName is stored as an empty string, so a round trip returns "" rather than
         * null.
         */
        fun toParticipantRecord(input: CoreParticipant): ParticipantData =
            ParticipantData(
                input.subject,
                input.isLocal,
                input.app,
                input.roleType.name,
                input.context,
                input.displayName.orEmpty(),
            )

        fun fromParticipantRecord(rec: ParticipantData): CoreParticipant =
            CoreParticipant(
                rec.subject,
                rec.isLocal,
                rec.app,
                ParticipantRoleType.enumValueOf(rec.role),
                rec.context,
                rec.displayName,
            )

        fun <T> buildOptionItemsByEntry(
            input: List<T>,
            clientMenuEntries: List<EntryInput>,
        ): ArrayList<T> {
            // Client menu option items keyed by the participant that announced them.
            val optionItemsByParticipant = LinkedHashMap<String, List<OptionItem>>()
            for (clientMenuEntry in clientMenuEntries) {
                val entry = clientMenuEntry.entry
                clientMenuEntry.participantChanges?.forEach { participantChange ->
                    val choices = participantChange.clientMenu?.choices ?: emptyList()
                    val parentEntryId = entry.entryId
                    // Choices are ordered by orderIndex. An empty result becomes null and is not
                    // stored. A later change for the same participant id overwrites an earlier
                    // one: if two entries both announce menus for participant "p1", only the
                    // second entry's items remain.
                    choices
                        .sortedBy { it.orderIndex }
                        .map {
                            OptionItem.TypedOptionItem.ParticipantClientMenuOptionItem(
                                it.id,
                                parentEntryId,
                                it.label.orEmpty(),
                            )
                        }.ifEmpty { null }
                        ?.let { optionItemsByParticipant[participantChange.participant.id] = it }
                }
            }
            // The lookup yields null for participants with no collected menu items.
            return attachOptionItems(input) { participantId -> optionItemsByParticipant[participantId] }
        }
    }
}
