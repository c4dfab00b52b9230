/*
 * Maps the same eight tables as EntityInsertAdapter onto one Room update adapter, with id choosing
 * both the UPDATE OR ABORT statement and the bind branch. Room's handle prepares createQuery,
 * binds the entity, runs the statement and returns how many rows changed, so an entity whose key
 * matches no row changes nothing. With OR ABORT, a constraint violation fails the statement and
 * undoes its own changes, raising an error rather than skipping. Each statement sets every column
 * and finds the row by key values taken from the entity itself. Any id outside 0 to 6 targets the
 * cited-reference table.
 */
package app.conversation.db

import app.database.entity.ParticipantChangeData
import androidx.sqlite.SQLiteStatement
import app.routing.RoutingResultData
import app.database.entity.PreChatFieldEntity
import androidx.room.util.convertUUIDToByte as toBytes
import app.data.dao.RoomDao
import app.data.dao.SessionDao
import app.data.entity.CitedDetailsEntity
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.citations.CitedDetailsType
import app.data.entity.CitedReferenceEntity
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.citations.CitedReferenceType
import app.notification.NotificationTokenEntity
import app.conversation.entity.event.RoutingWorkEntity as RoutingWorkData
import app.database.entity.StreamingTokenEntity
import app.database.dao.BaseDao as BaseResultLoader
import androidx.room.EntityDeleteOrUpdateAdapter

/**
 * Update adapter shared by several tables; [id] selects the table and its binding,
 * including the key values bound for the WHERE clause.
 */
class EntityUpdateAdapter(val owner: BaseResultLoader<*>, val id: Int) : EntityDeleteOrUpdateAdapter<Any>() {
    /**
     * The SET list mirrors the insert adapter's column order and the trailing WHERE placeholders
     * take the key values; the entries statement, for example, has four SET values plus one key,
     * five in all.
     */
    override fun createQuery() = when (id) {
        // Unlike the insert, no nullif wraps unitId here, so a unitId of 0 is both written and
        // matched as 0.
        0 -> "UPDATE OR ABORT `DatabaseEntries` SET `entryId` = ?,`operation` = ?,`displayName` = ?,`unitId` = ? WHERE `unitId` = ?"
        1 -> "UPDATE OR ABORT `DatabaseNotificationToken` SET `deviceId` = ?,`deviceToken` = ?,`appVersion` = ?,`status` = ?,`capabilitiesVersion` = ?,`id` = ? WHERE `id` = ?"
        // Rows here are matched by the pair name and conversationId, bound at positions 12 and 13.
        2 -> "UPDATE OR ABORT `DatabaseDorveNoField` SET `name` = ?,`order` = ?,`type` = ?,`required` = ?,`maxLength` = ?,`userInput` = ?,`errorType` = ?,`isHidden` = ?,`conversationId` = ?,`choiceListId` = ?,`display` = ? WHERE `name` = ? AND `conversationId` = ?"
        3 -> "UPDATE OR ABORT `DatabaseRoutingResult` SET `id` = ?,`recordId` = ?,`failureType` = ?,`routingType` = ?,`failureReason` = ?,`parentEntryId` = ?,`isEWTRequested` = ?,`estimatedWaitTimeInSeconds` = ? WHERE `id` = ?"
        4 -> "UPDATE OR ABORT `DatabaseRoutingWorkResult` SET `id` = ?,`workType` = ?,`parentEntryId` = ? WHERE `id` = ?"
        // Streaming tokens are matched by targetMessageIdentifier together with sequenceNumber,
        // bound at positions 10 and 11.
        5 -> "UPDATE OR ABORT `DatabaseStreamingToken` SET `tokenType` = ?,`sequenceNumber` = ?,`timestamp` = ?,`targetMessageIdentifier` = ?,`batchNumber` = ?,`turnId` = ?,`text` = ?,`valid` = ?,`reason` = ? WHERE `targetMessageIdentifier` = ? AND `sequenceNumber` = ?"
        6 -> "UPDATE OR ABORT `DatabaseCitedDetails` SET `parentId` = ?,`citedDetailsType` = ? WHERE `parentId` = ?"
        else -> "UPDATE OR ABORT `DatabaseCitedReference` SET `parentId` = ?,`citedReferenceType` = ?,`url` = ?,`recordId` = ?,`label` = ? WHERE `parentId` = ?"
    }

