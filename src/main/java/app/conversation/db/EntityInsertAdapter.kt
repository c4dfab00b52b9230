/*
 * Maps eight tables onto one Room insert adapter: id picks both the INSERT OR IGNORE statement in
 * createQuery and the matching branch of bind. That branch casts the entity to the table's type,
 * and casts owner to the DAO whose converters turn enum fields into text. Room prepares the
 * statement from createQuery and calls bind before running it, so the placeholder order in each
 * SQL string must match the bind indexes in the same-numbered branch one for one. Because of OR
 * IGNORE, a row that breaks a key or other constraint is skipped without an error. Any id outside
 * 0 to 6 goes to the cited-reference table.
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
import androidx.room.EntityInsertAdapter as EntityInsertionAdapter

/**
 * Insert adapter shared by several tables; [id] selects the table and its binding.
 */
class EntityInsertAdapter(val owner: BaseResultLoader<*>, val id: Int) : EntityInsertionAdapter<Any>() {

    /**
     * Each string lists its columns in the order bind fills them, so moving a column here needs
     * the same change in the matching bind branch.
     */
    override fun createQuery() = when (id) {
        // nullif stores a unitId of 0 as NULL, so unitId 0 becomes NULL and 5 stays 5; every other
        // column takes its bound value as given.
        0 -> "INSERT OR IGNORE INTO `DatabaseEntries` (`entryId`,`operation`,`displayName`,`unitId`) VALUES (?,?,?,nullif(?, 0))"
        1 -> "INSERT OR IGNORE INTO `DatabaseNotificationToken` (`deviceId`,`deviceToken`,`appVersion`,`status`,`capabilitiesVersion`,`id`) VALUES (?,?,?,?,?,?)"
        2 -> "INSERT OR IGNORE INTO `DatabaseDorveNoField` (`name`,`order`,`type`,`required`,`maxLength`,`userInput`,`errorType`,`isHidden`,`conversationId`,`choiceListId`,`display`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"
        3 -> "INSERT OR IGNORE INTO `DatabaseRoutingResult` (`id`,`recordId`,`failureType`,`routingType`,`failureReason`,`parentEntryId`,`isEWTRequested`,`estimatedWaitTimeInSeconds`) VALUES (?,?,?,?,?,?,?,?)"
        4 -> "INSERT OR IGNORE INTO `DatabaseRoutingWorkResult` (`id`,`workType`,`parentEntryId`) VALUES (?,?,?)"
        5 -> "INSERT OR IGNORE INTO `DatabaseStreamingToken` (`tokenType`,`sequenceNumber`,`timestamp`,`targetMessageIdentifier`,`batchNumber`,`turnId`,`text`,`valid`,`reason`) VALUES (?,?,?,?,?,?,?,?,?)"
        6 -> "INSERT OR IGNORE INTO `DatabaseCitedDetails` (`parentId`,`citedDetailsType`) VALUES (?,?)"
        else -> "INSERT OR IGNORE INTO `DatabaseCitedReference` (`parentId`,`citedReferenceType`,`url`,`recordId`,`label`) VALUES (?,?,?,?,?)"
    }

    override fun bind(
        statement: SQLiteStatement,
        entity: Any
    ) {
        // Each branch casts entity, and where needed owner, to that table's types; an id that
        // doesn't fit the objects passed throws ClassCastException before anything is bound.
        when (id) {
            0 -> {
                val item = entity as ParticipantChangeData
                statement.bindText(1, item.entryId)
                // The operation is stored as the text ParticipantEntryDao.getDatabaseString
                // returns, so this branch only works when owner is that DAO.
                statement.bindText(
                    2,
                    (owner as ParticipantEntryDao).getDatabaseString(item.operation)
                )
                statement.bindText(3, item.displayName)
                statement.bindLong(4, item.unitId)
            }
            1 -> {
                val item = entity as NotificationTokenEntity
                statement.bindText(1, item.deviceId)
                statement.bindText(2, item.deviceToken)
                // A missing appVersion is bound as SQL NULL; the same let-or-bindNull pattern
                // handles each nullable column in this method.
                item.appVersion?.let {
                    statement.bindText(
                        3,
                        it
                    )
                } ?: statement.bindNull(3)
                // status is stored as the text RegistrationStateDaoImpl.registrationStateToString
                // gives for it.
                statement.bindText(
                    4,
                    RegistrationStateDaoImpl.registrationStateToString(item.status)
                )
                statement.bindText(5, item.capabilitiesVersion)
                statement.bindLong(6, item.id)
            }
            2 -> {
                val dao = owner as DorveNoFieldDaoImpl
                val item = entity as PreChatFieldEntity
                statement.bindText(1, item.name)
                statement.bindLong(2, item.order)
                // Enum fields go through the owning DAO's converters, so they are stored as text.
                statement.bindText(3, dao.dorveNoFieldTypeToString(item.type))
                // Booleans are stored as 1 for true and 0 for false.
                statement.bindLong(4, if (item.required) 1L else 0L)
                statement.bindLong(5, item.maxLength)
                statement.bindText(6, item.userInput)
                statement.bindText(7, dao.dorveNoErrorToString(item.errorType))
                statement.bindLong(8, if (item.isHidden) 1L else 0L)
                // The UUID is bound as the byte blob that Room's convertUUIDToByte produces.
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
                // Only the display value of fieldDisplay is stored.
                statement.bindText(11, item.fieldDisplay.display)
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
                // When estimatedWaitTime is absent, both of its columns get NULL. When it is
                // present, each nullable part is bound on its own, so isEWTRequested true with no
                // seconds binds 1 and NULL.
                val item2 = item.estimatedWaitTime
                if (item2 != null) {
                    val value = item2.isEWTRequested
                    val integer = value?.let { if (it) 1 else 0 }
                    if (integer == null) {
                        statement.bindNull(7)
                    } else {
                        statement.bindLong(7, integer.toLong())
                    }
                    // The seconds value is widened to Long for bindLong.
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
            }
            4 -> {
                val item = entity as RoutingWorkData
                val dao = owner as RoutingWorkConverter
                statement.bindText(1, item.id)
                statement.bindText(2, dao.getWorkTypeToString(item.workType))
                statement.bindText(3, item.parentEntryId)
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
                // Without a validationResult, valid and reason are both NULL. With one, valid
                // becomes 1 or 0, and a missing reason becomes NULL.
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
            }
            6 -> {
                owner as RoomDao
                val item = entity as CitedDetailsEntity
                statement.bindLong(1, item.id)
                // The details type is written as the literal text InlineMetadata.
                when (item.citedDetailsType) {
                    CitedDetailsType.InlineMetadata ->
                        statement.bindText(2, "InlineMetadata")
                }
                return
            }
            else -> {
                owner as SessionDao
                val item = entity as CitedReferenceEntity
                statement.bindLong(1, item.id)
                // A Link reference stores the literal type text Link and its url, with recordId
                // and label bound as NULL when missing.
                when (item.citedReferenceType) {
                    CitedReferenceType.Link -> {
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
                        return
                    }
                }
            }
        }
    }
}
