package app.database.conversation

import app.conversation.db.ConversationDaoImpl
import app.conversation.db.DatabaseMessageDaoImpl
import app.conversation.db.EntryDaoImpl
import app.conversation.db.ParticipantDaoImpl
import app.conversation.db.ParticipantEntryDao
import app.conversation.db.DorveNoFieldDaoImpl
import app.conversation.db.RoutingDaoImpl
import androidx.room.util.getTotalChangedRows
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import com.salesforce.android.smi.network.data.domain.prechat.PreChatErrorType
import com.salesforce.android.smi.network.data.domain.prechat.choicelist.ChoiceListValue
import java.util.UUID
import java.util.logging.Level
import app.conversation.model.DatabaseMessage
import app.conversation.entity.entry.EntryData as ConversationEntryData
import records.ConversationRecord
import records.EntryErrorData
import records.EntryRecord
import records.ParticipantData
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver as TextSemanticsReceiver
import androidx.sqlite.SQLiteConnection as DbConnection
import androidx.compose.runtime.MutableState
import app.conversation.db.ChatSessionDaoImpl
import app.conversation.db.RegistrationStateDaoImpl
import app.database.dao.AttachmentDao
import app.database.dao.OptionItemDao
import entity.OptionSource
import app.conversation.db.ConversationEntryDaoImpl
import app.conversation.model.DatabaseMessageWithRelated
import androidx.collection.ArrayMap as IndexedMap
import app.routing.RoutingResultData
import app.conversation.entity.event.UnknownEntryEntity as RoutingStatusData
import app.conversation.entity.event.RoutingWorkEntity as RoutingWorkData
import app.conversation.entity.event.ParticipantChangedData
import app.conversation.entity.streaming.StreamingTokenEntity
import androidx.room.RoomRawQuery as PreparedQuery
import androidx.room.util.convertByteToUUID
import androidx.room.util.getColumnIndexOrThrow
import app.conversation.entity.choicelist.ChoiceListValueEntity
/* waits for the names of the waiting kinds below, which no file holds or which are left out:
import app.chat.ui.AvatarText
import app.conversation.db.ChoiceListDaoImpl
import app.conversation.db.EntryPayloadDaoImpl
import app.conversation.db.DorveNoDaoImpl
import app.conversation.db.RoutingResultDaoImpl
import app.conversation.db.TermsDaoImpl
import bytes.ByteUtils
import checks.UnitChecks
import columns.ColumnLookup
import dispatch.ResumeTask
import keys.BlobKey
import layout.TextLayout
import layout.TextStyleSpec
import locks.OwnedMutex
import locks.OwnedWaiter
import maps.LongMap
import records.ConversationData
import routing.RoutingRecord
import store.AttachmentDaoImpl
import store.DeliveryDaoImpl
import store.ReadReceiptDaoImpl
import store.TranscriptDaoImpl
import terms.TermsAndConditions
import units.TextUnitValues
import updates.ConversationStatusUpdate
import updates.ConversationUpdate
import updates.PreChatUpdate
*/

