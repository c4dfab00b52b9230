package app.conversation.entity.event

import app.conversation.entity.component.OptionItemInput
import app.database.entity.ParticipantChangeData
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing.RoutingWorkType
import records.ParticipantData

/** A participant change with its participant and, if any, the menu of the entry. */
data class ParticipantChangedData(val entries: ParticipantChangeData, val participant: ParticipantData, val menu: ParticipantMenuInput?) {
    /** The names ConversationEntryMapper and ParticipantMapper read it by. */
    val data: ParticipantChangeData get() = entries
    val clientMenu: ParticipantMenuInput? get() = menu
}

/** A row of DatabaseParticipantMenu: the menu of an entry. */
data class ParticipantMenuEntity(val entryId: String)

/** A participant menu with its options. */
data class ParticipantMenuInput(val participantMenu: ParticipantMenuEntity, val menuOptions: List<OptionItemInput>) {
    /** The name ParticipantMapper reads it by. */
    val choices: List<OptionItemInput> get() = menuOptions
}

/** A row of DatabaseRoutingWorkResult: the routing work result of an entry (parentEntryId). */
data class RoutingWorkEntity(val id: String, val workType: RoutingWorkType, val parentEntryId: String) {
    /** The name ConversationEntryMapper reads it by: the payload's id. */
    val entryId: String get() = id
}

/** A row of DatabaseUnknownEntry: an entry of a kind the chat does not know. */
data class UnknownEntryEntity(val id: String, val parentEntryId: String)
