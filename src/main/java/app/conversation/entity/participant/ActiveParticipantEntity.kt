package app.conversation.entity.participant

import java.util.UUID

/** A row of DatabaseActiveParticipant: a participant (subject) active in a conversation since an entry. */
data class ActiveParticipantEntity(val subject: String, val entryId: String, val conversationId: UUID)
