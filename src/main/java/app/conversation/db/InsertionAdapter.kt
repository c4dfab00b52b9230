/*
 * Maps a numeric id to the INSERT statement of one table and binds an untyped entity to it,
 * casting the entity to the class that table stores. createQuery and bindRow must agree on the id.
 * bindRow also serves UpdateAdapter, which binds its WHERE key at the index bindRow returns. An id
 * with no table makes either function throw IllegalArgumentException.
 */
package app.conversation.db

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import app.conversation.entity.citation.CitationEntity
import app.conversation.entity.citation.CitedInlineMetadataEntity
import app.conversation.entity.component.AttachmentEntity
import app.conversation.entity.component.RichLinkEntity
import app.conversation.entity.component.WebViewEntity
import app.conversation.entity.form.input.FormTitles
import app.conversation.entity.form.result.RecordResultEntity
import records.ParticipantData
import org.json.JSONObject

/**
 * Insert adapter shared by the DAOs that hold no adapter of their own; [id] selects the table:
 * 5 DatabaseParticipant, 9 DatabaseAttachment, 10 DatabaseRichLink, 11 DatabaseWebView, 12 DatabaseCitation, 13 DatabaseCitedInlineMetadata,
 * 14 DatabaseFormInputs, 15 DatabaseRecordResult. Its update twin is [UpdateAdapter] (id + 2).
 */
class InsertionAdapter(val id: Int) : EntityInsertAdapter<Any>() {

    /**
     * Every statement is OR IGNORE: a row that conflicts with a stored one is skipped, not
     * overwritten.
     */
    override fun createQuery() = when (id) {
        5 -> "INSERT OR IGNORE INTO `DatabaseParticipant` (`subject`,`isLocal`,`app`,`role`,`context`,`displayName`) VALUES (?,?,?,?,?,?)"
        9 -> "INSERT OR IGNORE INTO `DatabaseAttachment` (`id`,`name`,`mimeType`,`url`,`parentEntryId`) VALUES (?,?,?,?,?)"
        10 -> "INSERT OR IGNORE INTO `DatabaseRichLink` (`imageId`,`title`,`url`,`assetUrl`,`mimeType`,`description`,`name`,`parentEntryId`) VALUES (?,?,?,?,?,?,?,?)"
        11 -> "INSERT OR IGNORE INTO `DatabaseWebView` (`id`,`title`,`url`,`queryParams`,`pathParams`,`parentEntryId`,`formattedUrl`) VALUES (?,?,?,?,?,?,?)"
        // nullif turns a bound id of 0 into NULL, so a citation, or its metadata, with id 0 is
        // written with a NULL id.
        12 -> "INSERT OR IGNORE INTO `DatabaseCitation` (`parentEntryId`,`id`) VALUES (?,nullif(?, 0))"
        13 -> "INSERT OR IGNORE INTO `DatabaseCitedInlineMetadata` (`parentId`,`citedLocationOffset`,`id`,`claimStartOffset`,`claimEndOffset`) VALUES (?,?,nullif(?, 0),?,?)"
        14 -> "INSERT OR IGNORE INTO `DatabaseFormInputs` (`parentEntryId`,`formTitle`,`message`) VALUES (?,?,?)"
        15 -> "INSERT OR IGNORE INTO `DatabaseRecordResult` (`parentEntryId`,`recordReferenceId`,`isCreated`,`resultMessage`) VALUES (?,?,?,?)"
        else -> throw IllegalArgumentException("no table for insert adapter $id")
    }

    override fun bind(statement: SQLiteStatement, entity: Any) {
        bindRow(id, statement, entity)
    }
}

/** Binds [entity]'s columns in the order of [InsertionAdapter]'s query for [id] (from 1); returns the next index. */
internal fun bindRow(id: Int, statement: SQLiteStatement, entity: Any): Int {
    // These helpers write NULL for a missing value. The entity must be of the class its id names,
    // or the cast below throws ClassCastException.
    fun text(i: Int, value: String?) = if (value == null) statement.bindNull(i) else statement.bindText(i, value)
    fun long(i: Int, value: Long?) = if (value == null) statement.bindNull(i) else statement.bindLong(i, value)
    return when (id) {
        // Each branch returns the index after its last column: a participant binds 1 to 6 and
        // returns 7.
        5 -> (entity as ParticipantData).run {
            text(1, subject); long(2, if (isLocal) 1L else 0L); text(3, app); text(4, role); text(5, context); text(6, displayName); 7
        }
        // this.id is needed because a bare id inside run resolves to bindRow's id parameter, the
        // table selector, not to the entity's id.
        9 -> (entity as AttachmentEntity).run {
            text(1, this.id); text(2, name); text(3, mimeType); text(4, url); text(5, parentEntryId); 6
        }
        10 -> (entity as RichLinkEntity).run {
            text(1, imageId); text(2, title); text(3, url); text(4, assetUrl); text(5, mimeType)
            text(6, description); text(7, name); text(8, parentEntryId); 9
        }
        11 -> (entity as WebViewEntity).run {
            // The parameter maps are written as JSON object text, and a null URL becomes NULL.
            text(1, this.id); text(2, title); text(3, url?.toString()); text(4, JSONObject(queryParams).toString())
            text(5, JSONObject(pathParams).toString()); text(6, parentEntryId); text(7, formattedUrl?.toString()); 8
        }
        12 -> (entity as CitationEntity).run {
            text(1, parentEntryId); long(2, this.id); 3
        }
        13 -> (entity as CitedInlineMetadataEntity).run {
            // A missing claim writes both offsets as NULL.
            long(1, parentId); long(2, citedLocationOffset.toLong()); long(3, this.id)
            long(4, claim?.claimStartOffset?.toLong()); long(5, claim?.claimEndOffset?.toLong()); 6
        }
        14 -> (entity as FormTitles).run {
            text(1, parentEntryId); text(2, formTitle); text(3, message); 4
        }
        15 -> (entity as RecordResultEntity).run {
            text(1, parentEntryId); text(2, recordReferenceId); long(3, if (isCreated) 1L else 0L); text(4, resultMessage); 5
        }
        else -> throw IllegalArgumentException("no table for insert adapter $id")
    }
}
