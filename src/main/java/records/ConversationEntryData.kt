package records

import app.conversation.model.DatabaseMessage

/** A stored entry with its relations: its sender and, for a message, its payload row. */
data class ConversationEntryData(val record: EntryRecord, val sender: ParticipantData, val payload: DatabaseMessage?)
