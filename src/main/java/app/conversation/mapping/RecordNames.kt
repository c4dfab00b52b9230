package app.conversation.mapping

import app.conversation.model.DatabaseMessage
import app.conversation.model.DatabaseMessageWithRelated
import app.conversation.entity.component.OptionItemInput
import app.database.entity.ParticipantChangeData
import app.routing.RoutingResultData
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.MessageReason
import records.EntryRecord
import records.ParticipantData

/*
 * The chat database's rows under the names ConversationEntryMapper reads them by (the build's row classes name their columns).
 */

/** The message's own row. */
internal val DatabaseMessageWithRelated.message: DatabaseMessage get() = base

/** The options a choices response selected (its option item rows). */
internal val DatabaseMessageWithRelated.selections: List<OptionItemInput>? get() = choicesResponse

/** The message a message answers (its second constructor argument), its reason and whether it was revised. */
internal val DatabaseMessage.title: String? get() = inReplyToMessageId
internal val DatabaseMessage.reason: MessageReason? get() = messageReason
internal val DatabaseMessage.hidden: Boolean? get() = wasRevised

/** A message's reference id: the message table stores none. */
internal val DatabaseMessage.referenceId: String? get() = null

/** The entry's payload id: the key its payload rows take as parent. */
internal val EntryRecord.payloadIdentifier: String get() = entryId

/** A routing result's payload id, record id and failure reason. */
internal val RoutingResultData.entryId: String get() = id
internal val RoutingResultData.description: String get() = recordId
internal val RoutingResultData.workId: String get() = failureReason

/** A participant change's display name. */
internal val ParticipantChangeData.reason: String get() = displayName

/** A participant's id: its subject. */
internal val ParticipantData.id: String get() = subject
