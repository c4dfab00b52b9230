/*
 * Bundles one conversation entry's own row with the rows related to it, so a mapper can read a
 * whole entry from one object. The getters return the same fields under other names and add no
 * data. ParticipantWrapper holds only a participant.
 */
package app.conversation.entity.entry

import app.conversation.entity.event.ParticipantChangedData
import app.conversation.entity.event.RoutingWorkEntity
import app.conversation.entity.event.UnknownEntryEntity
import app.conversation.entity.streaming.StreamingTokenEntity
import app.conversation.model.DatabaseMessageWithRelated
import app.routing.RoutingResultData
import records.EntryRecord
import records.ParticipantData

/** An entry with its relations: sender, message, participant changes, replies, routing, streaming tokens. */
data class EntryData(
    val entry: EntryRecord,
    val sender: ParticipantData,
    val message: DatabaseMessageWithRelated?,
    val participantChanges: List<ParticipantChangedData>,
    val reply: DatabaseMessageWithRelated?,
    val replyByIdentifier: DatabaseMessageWithRelated?,
    val routingResult: RoutingResultData?,
    val routingWorkResult: RoutingWorkEntity?,
    val tokens: List<StreamingTokenEntity>,
    val unknownEntry: UnknownEntryEntity?
) {
    /** The names ConversationEntryMapper reads it by. */
    val participant: ParticipantData get() = sender
    /**
     * Only reply is exposed under this name; replyByIdentifier has no alias here and must be read
     * by its own field.
     */
    val relatedMessage: DatabaseMessageWithRelated? get() = reply
    val routingWork: RoutingWorkEntity? get() = routingWorkResult
    val streamingTokens: List<StreamingTokenEntity> get() = tokens
}

/** A participant of a conversation. */
data class ParticipantWrapper(val participant: ParticipantData)