    override fun bind(
        statement: SQLiteStatement,
        entity: Any
    ) {
        // Each branch binds the same SET values as EntityInsertAdapter's branch for this id, then
        // binds the key again for WHERE. The casts throw ClassCastException if id, owner and
        // entity don't belong together.
        when (id) {
            0 -> {
                val item = entity as ParticipantChangeData
                statement.bindText(1, item.entryId)
                statement.bindText(
                    2,
                    (owner as ParticipantEntryDao).getDatabaseString(item.operation)
                )
                statement.bindText(3, item.displayName)
                // unitId fills both the SET value and the WHERE key, so a unitId of 7 yields SET
                // unitId = 7 WHERE unitId = 7, and the key itself is never changed by this update.
                item.unitId.let {
                    statement.bindLong(4, it)
                    statement.bindLong(5, it)
                }
            }
            1 -> {
                val item = entity as NotificationTokenEntity
                statement.bindText(1, item.deviceId)
                statement.bindText(2, item.deviceToken)
                item.appVersion?.let {
                    statement.bindText(
                        3,
                        it
                    )
                } ?: statement.bindNull(3)
                statement.bindText(
                    4,
                    RegistrationStateDaoImpl.registrationStateToString(item.status)
                )
                statement.bindText(5, item.capabilitiesVersion)
                // The same id is bound for SET and WHERE, so the row keeps its id.
                item.id.let {
                    statement.bindLong(6, it)
                    statement.bindLong(7, it)
                }
            }
            2 -> {
                val dao = owner as DorveNoFieldDaoImpl
                val item = entity as PreChatFieldEntity
                statement.bindText(1, item.name)
                statement.bindLong(2, item.order)
                statement.bindText(3, dao.dorveNoFieldTypeToString(item.type))
                // Booleans are stored as 1 for true and 0 for false, and enums as converter text.
                statement.bindLong(4, if (item.required) 1L else 0L)
                statement.bindLong(5, item.maxLength)
                statement.bindText(6, item.userInput)
                statement.bindText(7, dao.dorveNoErrorToString(item.errorType))
                statement.bindLong(8, if (item.isHidden) 1L else 0L)
                // conversationId goes through Room's convertUUIDToByte for both the SET value and
                // the WHERE key at 13, so for the same UUID both blobs compare equal.
                statement.bindBlob(
                    9,
                    toBytes(item.conversationId)
                )
                item.choiceListId?.let {
                    statement.bindText(
                        10,
                        it
                    )
                } ?: statement.bindNull(10)
                statement.bindText(11, item.fieldDisplay.display)
                // The key is taken from the entity's current name, so a field can't be renamed
                // through this update.
                statement.bindText(12, item.name)
                statement.bindBlob(
                    13,
                    toBytes(item.conversationId)
                )
            }
            3 -> {
                val item = entity as RoutingResultData
                val dao = owner as RoutingDaoImpl
                statement.bindText(1, item.id)
                statement.bindText(2, item.recordId)
                statement.bindText(3, dao.routingFailureToString(item.failureType))
                statement.bindText(4, dao.routingTypeToString(item.routingType))
                statement.bindText(5, item.failureReason)
                statement.bindText(6, item.parentEntryId)
                // A missing estimatedWaitTime sets both of its columns to NULL; otherwise each
                // nullable part is bound on its own.
                val item2 = item.estimatedWaitTime
                if (item2 != null) {
                    val value = item2.isEWTRequested
                    val integer = value?.let { if (it) 1 else 0 }
                    if (integer == null) {
                        statement.bindNull(7)
                    } else {
                        statement.bindLong(7, integer.toLong())
                    }
                    val value2 = item2.estimatedWaitTimeInSeconds?.toLong()
                    if (value2 == null) {
                        statement.bindNull(8)
                    } else {
                        statement.bindLong(8, value2)
                    }
                } else {
                    statement.bindNull(7)
                    statement.bindNull(8)
                }
                // The routing result is found by its id at position 9, after the eight SET values.
                statement.bindText(9, item.id)
            }
            4 -> {
                val item = entity as RoutingWorkData
                val dao = owner as RoutingWorkConverter
                statement.bindText(1, item.id)
                statement.bindText(2, dao.getWorkTypeToString(item.workType))
                statement.bindText(3, item.parentEntryId)
                // Position 4 is the WHERE key, the same id that was set at position 1.
                statement.bindText(4, item.id)
            }
            5 -> {
                val item = entity as StreamingTokenEntity
                val dao = owner as StreamingTokenConverter
                statement.bindText(1, dao.getTokenTypeToString(item.tokenType))
                statement.bindLong(2, item.sequenceNumber)
                statement.bindLong(3, item.timestamp)
                statement.bindText(4, item.targetMessageIdentifier)
                statement.bindLong(5, item.batchNumber)
                statement.bindText(6, item.turnId)
                item.text?.let {
                    statement.bindText(
                        7,
                        it
                    )
                } ?: statement.bindNull(7)
                // valid and reason become NULL together when validationResult is missing;
                // otherwise valid is 1 or 0, and reason may still be NULL.
                item.validationResult?.let { validationResult ->
                    statement.bindLong(8, if (validationResult.valid) 1L else 0L)
                    validationResult.reason?.let {
                        statement.bindText(
                            9,
                            it
                        )
                    }
                        ?: statement.bindNull(9)
                } ?: run {
                    statement.bindNull(8)
                    statement.bindNull(9)
                }
                // Both key values come from the entity's own fields, so a token's identifier and
                // sequence number stay as they were.
                statement.bindText(10, item.targetMessageIdentifier)
                statement.bindLong(11, item.sequenceNumber)
            }
            6 -> {
                owner as RoomDao
                val item = entity as CitedDetailsEntity
                // For cited details, the entity id is written to parentId and also used as the
                // WHERE key at position 3.
                statement.bindLong(1, item.id)
                when (item.citedDetailsType) {
                    CitedDetailsType.InlineMetadata ->
                        statement.bindText(2, "InlineMetadata")
                }
                statement.bindLong(3, item.id)
                return
            }
            else -> {
                owner as SessionDao
                val item = entity as CitedReferenceEntity
                statement.bindLong(1, item.id)
                when (item.citedReferenceType) {
                    CitedReferenceType.Link -> {
                        // The literal text Link is stored as the type. url is always bound, while
                        // recordId and label may be NULL.
                        statement.bindText(2, "Link")
                        statement.bindText(3, item.url)
                        item.recordId?.let {
                            statement.bindText(
                                4,
                                it
                            )
                        } ?: statement.bindNull(4)
                        item.label?.let {
                            statement.bindText(
                                5,
                                it
                            )
                        } ?: statement.bindNull(5)
                        // Position 6 matches the row whose parentId equals the entity id.
                        statement.bindLong(6, item.id)
                        return
                    }
                }
            }
        }
    }
}
