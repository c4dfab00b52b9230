package app.database.entity

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.event.ParticipantChangedOperation

/** A row of DatabaseEntries: one participant change of a ParticipantChanged entry (unitId 0: a new row takes the next id). */
data class ParticipantChangeData(val entryId: String, val operation: ParticipantChangedOperation, val displayName: String, val unitId: Long)
