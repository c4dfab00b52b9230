/*
 * Maps an id to the UPDATE of one table: the new values are bound through bindRow, then the key
 * that selects the row to change. These ids overlap InsertionAdapter's: 12 here updates
 * DatabaseRichLink, while 12 there inserts into DatabaseCitation.
 */
package app.conversation.db

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import app.conversation.entity.citation.CitationEntity
import app.conversation.entity.citation.CitedInlineMetadataEntity
import app.conversation.entity.component.AttachmentEntity
import app.conversation.entity.component.RichLinkEntity
import app.conversation.entity.component.WebViewEntity
import app.conversation.entity.form.input.FormTitles
import app.conversation.entity.form.result.RecordResultEntity
import records.ParticipantData

/**
 * Update adapter shared by the DAOs that hold no adapter of their own; [id] is its [InsertionAdapter]'s id + 2:
 * the SET values are bound as the insert binds them, then the row's key.
 */
class UpdateAdapter(val id: Int) : EntityDeleteOrUpdateAdapter<Any>() {

    /**
     * OR ABORT makes a constraint violation fail the statement; a key that matches no row changes
     * nothing.
     */
    override fun createQuery() = when (id) {
        7 -> "UPDATE OR ABORT `DatabaseParticipant` SET `subject` = ?,`isLocal` = ?,`app` = ?,`role` = ?,`context` = ?,`displayName` = ? WHERE `subject` = ?"
        11 -> "UPDATE OR ABORT `DatabaseAttachment` SET `id` = ?,`name` = ?,`mimeType` = ?,`url` = ?,`parentEntryId` = ? WHERE `id` = ? AND `parentEntryId` = ?"
        12 -> "UPDATE OR ABORT `DatabaseRichLink` SET `imageId` = ?,`title` = ?,`url` = ?,`assetUrl` = ?,`mimeType` = ?,`description` = ?,`name` = ?,`parentEntryId` = ? WHERE `imageId` = ?"
        13 -> "UPDATE OR ABORT `DatabaseWebView` SET `id` = ?,`title` = ?,`url` = ?,`queryParams` = ?,`pathParams` = ?,`parentEntryId` = ?,`formattedUrl` = ? WHERE `id` = ?"
        // Unlike the insert, the citation ids are bound as they are, so an id of 0 is not turned
        // into NULL.
        14 -> "UPDATE OR ABORT `DatabaseCitation` SET `parentEntryId` = ?,`id` = ? WHERE `id` = ?"
        15 -> "UPDATE OR ABORT `DatabaseCitedInlineMetadata` SET `parentId` = ?,`citedLocationOffset` = ?,`id` = ?,`claimStartOffset` = ?,`claimEndOffset` = ? WHERE `id` = ?"
        16 -> "UPDATE OR ABORT `DatabaseFormInputs` SET `parentEntryId` = ?,`formTitle` = ?,`message` = ? WHERE `parentEntryId` = ?"
        17 -> "UPDATE OR ABORT `DatabaseRecordResult` SET `parentEntryId` = ?,`recordReferenceId` = ?,`isCreated` = ?,`resultMessage` = ? WHERE `parentEntryId` = ?"
        else -> throw IllegalArgumentException("no table for update adapter $id")
    }

    override fun bind(statement: SQLiteStatement, entity: Any) {
        // bindRow fills the SET placeholders and returns the next index, where the key goes. An
        // attachment binds five values, so its id goes at 6 and its parentEntryId at 7.
        val next = bindRow(id - 2, statement, entity)
        // The key is bound from the entity's current values, so an entity whose key column holds a
        // new value finds no row to update.
        when (entity) {
            is ParticipantData -> statement.bindText(next, entity.subject)
            is AttachmentEntity -> { statement.bindText(next, entity.id); statement.bindText(next + 1, entity.parentEntryId) }
            is RichLinkEntity -> statement.bindText(next, entity.imageId)
            is WebViewEntity -> statement.bindText(next, entity.id)
            is CitationEntity -> statement.bindLong(next, entity.id)
            is CitedInlineMetadataEntity -> statement.bindLong(next, entity.id)
            is FormTitles -> statement.bindText(next, entity.parentEntryId)
            is RecordResultEntity -> statement.bindText(next, entity.parentEntryId)
        }
    }
}