// Several small function bodies share this class; [kind] selects the body, [first] and [second] are its captured values.
class DatabaseQueryFunction(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : (Any?) -> Any? {

    /**
     * Kinds 26 to 28 delegate to these helpers, which follow the same cast rules as the inline
     * inserts.
     */
/* waits for the transcript and attachment DAOs (store.*, kinds 26 and 27), which no file holds; their callers (app/database/dao's ConversationDao and MessageDao) are left out:
    @Suppress("UNCHECKED_CAST")
    private fun insertTranscripts(arg: Any?): Any? {
        val connection = arg as DbConnection
        return (first as TranscriptDaoImpl).insertAdapter.insertAll(connection, second as List<Any?>)
    }

    @Suppress("UNCHECKED_CAST")
    private fun insertAttachments(arg: Any?): Any? {
        val connection = arg as DbConnection
        return (first as AttachmentDaoImpl).insertAdapter.insertAll(connection, second as List<Any?>)
    }

*/
    @Suppress("UNCHECKED_CAST")
    private fun insertReadReceipts(arg: Any?): Any? {
        val connection = arg as DbConnection
        return (first as AttachmentDao).insertAdapter.insert(connection, second as List<Any?>)
    }

    /**
     * Each kind expects [arg], [first] and [second] to have the types it casts to. A mismatch
     * throws ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        return when (kind) {
/* waits for kotlinx-coroutines-android's HandlerContext (its handler is private in 1.8.1) and its resume task (dispatch.ResumeTask), held by no file:
            0 -> {
                // On cancellation, drop the pending task from the handler
                (first as HandlerDispatcher).handler.removeCallbacks(second as ResumeTask)
                // Unit is returned whether or not the task was still queued.
                Unit
            }
*/
/* waits for app.chat.ui.AvatarText (the avatar text's minimum size, logger and style step), held by no file, and Compose's text layout under names no file holds (layout.*, units.TextUnitValues, checks.UnitChecks; TextLayoutResult's packed size is internal in ui-text 1.7.8):
            // Autosizing step, run per layout result. While the font is above the minimum and the
            // text overflows, the style is adjusted and the step returns without touching
            // [second], so the next layout is checked again. Once it fits, or the minimum is
            // reached, the style is adjusted once more only if [second] is still false, then
            // [second] becomes true.
            1 -> {
                val result = arg as TextLayout
                val style = first as MutableValue
                val fontSize = (style.value as TextStyleSpec).spanStyle.fontSize
                val minFontSize = AvatarText.minFontSize
                // The two sizes must share a unit before their float values are compared.
                UnitChecks.requireSameType(fontSize, minFontSize)
                val compare = TextUnitValues.floatValue(fontSize).compareTo(TextUnitValues.floatValue(minFontSize))
                val logger = AvatarText.logger
                // At or below the minimum no overflow check is made, so overflow no longer
                // triggers an adjustment.
                if (compare > 0) {
                    // The layout size packs width in the high and height in the low 32 bits
                    val size = result.size
                    val paragraph = result.paragraph
                    // Overflow means the laid-out width or height is smaller than the paragraph
                    // needs, or lines were cut. Example: size (100 shl 32) or 50 gives width 100
                    // and height 50, so a paragraph 120 wide overflows.
                    if ((size shr 32).toInt() < paragraph.width || paragraph.didExceedMaxLines ||
                        (size and 0xffffffffL).toInt() < paragraph.height
                    ) {
                        logger.log(
                            Level.INFO,
                            "Overflow. Apply Scale: " + TextUnitValues.format((style.value as TextStyleSpec).spanStyle.fontSize)
                        )
                        style.value = AvatarText.adjust(style.value as TextStyleSpec)
                        // Returns before [second] is read, so the padding step waits until no
                        // overflow remains.
                        return Unit
                    }
                }
                val fitted = second as MutableValue
                // Padding runs only on the first fit. Later calls find the flag already set.
                if (!(fitted.value as Boolean)) {
                    logger.log(Level.INFO, "Avatar fits. Apply Padding")
                    style.value = AvatarText.adjust(style.value as TextStyleSpec)
                }
                fitted.value = true
                Unit
            }
*/
/* waits for kotlinx.coroutines' MutexImpl.CancellableContinuationWithOwner (locks.OwnedWaiter), private in kotlinx-coroutines-core 1.8.1:
            2 -> {
                // The mutex is unlocked with the waiter's owner, not with any owner held by the
                // caller.
                val owner = (second as OwnedWaiter).owner
                (first as OwnedMutex).unlock(owner)
                Unit
            }
*/
            3 -> {
                val progress = arg as Float
                // Only exactly 1.0f counts as complete, so 0.999f does not. The flag is written
                // before the callback runs, so the callback already sees it.
                val complete = progress == 1.0f
                (second as MutableState<Any?>).value = complete
                (first as (Any?) -> Any?).invoke(progress)
                Unit
            }
            4 -> {
                val value = arg as ChoiceListValue
                val choiceListValueId = first as String
                val conversationId = second as UUID
                // Builds the stored entity from the network value and puts the two captured values
                // in its last two fields.
                ChoiceListValueEntity(
                    value.order, value.choiceListValueName,
                    value.choiceListValueId, value.isDefaultValue, value.label, choiceListValueId, conversationId
                )
            }
            5 -> {
                val receiver = arg as TextSemanticsReceiver
                // The description reads "<first of the pair> - <second>". For example, a pair
                // starting with "Agent" and the text "Online" give "Agent - Online".
                receiver.contentDescription = "${(first as Pair<*, *>).first} - ${second as String}"
                receiver.role = Role.Checkbox
                Unit
            }
            // Kinds 6 to 28 and the fallback each write through one DAO adapter on the given
            // connection and return whatever that adapter returns.
/* waits for DorveNoDaoImpl and EntryPayloadDaoImpl (with updates.PreChatUpdate), which no file holds:
            6 -> {
                val connection = arg as DbConnection
                (first as DorveNoDaoImpl).insertAdapter.insertAll(connection, second as List<Any?>)
            }
            7 -> {
                val connection = arg as DbConnection
                (first as DorveNoDaoImpl).updateAdapter.update(connection, second as PreChatUpdate)
            }
            8 -> {
                val connection = arg as DbConnection
                (first as EntryPayloadDaoImpl).insertAdapter.insertAll(connection, second as List<Any?>)
            }
*/
/* waits for RoutingResultDaoImpl (with routing.RoutingRecord), which no file holds:
            9 -> {
                val connection = arg as DbConnection
                (first as RoutingResultDaoImpl).insertAdapter.insert(connection, second as RoutingRecord)
            }
*/
            10 -> {
                val connection = arg as DbConnection
                (first as ConversationDaoImpl).insertAdapter.insert(connection, second as List<ConversationRecord>)
            }
/* waits for ConversationDaoImpl's update adapters and their rows (updates.ConversationUpdate, ConversationStatusUpdate), which no file holds:
            11 -> {
                val connection = arg as DbConnection
                (first as ConversationDaoImpl).updateAdapter.update(connection, second as ConversationUpdate)
            }
            12 -> {
                val connection = arg as DbConnection
                (first as ConversationDaoImpl).statusUpdateAdapter.update(connection, second as ConversationStatusUpdate)
            }
*/
/* waits for ConversationDaoImpl's relation fetches (fetchEntries, loadMessages, ...: the build's ConversationDaoImpl has no relation fetch) and the full conversation rows (records.ConversationData, keys.BlobKey, maps.LongMap, columns.ColumnLookup, bytes.ByteUtils' UUID conversions), which no file holds (maps.IndexedMap is androidx.collection's ArrayMap now, by import alias):
            // Loads one conversation with all its relations, or null when no row has this
            // identifier. A first pass gathers keys, the related rows are fetched in batches, then
            // a second read builds the result.
            13 -> {
                val identifier = first as UUID
                val dao = second as ConversationDaoImpl
                val connection = arg as DbConnection
                val statement = connection.prepare("SELECT * FROM DatabaseConversation WHERE identifier = ? LIMIT 1")
                val conversation: ConversationData?
                try {
                    // Identifiers are stored as blobs, so the UUID is bound as bytes.
                    statement.bindBlob(1, ByteUtils.toBytes(identifier))
                    val identifierIndex = ColumnLookup.indexOrThrow(statement, "identifier")
                    val developerNameIndex = ColumnLookup.indexOrThrow(statement, "developerName")
                    val createdAtIndex = ColumnLookup.indexOrThrow(statement, "createdAt")
                    val inboundIndex = ColumnLookup.indexOrThrow(statement, "inboundHighWatermarkEntryId")
                    val outboundIndex = ColumnLookup.indexOrThrow(statement, "outboundHighWatermarkEntryId")
                    val lastActivityIndex = ColumnLookup.indexOrThrow(statement, "lastActivityTimestamp")
                    val dorveNoSubmissionIndex = ColumnLookup.indexOrThrow(statement, "dorveNoSubmissionTimestamp")
                    val termsEnabledIndex = ColumnLookup.indexOrThrow(statement, "isTermsAndConditionsEnabled")
                    val termsRequiredIndex = ColumnLookup.indexOrThrow(statement, "isTermsAndConditionsRequired")
                    val termsLabelIndex = ColumnLookup.indexOrThrow(statement, "label")
                    val termsCheckedIndex = ColumnLookup.indexOrThrow(statement, "isChecked")
                    val termsErrorTypeIndex = ColumnLookup.indexOrThrow(statement, "errorType")
                    // List relations are seeded with an empty list per key, so a conversation with
                    // no related rows gets an empty list and getValue below cannot miss.
                    val participants = IndexedMap<BlobKey, ArrayList<Any>>(0)
                    val entries = IndexedMap<BlobKey, ArrayList<Any>>(0)
                    // Single-entry relations are seeded with null, so get returns null for any key
                    // the fetch leaves unset.
                    val inboundEntries = IndexedMap<String, ConversationEntryData?>(0)
                    val outboundEntries = IndexedMap<String, ConversationEntryData?>(0)
                    val dorveNoFields = IndexedMap<BlobKey, ArrayList<Any>>(0)
                    // Keyed by the lastActivityTimestamp value, so the last-activity entry is
                    // matched by timestamp, not by id.
                    val lastActivityEntries = LongMap<ConversationEntryData?>(null)
                    val typingIndicators = IndexedMap<BlobKey, ArrayList<Any>>(0)
                    val routingResults = IndexedMap<BlobKey, ArrayList<Any>>(0)
                    // First pass: collect the keys of every relation
                    while (statement.step()) {
                        // The guard keeps one list per identifier even if a key repeats.
                        val participantsKey = BlobKey(statement.getBlob(identifierIndex))
                        if (!participants.containsKey(participantsKey)) {
                            participants.put(participantsKey, ArrayList())
                        }
                        val entriesKey = BlobKey(statement.getBlob(identifierIndex))
                        if (!entries.containsKey(entriesKey)) {
                            entries.put(entriesKey, ArrayList())
                        }
                        val inboundId: String?
                        if (statement.isNull(inboundIndex)) {
                            inboundId = null
                        } else {
                            inboundId = statement.getText(inboundIndex)
                        }
                        // A NULL watermark adds no key, so no lookup is requested for it.
                        if (inboundId != null) {
                            inboundEntries.put(inboundId, null)
                        }
                        val outboundId: String?
                        if (statement.isNull(outboundIndex)) {
                            outboundId = null
                        } else {
                            outboundId = statement.getText(outboundIndex)
                        }
                        if (outboundId != null) {
                            outboundEntries.put(outboundId, null)
                        }
                        val dorveNoKey = BlobKey(statement.getBlob(identifierIndex))
                        if (!dorveNoFields.containsKey(dorveNoKey)) {
                            dorveNoFields.put(dorveNoKey, ArrayList())
                        }
                        lastActivityEntries.put(statement.getLong(lastActivityIndex), null)
                        val typingKey = BlobKey(statement.getBlob(identifierIndex))
                        if (!typingIndicators.containsKey(typingKey)) {
                            typingIndicators.put(typingKey, ArrayList())
                        }
                        val routingKey = BlobKey(statement.getBlob(identifierIndex))
                        if (!routingResults.containsKey(routingKey)) {
                            routingResults.put(routingKey, ArrayList())
                        }
                    }
                    // Rewinds so the row can be read again after the related rows are fetched.
                    statement.reset()
                    dao.fetchParticipants(connection, participants)
                    dao.fetchEntries(connection, entries)
                    dao.fetchEntriesById(connection, inboundEntries)
                    dao.fetchEntriesById(connection, outboundEntries)
                    dao.fetchDorveNoFields(connection, dorveNoFields)
                    dao.fetchEntriesByTimestamp(connection, lastActivityEntries)
                    dao.fetchTypingIndicators(connection, typingIndicators)
                    dao.fetchRoutingResults(connection, routingResults)
                    // LIMIT 1 gives at most one row, so a single step replaces the loop.
                    if (statement.step()) {
                        val uuid = ByteUtils.toUuid(statement.getBlob(identifierIndex))
                        val developerName = statement.getText(developerNameIndex)
                        val createdAt = if (statement.isNull(createdAtIndex)) null else statement.getLong(createdAtIndex)
                        val inboundId = if (statement.isNull(inboundIndex)) null else statement.getText(inboundIndex)
                        val outboundId = if (statement.isNull(outboundIndex)) null else statement.getText(outboundIndex)
                        val lastActivity = statement.getLong(lastActivityIndex)
                        val dorveNoSubmission =
                            if (statement.isNull(dorveNoSubmissionIndex)) null else statement.getLong(dorveNoSubmissionIndex)
                        // Terms are absent only when all five terms columns are NULL. If any one
                        // is set, enabled, checked and errorType are read as present, while
                        // required and label stay nullable.
                        val terms: TermsAndConditions?
                        if (statement.isNull(termsEnabledIndex) &&
                            (statement.isNull(termsRequiredIndex) && (statement.isNull(termsLabelIndex) &&
                                (statement.isNull(termsCheckedIndex) && statement.isNull(termsErrorTypeIndex))))
                        ) {
                            terms = null
                        } else {
                            // Booleans are stored as integers. Any non-zero value, such as 2,
                            // reads as true.
                            val enabled = statement.getLong(termsEnabledIndex).toInt() != 0
                            val requiredValue: Int?
                            if (statement.isNull(termsRequiredIndex)) {
                                requiredValue = null
                            } else {
                                requiredValue = statement.getLong(termsRequiredIndex).toInt()
                            }
                            val required = if (requiredValue != null) requiredValue != 0 else null
                            val label = if (statement.isNull(termsLabelIndex)) null else statement.getText(termsLabelIndex)
                            val checked = statement.getLong(termsCheckedIndex).toInt() != 0
                            val errorTypeName = statement.getText(termsErrorTypeIndex)
                            // errorType is stored by constant name. A name with no matching
                            // constant makes valueOf throw IllegalArgumentException.
                            val type = PreChatErrorType.valueOf(errorTypeName)
                            terms = TermsAndConditions(enabled, required, label, checked, type)
                        }
                        val record = ConversationRecord(
                            uuid, developerName, createdAt, inboundId, outboundId, lastActivity, dorveNoSubmission, terms
                        )
                        val participantList = participants.getValue(BlobKey(statement.getBlob(identifierIndex)))
                        val entryList = entries.getValue(BlobKey(statement.getBlob(identifierIndex)))
                        val inboundKey: String?
                        if (statement.isNull(inboundIndex)) {
                            inboundKey = null
                        } else {
                            inboundKey = statement.getText(inboundIndex)
                        }
                        // A NULL watermark gives a null entry without any lookup.
                        val inboundEntry = if (inboundKey != null) inboundEntries.get(inboundKey) else null
                        val outboundKey: String?
                        if (statement.isNull(outboundIndex)) {
                            outboundKey = null
                        } else {
                            outboundKey = statement.getText(outboundIndex)
                        }
                        val outboundEntry = if (outboundKey != null) outboundEntries.get(outboundKey) else null
                        val dorveNoFieldList = dorveNoFields.getValue(BlobKey(statement.getBlob(identifierIndex)))
                        val lastActivityEntry = lastActivityEntries.get(statement.getLong(lastActivityIndex))
                        val typingIndicatorList = typingIndicators.getValue(BlobKey(statement.getBlob(identifierIndex)))
                        val routingResultList = routingResults.getValue(BlobKey(statement.getBlob(identifierIndex)))
                        conversation = ConversationData(
                            record, participantList, entryList, inboundEntry, outboundEntry,
                            dorveNoFieldList, lastActivityEntry, typingIndicatorList, routingResultList
                        )
                    } else {
                        conversation = null
                    }
                } finally {
                    // Closed on every path, including a missing column or a failed parse.
                    statement.close()
                }
                conversation
            }
*/
            // Sets the status of entries whose entryId or identifier equals [second] and returns
            // how many rows changed.
            14 -> {
                val status = first as ConversationEntryStatus
                val entryId = second as String
                val connection = arg as DbConnection
                // The status only moves forward: rows already above the new value are kept, except
                // rows at status 1, which always take it. Example: with new status 3, rows at 0,
                // 1, 2 or 3 change and a row at 4 does not. With new status 0, only rows at 0 and
                // 1 change.
                val statement = connection.prepare(
                    "\n        UPDATE DatabaseConversationEntry SET status = ? WHERE (entryId = ? OR identifier = ?)\n        AND (status = 1 OR status <= ?)\n        "
                )
                val changedRows: Int
                try {
                    // One value fills both the SET and the comparison, and one id fills both match
                    // columns.
                    statement.bindLong(1, status.value.toLong())
                    statement.bindText(2, entryId)
                    statement.bindText(3, entryId)
                    statement.bindLong(4, status.value.toLong())
                    statement.step()
                    // Read right after the step, before any other statement runs on this
                    // connection, so it counts this UPDATE.
                    changedRows = getTotalChangedRows(connection)
                } finally {
                    statement.close()
                }
                changedRows
            }
            // Runs a caller-supplied entry query and returns one item per row, in row order, with
            // relations attached. The list is empty when no row matches.
            15 -> {
                val dao = second as ConversationEntryDaoImpl
                val connection = arg as DbConnection
                val query = first as PreparedQuery
                val statement = connection.prepare(query.sql)
                // The binder runs once, before both passes over the result.
                query.getBindingFunction().invoke(statement)
                val list: ArrayList<ConversationEntryData>
                try {
                    val senderDisplayNameIndex = getColumnIndexOrThrow(statement, "senderDisplayName")
                    val conversationIdIndex = getColumnIndexOrThrow(statement, "conversationId")
                    val identifierIndex = getColumnIndexOrThrow(statement, "identifier")
                    val entryTypeIndex = getColumnIndexOrThrow(statement, "entryType")
                    val transcriptedTimestampIndex = getColumnIndexOrThrow(statement, "transcriptedTimestamp")
                    val timestampIndex = getColumnIndexOrThrow(statement, "timestamp")
                    val statusIndex = getColumnIndexOrThrow(statement, "status")
                    val entryIdIndex = getColumnIndexOrThrow(statement, "entryId")
                    val dirtyIndex = getColumnIndexOrThrow(statement, "isDirty")
                    val errorMessageIndex = getColumnIndexOrThrow(statement, "errorMessage")
                    val errorCodeIndex = getColumnIndexOrThrow(statement, "errorCode")
                    // Most relations are keyed by entryId. linkedByIdentifier and replies use the
                    // identifier column instead.
                    val senders = IndexedMap<String, ParticipantData?>(0)
                    val payloads = IndexedMap<String, DatabaseMessageWithRelated?>(0)
                    val attachments = IndexedMap<String, MutableList<ParticipantChangedData>>(0)
                    val linkedEntries = IndexedMap<String, DatabaseMessageWithRelated?>(0)
                    val linkedByIdentifier = IndexedMap<String, DatabaseMessageWithRelated?>(0)
                    val routingResults = IndexedMap<String, RoutingResultData?>(0)
                    val routingWork = IndexedMap<String, RoutingWorkData?>(0)
                    val replies = IndexedMap<String, MutableList<StreamingTokenEntity>>(0)
                    val statusData = IndexedMap<String, RoutingStatusData?>(0)
                    // First pass: collect the keys of every relation
                    while (statement.step()) {
                        // A repeated entryId just overwrites the same null slot.
                        senders.put(statement.getText(entryIdIndex), null)
                        payloads.put(statement.getText(entryIdIndex), null)
                        val attachmentKey = statement.getText(entryIdIndex)
                        // The guard keeps an existing list from being replaced by a new empty one.
                        if (!attachments.containsKey(attachmentKey)) {
                            attachments.put(attachmentKey, ArrayList())
                        }
                        linkedEntries.put(statement.getText(entryIdIndex), null)
                        linkedByIdentifier.put(statement.getText(identifierIndex), null)
                        routingResults.put(statement.getText(entryIdIndex), null)
                        routingWork.put(statement.getText(entryIdIndex), null)
                        val replyKey = statement.getText(identifierIndex)
                        if (!replies.containsKey(replyKey)) {
                            replies.put(replyKey, ArrayList())
                        }
                        statusData.put(statement.getText(entryIdIndex), null)
                    }
                    // Rewinds the cursor so the second pass reads the same rows once every map is
                    // filled.
                    statement.reset()
                    dao.loadEntryParticipants(connection, senders)
                    dao.loadMessages(connection, payloads)
                    dao.loadEntries(connection, attachments)
                    dao.loadReplyMessages(connection, linkedEntries)
                    // The same fetch as the line above, but fed identifier keys, so matches are
                    // made on identifier instead of entryId.
                    dao.loadReplyMessages(connection, linkedByIdentifier)
                    dao.loadRoutingResults(connection, routingResults)
                    dao.loadRoutingWorkResults(connection, routingWork)
                    dao.loadStreamingTokens(connection, replies)
                    dao.loadUnknownEntries(connection, statusData)
                    list = ArrayList()
                    while (statement.step()) {
                        val senderDisplayName = statement.getText(senderDisplayNameIndex)
                        val conversationId = convertByteToUUID(statement.getBlob(conversationIdIndex))
                        val entryIdentifier = statement.getText(identifierIndex)
                        val entryType = dao.entryTypeFromString(statement.getText(entryTypeIndex))
                        val transcriptedTimestamp =
                            if (statement.isNull(transcriptedTimestampIndex)) null else statement.getLong(transcriptedTimestampIndex)
                        val timestamp = statement.getLong(timestampIndex)
                        val statusValue = statement.getLong(statusIndex).toInt()
                        // The status is stored as its integer value.
                        val status = ConversationEntryStatus.fromValue(statusValue)
                        val entryId = statement.getText(entryIdIndex)
                        val isDirty: Boolean
                        if (statement.getLong(dirtyIndex).toInt() != 0) {
                            isDirty = true
                        } else {
                            isDirty = false
                        }
                        val error: EntryErrorData?
                        if (statement.isNull(errorMessageIndex) && statement.isNull(errorCodeIndex)) {
                            error = null
                        } else {
                            val errorMessage: String?
                            if (statement.isNull(errorMessageIndex)) {
                                errorMessage = null
                            } else {
                                errorMessage = statement.getText(errorMessageIndex)
                            }
                            val errorCode: Int?
                            if (statement.isNull(errorCodeIndex)) {
                                errorCode = null
                            } else {
                                errorCode = statement.getLong(errorCodeIndex).toInt()
                            }
                            error = EntryErrorData(errorMessage, errorCode)
                        }
                        val record = EntryRecord(
                            senderDisplayName, conversationId, entryIdentifier, entryType,
                            transcriptedTimestamp, timestamp, status, error, entryId, isDirty
                        )
                        val sender = senders.get(statement.getText(entryIdIndex))
                        // A sender is required: one row without a matching participant fails the
                        // whole load with IllegalStateException. The statement is still closed by
                        // the finally block.
                        if (sender == null) {
                            throw IllegalStateException("Relationship item 'sender' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'entryId' and entityColumn named 'subject'.")
                        }
                        // The other single relations may stay null.
                        val payload = payloads.get(statement.getText(entryIdIndex))
                        // getValue cannot miss, since the first pass seeded a list for every
                        // entryId.
                        val attachmentList = attachments.getValue(statement.getText(entryIdIndex))
                        val linkedEntry = linkedEntries.get(statement.getText(entryIdIndex))
                        val linkedByIdentifierEntry = linkedByIdentifier.get(statement.getText(identifierIndex))
                        val routingResult = routingResults.get(statement.getText(entryIdIndex))
                        val routingWorkItem = routingWork.get(statement.getText(entryIdIndex))
                        val replyList = replies.getValue(statement.getText(identifierIndex))
                        val statusItem = statusData.get(statement.getText(entryIdIndex))
                        list.add(
                            ConversationEntryData(
                                record, sender, payload, attachmentList, linkedEntry,
                                linkedByIdentifierEntry, routingResult, routingWorkItem, replyList, statusItem
                            )
                        )
                    }
                } finally {
                    // Closed on every path, including the missing-sender exception.
                    statement.close()
                }
                list
            }
            16 -> {
                val connection = arg as DbConnection
                (first as ChatSessionDaoImpl).insertOperation.insert(connection, second as List<Any?>)
            }
            17 -> {
                val connection = arg as DbConnection
                (first as DatabaseMessageDaoImpl).insertAdapter.insert(connection, second as List<DatabaseMessage>)
            }
            18 -> {
                val connection = arg as DbConnection
                (first as DorveNoFieldDaoImpl).insertOperation.insert(connection, second as List<Any>)
            }
            19 -> {
                val connection = arg as DbConnection
                (first as RegistrationStateDaoImpl).insertOperation.insert(connection, second as List<Any?>)
            }
            20 -> {
                val connection = arg as DbConnection
                (first as RoutingDaoImpl).insertOperation.insert(connection, second as List<Any>)
            }
            21 -> {
                val connection = arg as DbConnection
                (first as ParticipantEntryDao).insertAdapter.insert(connection, second as List<Any>)
            }
            22 -> {
                val connection = arg as DbConnection
                (first as EntryDaoImpl).insertAdapter.insert(connection, second as List<EntryRecord>)
            }
            23 -> {
                val connection = arg as DbConnection
                (first as ParticipantDaoImpl).insertAdapter.insert(connection, second as List<ParticipantData>)
            }
/* waits for ChoiceListDaoImpl and TermsDaoImpl (no file holds them) and the transcript and attachment DAOs (store.*, kinds 26 and 27, held by no file; their callers are left out):
            24 -> {
                val connection = arg as DbConnection
                (first as ChoiceListDaoImpl).insertAdapter.insertAll(connection, second as List<Any?>)
            }
            25 -> {
                val connection = arg as DbConnection
                (first as TermsDaoImpl).insertAdapter.insertAll(connection, second as List<Any?>)
            }
            26 -> insertTranscripts(arg)
            27 -> insertAttachments(arg)
*/
            28 -> insertReadReceipts(arg)
            else -> {
                val connection = arg as DbConnection
                (first as OptionItemDao).insertAdapter.insert(connection, second as List<OptionSource>)
            }
        }
    }
}
