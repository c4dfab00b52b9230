/*
 * Reads conversation entries and their nested parts from SQLite in batches and rebuilds them as
 * object graphs. Each loader takes a map whose keys are parent ids, binds all keys into one IN
 * query, and fills the map in place: one object per key for one-to-one relations, or rows appended
 * to caller-seeded lists for one-to-many relations. Loaders that own children step their rows
 * twice: the first pass collects child keys into new maps, the statement is reset, child loaders
 * fill those maps, and the second pass builds each parent from its row and the filled maps. Maps
 * over 999 keys are split through Room's recursive fetch helpers before any query runs. The
 * companion object turns stored names back into enum values and throws on any name it does not
 * list.
 */
package app.conversation.db

import android.net.Uri
import androidx.collection.ArrayMap
import androidx.collection.LongSparseArray
import androidx.room.RoomDatabase
import androidx.room.util.ByteArrayWrapper
import androidx.room.util.convertByteToUUID
import androidx.room.util.getColumnIndex
import androidx.room.util.performSuspending
import androidx.room.util.recursiveFetchArrayMap
import androidx.room.util.recursiveFetchLongSparseArray
import androidx.sqlite.SQLiteConnection

import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.ConversationEntryType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.MessageReason
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.RoutingType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.event.ParticipantChangedOperation
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.citations.CitationClaim
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.citations.CitedDetailsType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.citations.CitedReferenceType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputSection
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputValue
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.result.FormError
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.result.FormResult
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.value.Value
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken.StreamingTokenType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken.StreamingTokenValidationResult
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.MessageFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing.EstimatedWaitTime
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing.RoutingFailureType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing.RoutingWorkType
import com.salesforce.android.smi.network.data.domain.prechat.PreChatErrorType
import com.salesforce.android.smi.network.data.domain.prechat.PreChatFieldType
import com.salesforce.android.smi.network.data.domain.prechat.PreChatLabels

import app.conversation.entity.choicelist.ChoiceListValueEntity
import app.conversation.entity.choicelist.DorveNoFieldInput
import app.conversation.entity.citation.CitationEntity
import app.conversation.entity.citation.CitationInput
import app.conversation.entity.citation.CitedDetailsEntity
import app.conversation.entity.citation.CitedDetailsInput
import app.conversation.entity.citation.CitedInlineMetadataEntity
import app.conversation.entity.citation.CitedReferenceEntity
import app.conversation.entity.component.AttachmentEntity
import app.conversation.entity.component.CarouselEntity
import app.conversation.entity.component.CarouselInput
import app.conversation.entity.component.ItemWithInteractionsEntity
import app.conversation.entity.component.ItemWithInteractionsInput
import app.conversation.entity.component.OptionItemInput
import app.conversation.entity.component.RichLinkEntity
import app.conversation.entity.component.WebViewEntity
import records.EntryRecord as ConversationEntryEntity
import app.conversation.entity.entry.EntryData
import records.EntryRecord
import records.EntryErrorData as ErrorData
import records.ParticipantData
import app.conversation.entity.entry.ParticipantWrapper
import app.conversation.entity.event.ParticipantChangedData
import app.database.entity.ParticipantChangeData as ParticipantChangedEntity
import app.conversation.entity.event.ParticipantMenuEntity
import app.conversation.entity.event.ParticipantMenuInput
import app.routing.RoutingResultData as RoutingResultEntity
import app.conversation.entity.event.RoutingWorkEntity
import app.conversation.entity.event.UnknownEntryEntity
import app.conversation.entity.form.input.DatePickerInputSection
import app.conversation.entity.form.input.FormInput
import app.conversation.entity.form.input.FormTitles
import forminput.FormInputField as InputValueEntity
import app.conversation.entity.form.input.InputValueInput
import app.conversation.entity.form.input.SelectInputEntity
import app.conversation.entity.form.input.SelectInputSection
import app.conversation.entity.form.input.SingleInputSection
import app.conversation.entity.form.input.SingleInputSectionEntity
import app.conversation.entity.form.input.TextInputSection
import app.conversation.entity.form.result.FormErrorEntity
import app.conversation.entity.form.result.FormResponseData
import formresult.FormResponseData as FormResponseTitles
import app.conversation.entity.form.result.RecordResultEntity
import app.conversation.model.DatabaseMessageWithRelated
import app.conversation.model.DatabaseMessage as MessageEntity
import app.conversation.entity.participant.ActiveParticipantEntity
import app.conversation.entity.dorveno.DorveNoFieldEntity
import app.conversation.entity.streaming.StreamingTokenEntity
import app.conversation.mapping.MapConverter
import app.conversation.mapping.toFormatType
import app.database.conversation.DatabaseQueryFunction
import app.pooling.StatementPool
import app.uri.UriUtils

import java.util.UUID

/**
 * Holds the RoomDatabase used by the three suspending entry points, plus the batch loaders. The
 * loaders never touch database: they take a SQLiteConnection from their caller and prepare every
 * statement on it. Nested loaders reuse that same connection, so one top-level call can have
 * several statements open on it at once.
 */
class EntryDao(
    val database: RoomDatabase,
) : BaseDao() {

    val sectionCache: ListCache = ListCache(3)
    val parentCache: KeyedCache = KeyedCache(3)
    val itemCache: KeyedCache = KeyedCache(4)
    val valueCache: KeyedCache = KeyedCache(5)

    /**
     * Casts the argument to EntryRecord, so any other type fails with ClassCastException before
     * the database is touched. The record is wrapped in an EntryWriteBlock whose third argument is
     * 0; that argument is the only difference from observeEntriesFlow.
     */
    override suspend fun observeEntries(o: Any?): Any? {
        val entity = o as EntryRecord
        val block = EntryWriteBlock(this, entity, 0)
        // Room's performSuspending runs the block with isReadOnly false and inTransaction true,
        // suspends the caller until the block finishes, and returns the block's result unchanged
        // as Any?.
        return performSuspending(database, false, true, block)
    }

    /**
     * Fills a one-to-one map from parent entry id to its attachment. Keys arrive with null values.
     * After the call, a key whose entry has a DatabaseAttachment row holds an AttachmentEntity,
     * and every other key stays null. If rows A and then B share a parentEntryId, map.put replaces
     * A with B, so the map ends with the last row the query returns.
     */
    @Suppress("LongMethod")
    fun loadAttachments(
        _connection: SQLiteConnection,
        map: ArrayMap<String, AttachmentEntity?>
    ) {
        val _keySet = map.keys
        // An empty key set returns before anything is prepared, so no statement is ever built with
        // an empty IN list.
        if (_keySet.isEmpty()) return
        // 999 matches SQLite's long-standing default limit on bound parameters per statement. A
        // map of 2,500 keys goes to recursiveFetchArrayMap, which calls this method again through
        // the lambda on smaller maps. In this class, single-value maps always pass false and
        // list-valued maps always pass true.
        if (map.size > 999) {
            recursiveFetchArrayMap(map, false) { loadAttachments(_connection, it) }
            return
        }
        // The binding loop below binds exactly _keySet.size text values, so the statement prepared
        // from this prefix and key count must take one parameter per key.
        val _stmt = StatementPool.prepare(StringBuilder("SELECT `id`,`name`,`mimeType`,`url`,`parentEntryId` FROM `DatabaseAttachment` WHERE `parentEntryId` IN ("), _keySet.size, ")", "toString(...)", _connection)
        // Parameters are numbered from 1, as SQLite requires. Keys are bound in the key set's
        // iteration order. The order does not matter, because rows are matched back to keys by
        // value and not by position.
        var _argIndex = 1
        for (_item in _keySet) {
            _stmt.bindText(_argIndex, _item)
            _argIndex++
        }
        // The finally closes the statement on every exit from this try, including the early return
        // for a missing column and any exception thrown while rows are read.
        try {
            val _columnIndexOfParentEntryId = getColumnIndex(_stmt, "parentEntryId")
            // getColumnIndex returns -1 when the statement has no column of that name. The method
            // then returns at once and leaves every value in the map null.
            if (_columnIndexOfParentEntryId == -1) return
            while (_stmt.step()) {
                val _key_1: String = _stmt.getText(_columnIndexOfParentEntryId)
                // Each row is checked against the map before an object is built, so only requested
                // parents get values, and rows with other ids are passed over.
                if (map.containsKey(_key_1)) {
                    val _item_1: AttachmentEntity
                    val _tmpId: String
                    _tmpId = _stmt.getText(0)
                    val _tmpName: String
                    _tmpName = _stmt.getText(1)
                    val _tmpMimeType: String
                    _tmpMimeType = _stmt.getText(2)
                    // url is the only nullable column here. A NULL becomes a null url, while id,
                    // name, mimeType and parentEntryId are read as required text.
                    val _tmpUrl: String?
                    if (_stmt.isNull(3)) {
                        _tmpUrl = null
                    } else {
                        _tmpUrl = _stmt.getText(3)
                    }
                    val _tmpParentEntryId: String
                    _tmpParentEntryId = _stmt.getText(4)
                    _item_1 = AttachmentEntity(_tmpId,_tmpName,_tmpMimeType,_tmpUrl,_tmpParentEntryId)
                    // put replaces the null placeholder with the built attachment. It replaces an
                    // earlier row's attachment in the same way.
                    map.put(_key_1, _item_1)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * One-to-many counterpart of loadAttachments, using the same query. The caller must seed each
     * key with a mutable list. Every matching row is appended to that list in query order, so an
     * entry with three attachments gets a three-element list. A key with no rows keeps its empty
     * list and is never set to null.
     */
    @Suppress("LongMethod")
    fun loadAttachmentsByParent(
        _connection: SQLiteConnection,
        map: ArrayMap<String, MutableList<AttachmentEntity>>
    ) {
        val _keySet = map.keys
        if (_keySet.isEmpty()) return
        if (map.size > 999) {
            // true is passed because the values are lists. The rows found for each smaller map are
            // appended to the lists the caller seeded for those keys.
            recursiveFetchArrayMap(map, true) { loadAttachmentsByParent(_connection, it) }
            return
        }
        val _stmt =
            StatementPool.prepare(
                StringBuilder("SELECT `id`,`name`,`mimeType`,`url`,`parentEntryId` FROM `DatabaseAttachment` WHERE `parentEntryId` IN ("),
                _keySet.size,
                ")",
                "toString(...)",
                _connection
            )
        var _argIndex = 1
        for (_item in _keySet) {
            _stmt.bindText(_argIndex, _item)
            _argIndex++
        }
        try {
            val _columnIndexOfParentEntryId = getColumnIndex(_stmt,"parentEntryId")
            if (_columnIndexOfParentEntryId == -1) return
            while (_stmt.step()) {
                val _key_1: String = _stmt.getText(_columnIndexOfParentEntryId)
                // A null lookup means the map holds no list for this parent id. The row is then
                // dropped; no list is created for it.
                val _tmpRelation = map[_key_1]
                if (_tmpRelation != null) {
                    val _item_1: AttachmentEntity
                    val _tmpId: String
                    _tmpId = _stmt.getText(0)
                    val _tmpName: String
                    _tmpName = _stmt.getText(1)
                    val _tmpMimeType: String
                    _tmpMimeType = _stmt.getText(2)
                    val _tmpUrl: String?
                    if (_stmt.isNull(3)) {
                        _tmpUrl = null
                    } else {
                        _tmpUrl = _stmt.getText(3)
                    }
                    val _tmpParentEntryId: String
                    _tmpParentEntryId = _stmt.getText(4)
                    _item_1 =
                        AttachmentEntity(_tmpId, _tmpName, _tmpMimeType, _tmpUrl, _tmpParentEntryId)
                    // The method only appends and never clears, so running it twice on the same
                    // lists would leave each attachment in them twice.
                    _tmpRelation.add(_item_1)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Builds one CarouselInput per entry id. DatabaseCarousel supplies only parentEntryId, so the
     * carousel's content comes from two child loads keyed by that same id: its items with their
     * interactions, and its list of attachments.
     */
    @Suppress("LongMethod")
    fun loadCarousels(
        _connection: SQLiteConnection,
        map: ArrayMap<String, CarouselInput?>
    ) {
        val _keySet = map.keys
        if (_keySet.isEmpty()) return
        if (map.size > 999) {
            recursiveFetchArrayMap(map, false) { loadCarousels(_connection, it) }
            return
        }
        // The SELECT has a single column, so position 0 and the column index found for
        // parentEntryId point at the same value. The code below reads both interchangeably.
        val _stmt = StatementPool.prepare(StringBuilder("SELECT `parentEntryId` FROM `DatabaseCarousel` WHERE `parentEntryId` IN ("), _keySet.size, ")", "toString(...)", _connection)
        var _argIndex = 1
        for (_item in _keySet) {
            _stmt.bindText(_argIndex, _item)
            _argIndex++
        }
        try {
            val _columnIndexOfParentEntryId = getColumnIndex(_stmt, "parentEntryId")
            if (_columnIndexOfParentEntryId == -1) return
            // Both child maps start empty. The first pass gives each distinct parent id a new
            // list. The containsKey checks stop a repeated id from replacing a list that was
            // already created.
            val _collection = ArrayMap<String, MutableList<ItemWithInteractionsInput>>(0)
            val _collection_1 = ArrayMap<String, MutableList<AttachmentEntity>>(0)
            while (_stmt.step()) {
                val _tmpKey: String
                _tmpKey = _stmt.getText(0)
                if (!_collection.containsKey(_tmpKey)) {
                    _collection.put(_tmpKey, ArrayList())
                }
                val _tmpKey_1: String
                _tmpKey_1 = _stmt.getText(0)
                if (!_collection_1.containsKey(_tmpKey_1)) {
                    _collection_1.put(_tmpKey_1, ArrayList())
                }
            }
            // reset rewinds the statement to before its first row and keeps the bound keys, so the
            // second loop steps through the same rows after the children are loaded.
            _stmt.reset()
            // Children must be loaded between the two passes. The second pass reads the filled
            // lists, and its getValue calls depend on the first pass having created a list for
            // every id that appears in these rows.
            loadItemsWithInteractions(_connection, _collection)
            // Attachments here go through the list-valued loader, so a carousel can carry several
            // of them. loadMessages uses the single-value loadAttachments for a message's own
            // attachment.
            loadAttachmentsByParent(_connection, _collection_1)
            while (_stmt.step()) {
                val _key_1: String
                _key_1 = _stmt.getText(_columnIndexOfParentEntryId)
                if (map.containsKey(_key_1)) {
                    val _item_1: CarouselInput
                    val _tmpCarousel: CarouselEntity
                    val _tmpParentEntryId: String
                    _tmpParentEntryId = _stmt.getText(0)
                    _tmpCarousel = CarouselEntity(_tmpParentEntryId)
                    val _tmpItemsWithInteractions: MutableList<ItemWithInteractionsInput>
                    // getValue throws NoSuchElementException for an absent key. The first pass
                    // seeded a list for every id these same rows carry, so the lookup finds one.
                    _tmpItemsWithInteractions = _collection.getValue(_stmt.getText(0))
                    val _tmpAttachments: MutableList<AttachmentEntity>
                    _tmpAttachments = _collection_1.getValue(_stmt.getText(0))
                    _item_1 = CarouselInput(_tmpCarousel,_tmpItemsWithInteractions,_tmpAttachments)
                    // A repeated parentEntryId row builds a new CarouselInput around the same
                    // shared lists and replaces the one built before it.
                    map.put(_key_1, _item_1)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Collects choice list values per conversation. Keys are UUID bytes in ByteArrayWrapper and
     * are bound as blobs. The query takes the DatabaseChoiceListCrossRef rows of those
     * conversations and joins each one to every DatabaseChoiceListValue with the same
     * choiceListId. A conversation linked to two lists of three values each therefore gets six
     * entries.
     */
    @Suppress("LongMethod")
    fun loadChoiceListValues(
        _connection: SQLiteConnection,
        map: ArrayMap<ByteArrayWrapper, MutableList<ChoiceListValueEntity>>
    ) {
        val _keySet = map.keys
        if (_keySet.isEmpty()) return
        if (map.size > 999) {
            recursiveFetchArrayMap(map, true) { loadChoiceListValues(_connection, it) }
            return
        }
        val _stmt =
            StatementPool.prepare(
                StringBuilder("SELECT `DatabaseChoiceListValue`.`order` AS `order`,`DatabaseChoiceListValue`.`choiceListValueName` AS `choiceListValueName`,`DatabaseChoiceListValue`.`choiceListValueId` AS `choiceListValueId`,`DatabaseChoiceListValue`.`isDefaultValue` AS `isDefaultValue`,`DatabaseChoiceListValue`.`label` AS `label`,`DatabaseChoiceListValue`.`choiceListId` AS `choiceListId`,`DatabaseChoiceListValue`.`conversationId` AS `conversationId`,_junction.`conversationId` FROM `DatabaseChoiceListCrossRef` AS _junction INNER JOIN `DatabaseChoiceListValue` ON (_junction.`choiceListId` = `DatabaseChoiceListValue`.`choiceListId`) WHERE _junction.`conversationId` IN ("),
                _keySet.size,
                ")",
                "toString(...)",
                _connection
            )
        var _argIndex = 1
        for (_item in _keySet) {
            // The raw byte array inside each wrapper is bound, so the stored conversationId blobs
            // must hold the same bytes for the IN filter to match.
            _stmt.bindBlob(_argIndex, _item.array)
            _argIndex++
        }
        try {
            // No column index is looked up here. The junction's conversationId sits at fixed
            // position 7, after the seven aliased value columns, so the SELECT list must keep that
            // order.
            while (_stmt.step()) {
                val _key_7: ByteArrayWrapper
                // The key is a new ByteArrayWrapper built from the blob, so a match depends on ByteArrayWrapper
                // comparing contents.
                _key_7 = ByteArrayWrapper(_stmt.getBlob(7))
                val _tmpRelation = map[_key_7]
                if (_tmpRelation != null) {
                    val _item_8: ChoiceListValueEntity
                    val _tmpOrder: Int
                    // order is read as a 64-bit integer and narrowed with toInt, which keeps only
                    // the low 32 bits.
                    _tmpOrder = _stmt.getLong(0).toInt()
                    val _tmpChoiceListValueName: String
                    _tmpChoiceListValueName = _stmt.getText(1)
                    val _tmpChoiceListValueId: String
                    _tmpChoiceListValueId = _stmt.getText(2)
                    val _tmpIsDefaultValue: Boolean
                    // Any nonzero integer counts as true: 1 and 2 both make the value a default,
                    // and only 0 gives false. Because of the toInt step, a stored 4294967296 has
                    // zero low bits and also reads as false.
                    _tmpIsDefaultValue = _stmt.getLong(3).toInt() != 0
                    val _tmpLabel: String
                    _tmpLabel = _stmt.getText(4)
                    val _tmpChoiceListId: String
                    _tmpChoiceListId = _stmt.getText(5)
                    val _tmpConversationId: UUID
                    // This is the value row's own conversationId from column 6, converted to a
                    // UUID. It is not the junction key at position 7 that chose the list.
                    _tmpConversationId = convertByteToUUID(_stmt.getBlob(6))
                    _item_8 = ChoiceListValueEntity(_tmpOrder,_tmpChoiceListValueName,_tmpChoiceListValueId,_tmpIsDefaultValue,_tmpLabel,_tmpChoiceListId,_tmpConversationId)
                    _tmpRelation.add(_item_8)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Fills each entry id's list with CitationInput objects. Each DatabaseCitation row carries a
     * numeric id. That id drives two child loads: a cited reference, which is required, and a
     * cited details block, which is optional.
     */
    @Suppress("LongMethod")
    fun loadCitations(
        _connection: SQLiteConnection,
        map: ArrayMap<String, MutableList<CitationInput>>
    ) {
        val _keySet = map.keys
        if (_keySet.isEmpty()) return
        if (map.size > 999) {
            recursiveFetchArrayMap(map, true) { loadCitations(_connection, it) }
            return
        }
        val _stmt =
            StatementPool.prepare(
                StringBuilder("SELECT `parentEntryId`,`id` FROM `DatabaseCitation` WHERE `parentEntryId` IN ("),
                _keySet.size,
                ")",
                "toString(...)",
                _connection
            )
        var _argIndex = 1
        for (_item in _keySet) {
            _stmt.bindText(_argIndex, _item)
            _argIndex++
        }
        try {
            val _columnIndexOfParentEntryId = getColumnIndex(_stmt,"parentEntryId")
            if (_columnIndexOfParentEntryId == -1) return
            // LongSparseArray maps hold the citation ids. Putting null registers an id without a
            // value, and the child loaders later replace those nulls where rows exist.
            val _collection = LongSparseArray<CitedReferenceEntity?>()
            val _collection_1 = LongSparseArray<CitedDetailsInput?>()
            while (_stmt.step()) {
                // Column 1 is the citation id. The same id seeds both maps, so a citation asks for
                // its reference and details only once, even if the id repeats across rows.
                _collection.put(_stmt.getLong(1), null)
                _collection_1.put(_stmt.getLong(1), null)
            }
            // Both child loaders must finish before the second pass, because each citation needs
            // its reference looked up from a filled map.
            _stmt.reset()
            loadCitedReferences(_connection, _collection)
            loadCitedDetails(_connection, _collection_1)
            while (_stmt.step()) {
                val _key_1: String
                _key_1 = _stmt.getText(_columnIndexOfParentEntryId)
                val _tmpRelation = map[_key_1]
                if (_tmpRelation != null) {
                    val _item_2: CitationInput
                    val _tmpCitation: CitationEntity
                    val _tmpParentEntryId: String
                    _tmpParentEntryId = _stmt.getText(0)
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(1)
                    _tmpCitation = CitationEntity(_tmpParentEntryId,_tmpId)
                    val _tmpCitedReference: CitedReferenceEntity
                    // checkNotNull throws IllegalStateException with this message when a citation
                    // has no DatabaseCitedReference row. The exception leaves the method, so the
                    // whole load fails, not just this citation.
                    _tmpCitedReference = checkNotNull(_collection.get(_stmt.getLong(1))) {
                        "Relationship item 'citedReference' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'id' and entityColumn named 'parentId'."
                    }
                    // Cited details are optional. When there is no DatabaseCitedDetails row, the
                    // lookup returns the null placed in the first pass.
                    val _tmpCitedDetails: CitedDetailsInput?
                    _tmpCitedDetails = _collection_1.get(_stmt.getLong(1))
                    _item_2 = CitationInput(_tmpCitation,_tmpCitedReference,_tmpCitedDetails)
                    _tmpRelation.add(_item_2)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Follows the same path as observeEntries: a cast to EntryRecord, then a performSuspending
     * call that is not read-only and runs in a transaction. The only difference is that
     * EntryWriteBlock gets 1 as its third argument instead of 0.
     */
    override suspend fun observeEntriesFlow(o: Any?): Any? {
        val entity = o as EntryRecord
        val block = EntryWriteBlock(this, entity, 1)
        return performSuspending(database, false, true, block)
    }

    /**
     * Fills a one-to-one map from citation id to CitedDetailsInput. It reads DatabaseCitedDetails
     * by parentId, loads the inline metadata for each parentId, and only then builds the objects.
     */
    @Suppress("LongMethod")
    fun loadCitedDetails(
        _connection: SQLiteConnection,
        map: LongSparseArray<CitedDetailsInput?>
    ) {
        // LongSparseArray exposes no key set, so emptiness and size are asked of the map directly.
        // The 999 split uses recursiveFetchLongSparseArray in the same way the ArrayMap loaders
        // use their helper.
        if (map.isEmpty()) return
        if (map.size() > 999) {
            recursiveFetchLongSparseArray(map, false) { loadCitedDetails(_connection, it) }
            return
        }
        // prepareSparse builds the statement from the map itself instead of a key count. The loop
        // below binds each key through bindSparse.
        val _stmt =
            StatementPool.prepareSparse(
                map,
                StringBuilder("SELECT `parentId`,`citedDetailsType` FROM `DatabaseCitedDetails` WHERE `parentId` IN ("),
                ")",
                "toString(...)",
                _connection
            )
        val _size = map.size()
        var _argIndex = 1
        for (_i in 0 until _size) {
            // bindSparse returns the index to use for the next argument, and the loop stores it
            // back into _argIndex. Each key's binding therefore starts where the previous one
            // ended.
            _argIndex = StatementPool.bindSparse(map, _i, _stmt, _argIndex, _argIndex, 1)
        }
        try {
            val _columnIndexOfParentId = getColumnIndex(_stmt,"parentId")
            if (_columnIndexOfParentId == -1) return
            // The metadata lists are keyed by parentId, which is the same citation id the outer
            // map uses. Each CitedDetailsInput therefore gets every inline metadata row of its
            // citation.
            val _collection = LongSparseArray<MutableList<CitedInlineMetadataEntity>>()
            while (_stmt.step()) {
                val _tmpKey: Long
                _tmpKey = _stmt.getLong(0)
                if (!_collection.containsKey(_tmpKey)) {
                    _collection.put(_tmpKey, ArrayList())
                }
            }
            _stmt.reset()
            loadCitedInlineMetadata(_connection, _collection)
            while (_stmt.step()) {
                val _key_1: Long
                _key_1 = _stmt.getLong(_columnIndexOfParentId)
                if (map.containsKey(_key_1)) {
                    val _item_1: CitedDetailsInput
                    val _tmpCitedDetails: CitedDetailsEntity
                    val _tmpParentId: Long
                    _tmpParentId = _stmt.getLong(0)
                    val _tmpCitedDetailsType: CitedDetailsType
                    val _tmp: String
                    _tmp = _stmt.getText(1)
                    // Only InlineMetadata is accepted. Any other stored name throws
                    // IllegalArgumentException with that name appended to the message, and the
                    // load stops.
                    _tmpCitedDetailsType = when (_tmp) {
                        "InlineMetadata" -> CitedDetailsType.InlineMetadata
                        else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _tmp)
                    }
                    _tmpCitedDetails = CitedDetailsEntity(_tmpParentId,_tmpCitedDetailsType)
                    val _tmpInlineMetadatas: MutableList<CitedInlineMetadataEntity>
                    // The first pass created a list for every parentId in these rows, so
                    // checkNotNull finds one. It is empty when the citation has no inline
                    // metadata.
                    _tmpInlineMetadatas = checkNotNull(_collection.get(_stmt.getLong(0))) {
                        "Required value was null."
                    }
                    _item_1 = CitedDetailsInput(_tmpCitedDetails,_tmpInlineMetadatas)
                    map.put(_key_1, _item_1)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Appends DatabaseCitedInlineMetadata rows to the list seeded for their parentId. The query
     * has no ORDER BY, so the list follows whatever row order SQLite returns.
     */
    @Suppress("LongMethod")
    fun loadCitedInlineMetadata(
        _connection: SQLiteConnection,
        map: LongSparseArray<MutableList<CitedInlineMetadataEntity>>
    ) {
        if (map.isEmpty()) return
        if (map.size() > 999) {
            recursiveFetchLongSparseArray(map, true) { loadCitedInlineMetadata(_connection, it) }
            return
        }
        val _stmt =
            StatementPool.prepareSparse(
                map,
                StringBuilder("SELECT `parentId`,`citedLocationOffset`,`id`,`claimStartOffset`,`claimEndOffset` FROM `DatabaseCitedInlineMetadata` WHERE `parentId` IN ("),
                ")",
                "toString(...)",
                _connection
            )
        val _size = map.size()
        var _argIndex = 1
        for (_i in 0 until _size) {
            _argIndex = StatementPool.bindSparse(map, _i, _stmt, _argIndex, _argIndex, 1)
        }
        try {
            val _columnIndexOfParentId = getColumnIndex(_stmt,"parentId")
            if (_columnIndexOfParentId == -1) return
            while (_stmt.step()) {
                // The lookup uses the parentId column found by name. A parentId with no list in
                // the map gives null, and that row is skipped.
                val _tmpRelation: MutableList<CitedInlineMetadataEntity>? = map.get(_stmt.getLong(_columnIndexOfParentId))
                if (_tmpRelation != null) {
                    val _item_1: CitedInlineMetadataEntity
                    val _tmpParentId: Long
                    _tmpParentId = _stmt.getLong(0)
                    val _tmpCitedLocationOffset: Int
                    _tmpCitedLocationOffset = _stmt.getLong(1).toInt()
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(2)
                    // The claim is null only when both offsets are NULL. If only one is NULL,
                    // SQLite reads it as 0: a NULL start with an end of 12 gives CitationClaim(0,
                    // 12).
                    val _tmpClaim: CitationClaim?
                    if (_stmt.isNull(3) && _stmt.isNull(4)) {
                        _tmpClaim = null
                    } else {
                        val _tmpClaimStartOffset: Int
                        _tmpClaimStartOffset = _stmt.getLong(3).toInt()
                        val _tmpClaimEndOffset: Int
                        _tmpClaimEndOffset = _stmt.getLong(4).toInt()
                        _tmpClaim = CitationClaim(_tmpClaimStartOffset,_tmpClaimEndOffset)
                    }
                    // The constructor takes the claim before the location offset, an order that
                    // differs from the column order.
                    _item_1 = CitedInlineMetadataEntity(_tmpParentId,_tmpClaim,_tmpCitedLocationOffset,_tmpId)
                    _tmpRelation.add(_item_1)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Fills citation id to CitedReferenceEntity from DatabaseCitedReference. A parentId with
     * several reference rows ends up with the last one read, because map.put replaces. Ids with no
     * row stay null, which the checkNotNull in loadCitations then rejects.
     */
    @Suppress("LongMethod")
    fun loadCitedReferences(
        _connection: SQLiteConnection,
        map: LongSparseArray<CitedReferenceEntity?>
    ) {
        if (map.isEmpty()) return
        if (map.size() > 999) {
            recursiveFetchLongSparseArray(map, false) { loadCitedReferences(_connection, it) }
            return
        }
        val _stmt =
            StatementPool.prepareSparse(
                map,
                StringBuilder("SELECT `parentId`,`citedReferenceType`,`url`,`recordId`,`label` FROM `DatabaseCitedReference` WHERE `parentId` IN ("),
                ")",
                "toString(...)",
                _connection
            )
        val _size = map.size()
        var _argIndex = 1
        for (_i in 0 until _size) {
            _argIndex = StatementPool.bindSparse(map, _i, _stmt, _argIndex, _argIndex, 1)
        }
        try {
            val _columnIndexOfParentId = getColumnIndex(_stmt,"parentId")
            if (_columnIndexOfParentId == -1) return
            while (_stmt.step()) {
                val _key_2: Long
                _key_2 = _stmt.getLong(_columnIndexOfParentId)
                if (map.containsKey(_key_2)) {
                    val _item_1: CitedReferenceEntity
                    val _tmpParentId: Long
                    _tmpParentId = _stmt.getLong(0)
                    val _tmpCitedReferenceType: CitedReferenceType
                    val _tmp: String
                    _tmp = _stmt.getText(1)
                    // Link is the only reference type accepted. A throw here leaves the map partly
                    // filled, since rows read earlier were already put.
                    _tmpCitedReferenceType = when (_tmp) {
                        "Link" -> CitedReferenceType.Link
                        else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _tmp)
                    }
                    val _tmpUrl: String
                    // url is required text. recordId and label, read below, may be NULL and then
                    // become null.
                    _tmpUrl = _stmt.getText(2)
                    val _tmpRecordId: String?
                    if (_stmt.isNull(3)) {
                        _tmpRecordId = null
                    } else {
                        _tmpRecordId = _stmt.getText(3)
                    }
                    val _tmpLabel: String?
                    if (_stmt.isNull(4)) {
                        _tmpLabel = null
                    } else {
                        _tmpLabel = _stmt.getText(4)
                    }
                    _item_1 = CitedReferenceEntity(_tmpParentId,_tmpCitedReferenceType,_tmpUrl,_tmpRecordId,_tmpLabel)
                    // The key read from the parentId column and the parentId stored in the entity
                    // come from the same column, so both hold the same value.
                    map.put(_key_2, _item_1)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Rebuilds full EntryData objects for the requested entry identifiers. One query reads the
     * DatabaseConversationEntry rows. The first pass gathers keys for nine relations and the child
     * loaders fill them. The second pass combines each row's fields with its sender, message,
     * participant changes, two kinds of reply, routing result, routing work result, streaming
     * tokens and unknown-entry payload.
     */
    @Suppress("LongMethod")
    fun loadConversationEntriesByIdentifier(
        _connection: SQLiteConnection,
        map: ArrayMap<String, EntryData?>
    ) {
        val _keySet = map.keys
        if (_keySet.isEmpty()) return
        if (map.size > 999) {
            recursiveFetchArrayMap(map, false) { loadConversationEntriesByIdentifier(_connection, it) }
            return
        }
        val _stmt =
            StatementPool.prepare(
                StringBuilder("SELECT `senderDisplayName`,`conversationId`,`identifier`,`entryType`,`transcriptedTimestamp`,`timestamp`,`status`,`entryId`,`isDirty`,`errorMessage`,`errorCode` FROM `DatabaseConversationEntry` WHERE `identifier` IN ("),
                _keySet.size,
                ")",
                "toString(...)",
                _connection
            )
        var _argIndex = 1
        for (_item in _keySet) {
            _stmt.bindText(_argIndex, _item)
            _argIndex++
        }
        try {
            val _columnIndexOfIdentifier: Int = getColumnIndex(_stmt,"identifier")
            if (_columnIndexOfIdentifier == -1) return
            // Seven of the nine maps are keyed by entryId from column 7. The reply-by-identifier
            // map and the token map are keyed by identifier from column 2, so those two relations
            // follow the entry's identifier instead of its entryId.
            val _collection = ArrayMap<String, ParticipantData?>(0)
            val _collection_1 = ArrayMap<String, DatabaseMessageWithRelated?>(0)
            val _collection_2 = ArrayMap<String, MutableList<ParticipantChangedData>>(0)
            val _collection_3 = ArrayMap<String, DatabaseMessageWithRelated?>(0)
            val _collection_4 = ArrayMap<String, DatabaseMessageWithRelated?>(0)
            val _collection_5 = ArrayMap<String, RoutingResultEntity?>(0)
            val _collection_6 = ArrayMap<String, RoutingWorkEntity?>(0)
            val _collection_7 = ArrayMap<String, MutableList<StreamingTokenEntity>>(0)
            val _collection_8 = ArrayMap<String, UnknownEntryEntity?>(0)
            while (_stmt.step()) {
                // Single-value maps get one null placeholder per key. List maps get an empty list
                // only when the key is absent, so a repeated key keeps the list already made.
                _collection.put(_stmt.getText(7), null)
                _collection_1.put(_stmt.getText(7), null)
                val _tmpKey: String
                _tmpKey = _stmt.getText(7)
                if (!_collection_2.containsKey(_tmpKey)) {
                    _collection_2.put(_tmpKey, ArrayList())
                }
                _collection_3.put(_stmt.getText(7), null)
                // This reply map is the one keyed by identifier (column 2) rather than entryId,
                // even though it is fed to the same loader as _collection_3.
                _collection_4.put(_stmt.getText(2), null)
                _collection_5.put(_stmt.getText(7), null)
                _collection_6.put(_stmt.getText(7), null)
                val _tmpKey_1: String
                _tmpKey_1 = _stmt.getText(2)
                if (!_collection_7.containsKey(_tmpKey_1)) {
                    _collection_7.put(_tmpKey_1, ArrayList())
                }
                _collection_8.put(_stmt.getText(7), null)
            }
            _stmt.reset()
            // Each child loader prepares and closes its own statement on this connection while
            // this one is reset but still open. The loaders nest further: loadMessages alone
            // reaches attachments, options, carousels, links, web views, forms and citations.
            loadEntryParticipantLinks(_connection, _collection)
            loadMessages(_connection, _collection_1)
            loadParticipantChangedEntries(_connection, _collection_2)
            // loadReplyMessages matches DatabaseMessage.inReplyToMessageId against its keys. Here
            // the keys are entryIds, so _collection_3 finds a message that replies to this entry's
            // entryId.
            loadReplyMessages(_connection, _collection_3)
            // The same loader, fed identifiers, finds a message whose inReplyToMessageId equals
            // this entry's identifier. An entry can end up with either reply, both or neither.
            loadReplyMessages(_connection, _collection_4)
            loadRoutingResults(_connection, _collection_5)
            loadRoutingWorkResults(_connection, _collection_6)
            // Tokens are matched on targetMessageIdentifier against the entry identifier, so every
            // DatabaseStreamingToken aimed at that identifier lands in the entry's list.
            loadStreamingTokens(_connection, _collection_7)
            loadUnknownEntries(_connection, _collection_8)
            while (_stmt.step()) {
                val _key_11: String
                _key_11 = _stmt.getText(_columnIndexOfIdentifier)
                if (map.containsKey(_key_11)) {
                    val _item_12: EntryData
                    val _tmpEntry: ConversationEntryEntity
                    val _tmpSenderDisplayName: String
                    _tmpSenderDisplayName = _stmt.getText(0)
                    val _tmpConversationId: UUID
                    _tmpConversationId = convertByteToUUID(_stmt.getBlob(1))
                    val _tmpIdentifier: String
                    _tmpIdentifier = _stmt.getText(2)
                    val _tmpEntryType: ConversationEntryType
                    // toEntryType throws IllegalArgumentException on any name outside its list.
                    // That stops the whole batch, and the finally still closes this statement.
                    _tmpEntryType = toEntryType(_stmt.getText(3))
                    val _tmpTranscriptedTimestamp: Long?
                    if (_stmt.isNull(4)) {
                        _tmpTranscriptedTimestamp = null
                    } else {
                        _tmpTranscriptedTimestamp = _stmt.getLong(4)
                    }
                    val _tmpTimestamp: Long
                    _tmpTimestamp = _stmt.getLong(5)
                    val _tmpStatus: ConversationEntryStatus
                    val _tmp_2: Int
                    _tmp_2 = _stmt.getLong(6).toInt()
                    // status is stored as an integer. It is narrowed to Int and then mapped by
                    // ConversationEntryStatus.fromValue.
                    _tmpStatus = ConversationEntryStatus.fromValue(_tmp_2)
                    val _tmpEntryId: String
                    _tmpEntryId = _stmt.getText(7)
                    val _tmpIsDirty: Boolean
                    // isDirty uses the zero test: 0 reads as false and any other value as true.
                    _tmpIsDirty = _stmt.getLong(8).toInt() != 0
                    // Error data is null only when both errorMessage and errorCode are NULL. A
                    // NULL message with code 500 gives ErrorData(null, 500), and a message with a
                    // NULL code keeps its text and a null code.
                    val _tmpError: ErrorData?
                    if (_stmt.isNull(9) && _stmt.isNull(10)) {
                        _tmpError = null
                    } else {
                        val _tmpMessage: String?
                        if (_stmt.isNull(9)) {
                            _tmpMessage = null
                        } else {
                            _tmpMessage = _stmt.getText(9)
                        }
                        val _tmpCode: Int?
                        if (_stmt.isNull(10)) {
                            _tmpCode = null
                        } else {
                            _tmpCode = _stmt.getLong(10).toInt()
                        }
                        _tmpError = ErrorData(_tmpMessage,_tmpCode)
                    }
                    // The constructor takes the error before entryId and isDirty, so the argument
                    // order differs from the column order.
                    _tmpEntry = ConversationEntryEntity(_tmpSenderDisplayName,_tmpConversationId,_tmpIdentifier,_tmpEntryType,_tmpTranscriptedTimestamp,_tmpTimestamp,_tmpStatus,_tmpError,_tmpEntryId,_tmpIsDirty)
                    val _tmpSender: ParticipantData
                    // A sender is required. An entry with no
                    // DatabaseConversationEntryParticipantCrossRef row, or whose linked subject
                    // has no DatabaseParticipant row, makes checkNotNull throw
                    // IllegalStateException, and every entry in the batch fails with it.
                    _tmpSender = checkNotNull(_collection[_stmt.getText(7)]) {
                        "Relationship item 'sender' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'entryId' and entityColumn named 'subject'."
                    }
                    val _tmpMessage_1: DatabaseMessageWithRelated?
                    _tmpMessage_1 = _collection_1[_stmt.getText(7)]
                    val _tmpParticipantChanges: MutableList<ParticipantChangedData>
                    // The first pass made a list for this entryId, so getValue finds it. An entry
                    // with no participant changes gets an empty list.
                    _tmpParticipantChanges = _collection_2.getValue(_stmt.getText(7))
                    val _tmpReply: DatabaseMessageWithRelated?
                    _tmpReply = _collection_3[_stmt.getText(7)]
                    val _tmpReplyByIdentifier: DatabaseMessageWithRelated?
                    _tmpReplyByIdentifier = _collection_4[_stmt.getText(2)]
                    val _tmpRoutingResult: RoutingResultEntity?
                    _tmpRoutingResult = _collection_5[_stmt.getText(7)]
                    val _tmpRoutingWorkResult: RoutingWorkEntity?
                    _tmpRoutingWorkResult = _collection_6[_stmt.getText(7)]
                    val _tmpTokens: MutableList<StreamingTokenEntity>
                    // The token list is looked up by identifier, matching how it was seeded.
                    // Looking it up by entryId would miss the seeded list and throw.
                    _tmpTokens = _collection_7.getValue(_stmt.getText(2))
                    val _tmpUnknownEntry: UnknownEntryEntity?
                    _tmpUnknownEntry = _collection_8[_stmt.getText(7)]
                    _item_12 = EntryData(_tmpEntry,_tmpSender,_tmpMessage_1,_tmpParticipantChanges,_tmpReply,_tmpReplyByIdentifier,_tmpRoutingResult,_tmpRoutingWorkResult,_tmpTokens,_tmpUnknownEntry)
                    // put replaces, so two entry rows with the same identifier leave only the
                    // later EntryData under that key.
                    map.put(_key_11, _item_12)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Loads full entries keyed by transcriptedTimestamp. It has the same shape as
     * loadConversationEntriesByIdentifier, but the keys are Long and the map is the Long-keyed
     * LongSparseArray.
     */
    @Suppress("LongMethod")
    fun loadConversationEntriesByTimestamp(
        _connection: SQLiteConnection,
        map: LongSparseArray<EntryData?>
    ) {
        // An empty sparse map returns at once. Above 999 keys, recursiveFetchLongSparseArray
        // splits the work, with false because each timestamp maps to a single EntryData.
        if (map.isEmpty()) return
        if (map.size() > 999) {
            recursiveFetchLongSparseArray(map, false) { loadConversationEntriesByTimestamp(_connection, it) }
            return
        }
        val _stmt =
            StatementPool.prepareSparse(
                map,
                StringBuilder("SELECT `senderDisplayName`,`conversationId`,`identifier`,`entryType`,`transcriptedTimestamp`,`timestamp`,`status`,`entryId`,`isDirty`,`errorMessage`,`errorCode` FROM `DatabaseConversationEntry` WHERE `transcriptedTimestamp` IN ("),
                ")",
                "toString(...)",
                _connection
            )
        val _size = map.size()
        var _argIndex = 1
        for (_i in 0 until _size) {
            _argIndex = StatementPool.bindSparse(map, _i, _stmt, _argIndex, _argIndex, 1)
        }
        try {
            val _columnIndexOfTranscriptedTimestamp: Int =
                getColumnIndex(_stmt,"transcriptedTimestamp")
            // Only the key column is looked up by name. All other fields are read by fixed
            // positions 0 to 10, so the SELECT list must keep its order.
            if (_columnIndexOfTranscriptedTimestamp == -1) return
            val _collection = ArrayMap<String, ParticipantData?>(0)
            val _collection_1 = ArrayMap<String, DatabaseMessageWithRelated?>(0)
            val _collection_2 = ArrayMap<String, MutableList<ParticipantChangedData>>(0)
            val _collection_3 = ArrayMap<String, DatabaseMessageWithRelated?>(0)
            val _collection_4 = ArrayMap<String, DatabaseMessageWithRelated?>(0)
            val _collection_5 = ArrayMap<String, RoutingResultEntity?>(0)
            val _collection_6 = ArrayMap<String, RoutingWorkEntity?>(0)
            val _collection_7 = ArrayMap<String, MutableList<StreamingTokenEntity>>(0)
            val _collection_8 = ArrayMap<String, UnknownEntryEntity?>(0)
            while (_stmt.step()) {
                _collection.put(_stmt.getText(7), null)
                _collection_1.put(_stmt.getText(7), null)
                val _tmpKey: String
                _tmpKey = _stmt.getText(7)
                if (!_collection_2.containsKey(_tmpKey)) {
                    _collection_2.put(_tmpKey, ArrayList())
                }
                _collection_3.put(_stmt.getText(7), null)
                _collection_4.put(_stmt.getText(2), null)
                _collection_5.put(_stmt.getText(7), null)
                _collection_6.put(_stmt.getText(7), null)
                val _tmpKey_1: String
                _tmpKey_1 = _stmt.getText(2)
                if (!_collection_7.containsKey(_tmpKey_1)) {
                    _collection_7.put(_tmpKey_1, ArrayList())
                }
                _collection_8.put(_stmt.getText(7), null)
            }
            _stmt.reset()
            loadEntryParticipantLinks(_connection, _collection)
            loadMessages(_connection, _collection_1)
            loadParticipantChangedEntries(_connection, _collection_2)
            loadReplyMessages(_connection, _collection_3)
            loadReplyMessages(_connection, _collection_4)
            loadRoutingResults(_connection, _collection_5)
            loadRoutingWorkResults(_connection, _collection_6)
            loadStreamingTokens(_connection, _collection_7)
            loadUnknownEntries(_connection, _collection_8)
            while (_stmt.step()) {
                // transcriptedTimestamp is nullable in the row, so the key is read as Long? and a
                // null is skipped. An IN filter never matches NULL, so such rows are not returned
                // in the first place.
                val _key_12: Long?
                if (_stmt.isNull(_columnIndexOfTranscriptedTimestamp)) {
                    _key_12 = null
                } else {
                    _key_12 = _stmt.getLong(_columnIndexOfTranscriptedTimestamp)
                }
                // The null check comes before containsKey, so only a real timestamp is looked up
                // in the sparse map.
                if (_key_12 != null && map.containsKey(_key_12)) {
                    val _item_12: EntryData
                    val _tmpEntry: ConversationEntryEntity
                    val _tmpSenderDisplayName: String
                    _tmpSenderDisplayName = _stmt.getText(0)
                    val _tmpConversationId: UUID
                    _tmpConversationId = convertByteToUUID(_stmt.getBlob(1))
                    val _tmpIdentifier: String
                    _tmpIdentifier = _stmt.getText(2)
                    val _tmpEntryType: ConversationEntryType
                    _tmpEntryType = toEntryType(_stmt.getText(3))
                    val _tmpTranscriptedTimestamp: Long?
                    if (_stmt.isNull(4)) {
                        _tmpTranscriptedTimestamp = null
                    } else {
                        _tmpTranscriptedTimestamp = _stmt.getLong(4)
                    }
                    val _tmpTimestamp: Long
                    _tmpTimestamp = _stmt.getLong(5)
                    val _tmpStatus: ConversationEntryStatus
                    val _tmp_2: Int
                    _tmp_2 = _stmt.getLong(6).toInt()
                    _tmpStatus = ConversationEntryStatus.fromValue(_tmp_2)
                    val _tmpEntryId: String
                    _tmpEntryId = _stmt.getText(7)
                    val _tmpIsDirty: Boolean
                    _tmpIsDirty = _stmt.getLong(8).toInt() != 0
                    val _tmpError: ErrorData?
                    if (_stmt.isNull(9) && _stmt.isNull(10)) {
                        _tmpError = null
                    } else {
                        val _tmpMessage: String?
                        if (_stmt.isNull(9)) {
                            _tmpMessage = null
                        } else {
                            _tmpMessage = _stmt.getText(9)
                        }
                        val _tmpCode: Int?
                        if (_stmt.isNull(10)) {
                            _tmpCode = null
                        } else {
                            _tmpCode = _stmt.getLong(10).toInt()
                        }
                        _tmpError = ErrorData(_tmpMessage,_tmpCode)
                    }
                    _tmpEntry = ConversationEntryEntity(_tmpSenderDisplayName,_tmpConversationId,_tmpIdentifier,_tmpEntryType,_tmpTranscriptedTimestamp,_tmpTimestamp,_tmpStatus,_tmpError,_tmpEntryId,_tmpIsDirty)
                    val _tmpSender: ParticipantData
                    // The sender relation uses entryId here as well, so a timestamp lookup still
                    // fails as a whole if any matched entry lacks a sender.
                    _tmpSender = checkNotNull(_collection[_stmt.getText(7)]) {
                        "Relationship item 'sender' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'entryId' and entityColumn named 'subject'."
                    }
                    val _tmpMessage_1: DatabaseMessageWithRelated?
                    _tmpMessage_1 = _collection_1[_stmt.getText(7)]
                    val _tmpParticipantChanges: MutableList<ParticipantChangedData>
                    _tmpParticipantChanges = _collection_2.getValue(_stmt.getText(7))
                    val _tmpReply: DatabaseMessageWithRelated?
                    _tmpReply = _collection_3[_stmt.getText(7)]
                    val _tmpReplyByIdentifier: DatabaseMessageWithRelated?
                    _tmpReplyByIdentifier = _collection_4[_stmt.getText(2)]
                    val _tmpRoutingResult: RoutingResultEntity?
                    _tmpRoutingResult = _collection_5[_stmt.getText(7)]
                    val _tmpRoutingWorkResult: RoutingWorkEntity?
                    _tmpRoutingWorkResult = _collection_6[_stmt.getText(7)]
                    val _tmpTokens: MutableList<StreamingTokenEntity>
                    _tmpTokens = _collection_7.getValue(_stmt.getText(2))
                    val _tmpUnknownEntry: UnknownEntryEntity?
                    _tmpUnknownEntry = _collection_8[_stmt.getText(7)]
                    _item_12 = EntryData(_tmpEntry,_tmpSender,_tmpMessage_1,_tmpParticipantChanges,_tmpReply,_tmpReplyByIdentifier,_tmpRoutingResult,_tmpRoutingWorkResult,_tmpTokens,_tmpUnknownEntry)
                    // Entries that share a transcriptedTimestamp overwrite each other: for two
                    // rows stamped 1000, the map keeps the later one.
                    map.put(_key_12, _item_12)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Fills section id to DatePickerInputSection from DatabaseDatePickerInput. A section keeps at
     * most one date picker; a second row for the same parentSectionId replaces the first.
     */
    @Suppress("LongMethod")
    fun loadDatePickerInputs(
        _connection: SQLiteConnection,
        map: LongSparseArray<DatePickerInputSection?>
    ) {
        if (map.isEmpty()) return
        if (map.size() > 999) {
            recursiveFetchLongSparseArray(map, false) { loadDatePickerInputs(_connection, it) }
            return
        }
        val _stmt =
            StatementPool.prepareSparse(
                map,
                StringBuilder("SELECT `parentSectionId`,`id`,`label`,`hintText`,`required`,`dateFormat`,`startDate`,`minimumDate`,`maximumDate`,`inputType` FROM `DatabaseDatePickerInput` WHERE `parentSectionId` IN ("),
                ")",
                "toString(...)",
                _connection
            )
        val _size = map.size()
        var _argIndex = 1
        for (_i in 0 until _size) {
            _argIndex = StatementPool.bindSparse(map, _i, _stmt, _argIndex, _argIndex, 1)
        }
        try {
            val _columnIndexOfParentSectionId = getColumnIndex(_stmt,"parentSectionId")
            if (_columnIndexOfParentSectionId == -1) return
            while (_stmt.step()) {
                val _key_2: Long
                _key_2 = _stmt.getLong(_columnIndexOfParentSectionId)
                if (map.containsKey(_key_2)) {
                    val _item_1: DatePickerInputSection
                    val _tmpSectionId: Long
                    _tmpSectionId = _stmt.getLong(0)
                    val _tmpId: String
                    _tmpId = _stmt.getText(1)
                    val _tmpLabel: String
                    _tmpLabel = _stmt.getText(2)
                    val _tmpHintText: String?
                    if (_stmt.isNull(3)) {
                        _tmpHintText = null
                    } else {
                        _tmpHintText = _stmt.getText(3)
                    }
                    // required has three states: NULL stays null, 0 is false, and any other number
                    // is true.
                    val _tmpRequired: Boolean?
                    if (_stmt.isNull(4)) {
                        _tmpRequired = null
                    } else {
                        _tmpRequired = _stmt.getLong(4).toInt() != 0
                    }
                    // dateFormat and the three date columns are kept as raw text. Nothing here
                    // parses them or checks them against each other.
                    val _tmpDateFormat: String?
                    if (_stmt.isNull(5)) {
                        _tmpDateFormat = null
                    } else {
                        _tmpDateFormat = _stmt.getText(5)
                    }
                    val _tmpStartDate: String?
                    if (_stmt.isNull(6)) {
                        _tmpStartDate = null
                    } else {
                        _tmpStartDate = _stmt.getText(6)
                    }
                    val _tmpMinimumDate: String?
                    if (_stmt.isNull(7)) {
                        _tmpMinimumDate = null
                    } else {
                        _tmpMinimumDate = _stmt.getText(7)
                    }
                    val _tmpMaximumDate: String?
                    if (_stmt.isNull(8)) {
                        _tmpMaximumDate = null
                    } else {
                        _tmpMaximumDate = _stmt.getText(8)
                    }
                    val _tmpInputType: Input.InputType
                    // toInputType accepts DatePickerInput, OptionPickerInput, TextInput and
                    // SelectInput, and throws on anything else. The stored type is not compared
                    // with the table it came from.
                    _tmpInputType = toInputType(_stmt.getText(9))
                    _item_1 = DatePickerInputSection(_tmpSectionId,_tmpId,_tmpLabel,_tmpHintText,_tmpRequired,_tmpDateFormat,_tmpStartDate,_tmpMinimumDate,_tmpMaximumDate,_tmpInputType)
                    // The map is keyed by the row's parentSectionId, which is also passed first to
                    // the constructor as the section id.
                    map.put(_key_2, _item_1)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Appends ParticipantChangedData to each entry id's list from DatabaseEntries. Each row names
     * a unitId, which finds the participant through DatabaseEntriesParticipantCrossRef, and an
     * entryId, which finds an optional participant menu.
     */
    @Suppress("LongMethod")
    fun loadParticipantChangedEntries(
        _connection: SQLiteConnection,
        map: ArrayMap<String, MutableList<ParticipantChangedData>>
    ) {
        val _keySet = map.keys
        if (_keySet.isEmpty()) return
        if (map.size > 999) {
            recursiveFetchArrayMap(map, true) { loadParticipantChangedEntries(_connection, it) }
            return
        }
        val _stmt =
            StatementPool.prepare(
                StringBuilder("SELECT `entryId`,`operation`,`displayName`,`unitId` FROM `DatabaseEntries` WHERE `entryId` IN ("),
                _keySet.size,
                ")",
                "toString(...)",
                _connection
            )
        var _argIndex = 1
        for (_item in _keySet) {
            _stmt.bindText(_argIndex, _item)
            _argIndex++
        }
        try {
            val _columnIndexOfEntryId = getColumnIndex(_stmt, "entryId")
            if (_columnIndexOfEntryId == -1) return
            val _collection = LongSparseArray<ParticipantData?>()
            val _collection_1 = ArrayMap<String, ParticipantMenuInput?>(0)
            while (_stmt.step()) {
                // Column 3 is unitId, seeding the participant lookup, and column 0 is entryId,
                // seeding the menu lookup. Repeated values collapse to one key in each map.
                _collection.put(_stmt.getLong(3), null)
                _collection_1.put(_stmt.getText(0), null)
            }
            _stmt.reset()
            loadEntryParticipants(_connection, _collection)
            loadParticipantMenus(_connection, _collection_1)
            while (_stmt.step()) {
                // The lookup uses the entryId column found by name. Rows whose entry id the map
                // does not hold add nothing.
                val _tmpRelation = map[_stmt.getText(_columnIndexOfEntryId)]
                if (_tmpRelation != null) {
                    val _tmpEntryId: String
                    _tmpEntryId = _stmt.getText(0)
                    val _tmpOperation: ParticipantChangedOperation
                    _tmpOperation = toParticipantChangedOperation(_stmt.getText(1))
                    val _tmpDisplayName: String
                    _tmpDisplayName = _stmt.getText(2)
                    val _tmpUnitId: Long
                    _tmpUnitId = _stmt.getLong(3)
                    val _tmpEntries = ParticipantChangedEntity(_tmpEntryId,_tmpOperation,_tmpDisplayName,_tmpUnitId)
                    val _tmpParticipant: ParticipantData
                    // A change row with no matching participant makes checkNotNull throw, which
                    // fails the load for every entry in the batch.
                    _tmpParticipant = checkNotNull(_collection.get(_stmt.getLong(3))) {
                        "Relationship item 'participant' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'unitId' and entityColumn named 'subject'."
                    }
                    val _tmpMenu: ParticipantMenuInput?
                    _tmpMenu = _collection_1[_stmt.getText(0)]
                    // Rows are appended in query order. All change rows of one entry share the
                    // same ParticipantMenuInput object, because the menu is keyed by entryId.
                    _tmpRelation.add(ParticipantChangedData(_tmpEntries,_tmpParticipant,_tmpMenu))
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Finds the sender of each entry. DatabaseConversationEntryParticipantCrossRef links entryId
     * to subject, and the join pulls that subject's DatabaseParticipant row. The junction's
     * entryId returns at position 6 and serves as the key.
     */
    @Suppress("LongMethod")
    fun loadEntryParticipantLinks(
        _connection: SQLiteConnection,
        map: ArrayMap<String, ParticipantData?>
    ) {
        val _keySet = map.keys
        if (_keySet.isEmpty()) return
        if (map.size > 999) {
            recursiveFetchArrayMap(map, false) { loadEntryParticipantLinks(_connection, it) }
            return
        }
        val _stmt =
            StatementPool.prepare(
                StringBuilder("SELECT `DatabaseParticipant`.`subject` AS `subject`,`DatabaseParticipant`.`isLocal` AS `isLocal`,`DatabaseParticipant`.`app` AS `app`,`DatabaseParticipant`.`role` AS `role`,`DatabaseParticipant`.`context` AS `context`,`DatabaseParticipant`.`displayName` AS `displayName`,_junction.`entryId` FROM `DatabaseConversationEntryParticipantCrossRef` AS _junction INNER JOIN `DatabaseParticipant` ON (_junction.`subject` = `DatabaseParticipant`.`subject`) WHERE _junction.`entryId` IN ("),
                _keySet.size,
                ")",
                "toString(...)",
                _connection
            )
        var _argIndex = 1
        for (_item in _keySet) {
            _stmt.bindText(_argIndex, _item)
            _argIndex++
        }
        try {
            while (_stmt.step()) {
                val _key_1: String
                _key_1 = _stmt.getText(6)
                // If an entry is linked to several participants, each row replaces the previous
                // one, so the sender is whichever row the query returns last.
                if (map.containsKey(_key_1)) {
                    val _item_1: ParticipantData
                    val _tmpSubject: String
                    _tmpSubject = _stmt.getText(0)
                    val _tmpIsLocal: Boolean
                    // isLocal uses the zero test. app, role and context may be NULL and then
                    // become null, while subject and displayName are read as required text.
                    _tmpIsLocal = _stmt.getLong(1).toInt() != 0
                    val _tmpApp: String?
                    if (_stmt.isNull(2)) {
                        _tmpApp = null
                    } else {
                        _tmpApp = _stmt.getText(2)
                    }
                    val _tmpRole: String?
                    if (_stmt.isNull(3)) {
                        _tmpRole = null
                    } else {
                        _tmpRole = _stmt.getText(3)
                    }
                    val _tmpContext: String?
                    if (_stmt.isNull(4)) {
                        _tmpContext = null
                    } else {
                        _tmpContext = _stmt.getText(4)
                    }
                    val _tmpDisplayName: String
                    _tmpDisplayName = _stmt.getText(5)
                    _item_1 = ParticipantData(_tmpSubject,_tmpIsLocal,_tmpApp,_tmpRole,_tmpContext,_tmpDisplayName)
                    map.put(_key_1, _item_1)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Builds ParticipantData the same way as loadEntryParticipantLinks, but keys it by the numeric
     * unitId through DatabaseEntriesParticipantCrossRef. That makes it serve participant-change
     * rows instead of entries.
     */
    @Suppress("LongMethod")
    fun loadEntryParticipants(
        _connection: SQLiteConnection,
        map: LongSparseArray<ParticipantData?>
    ) {
        if (map.isEmpty()) return
        if (map.size() > 999) {
            recursiveFetchLongSparseArray(map, false) { loadEntryParticipants(_connection, it) }
            return
        }
        val _stmt =
            StatementPool.prepareSparse(
                map,
                StringBuilder("SELECT `DatabaseParticipant`.`subject` AS `subject`,`DatabaseParticipant`.`isLocal` AS `isLocal`,`DatabaseParticipant`.`app` AS `app`,`DatabaseParticipant`.`role` AS `role`,`DatabaseParticipant`.`context` AS `context`,`DatabaseParticipant`.`displayName` AS `displayName`,_junction.`unitId` FROM `DatabaseEntriesParticipantCrossRef` AS _junction INNER JOIN `DatabaseParticipant` ON (_junction.`subject` = `DatabaseParticipant`.`subject`) WHERE _junction.`unitId` IN ("),
                ")",
                "toString(...)",
                _connection
            )
        val _size = map.size()
        var _argIndex = 1
        for (_i in 0 until _size) {
            _argIndex = StatementPool.bindSparse(map, _i, _stmt, _argIndex, _argIndex, 1)
        }
        try {
            while (_stmt.step()) {
                val _key_1: Long
                // Position 6 is the junction unitId. A unit linked to several participants keeps
                // the last one returned.
                _key_1 = _stmt.getLong(6)
                if (map.containsKey(_key_1)) {
                    val _item_1: ParticipantData
                    val _tmpSubject: String
                    _tmpSubject = _stmt.getText(0)
                    val _tmpIsLocal: Boolean
                    _tmpIsLocal = _stmt.getLong(1).toInt() != 0
                    val _tmpApp: String?
                    if (_stmt.isNull(2)) {
                        _tmpApp = null
                    } else {
                        _tmpApp = _stmt.getText(2)
                    }
                    val _tmpRole: String?
                    if (_stmt.isNull(3)) {
                        _tmpRole = null
                    } else {
                        _tmpRole = _stmt.getText(3)
                    }
                    val _tmpContext: String?
                    if (_stmt.isNull(4)) {
                        _tmpContext = null
                    } else {
                        _tmpContext = _stmt.getText(4)
                    }
                    val _tmpDisplayName: String
                    _tmpDisplayName = _stmt.getText(5)
                    _item_1 = ParticipantData(_tmpSubject,_tmpIsLocal,_tmpApp,_tmpRole,_tmpContext,_tmpDisplayName)
                    map.put(_key_1, _item_1)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Lists every participant of each conversation. Conversation identifier blobs are bound into
     * DatabaseConversationParticipantCrossRef, and each joined participant is wrapped in a
     * ParticipantWrapper and appended. A participant linked twice to one conversation appears
     * twice.
     */
    @Suppress("LongMethod")
    fun loadConversationParticipants(
        _connection: SQLiteConnection,
        map: ArrayMap<ByteArrayWrapper, MutableList<ParticipantWrapper>>
    ) {
        val _keySet = map.keys
        if (_keySet.isEmpty()) return
        if (map.size > 999) {
            recursiveFetchArrayMap(map, true) { loadConversationParticipants(_connection, it) }
            return
        }
        val _stmt =
            StatementPool.prepare(
                StringBuilder("SELECT `DatabaseParticipant`.`subject` AS `subject`,`DatabaseParticipant`.`isLocal` AS `isLocal`,`DatabaseParticipant`.`app` AS `app`,`DatabaseParticipant`.`role` AS `role`,`DatabaseParticipant`.`context` AS `context`,`DatabaseParticipant`.`displayName` AS `displayName`,_junction.`identifier` FROM `DatabaseConversationParticipantCrossRef` AS _junction INNER JOIN `DatabaseParticipant` ON (_junction.`subject` = `DatabaseParticipant`.`subject`) WHERE _junction.`identifier` IN ("),
                _keySet.size,
                ")",
                "toString(...)",
                _connection
            )
        var _argIndex = 1
        for (_item in _keySet) {
            // Blob keys are bound from the wrappers' arrays, the same way as in the other
            // ByteArrayWrapper loaders.
            _stmt.bindBlob(_argIndex, _item.array)
            _argIndex++
        }
        try {
            while (_stmt.step()) {
                // The key is the junction's identifier blob at position 6, wrapped in a new ByteArrayWrapper
                // for the lookup.
                val _tmpRelation = map[ByteArrayWrapper(_stmt.getBlob(6))]
                if (_tmpRelation != null) {
                    val _tmpSubject: String
                    _tmpSubject = _stmt.getText(0)
                    val _tmpIsLocal: Boolean
                    _tmpIsLocal = _stmt.getLong(1).toInt() != 0
                    val _tmpApp: String?
                    if (_stmt.isNull(2)) {
                        _tmpApp = null
                    } else {
                        _tmpApp = _stmt.getText(2)
                    }
                    val _tmpRole: String?
                    if (_stmt.isNull(3)) {
                        _tmpRole = null
                    } else {
                        _tmpRole = _stmt.getText(3)
                    }
                    val _tmpContext: String?
                    if (_stmt.isNull(4)) {
                        _tmpContext = null
                    } else {
                        _tmpContext = _stmt.getText(4)
                    }
                    val _tmpDisplayName: String
                    _tmpDisplayName = _stmt.getText(5)
                    val _tmpParticipant = ParticipantData(_tmpSubject,_tmpIsLocal,_tmpApp,_tmpRole,_tmpContext,_tmpDisplayName)
                    // Appending keeps junction order. Nothing here removes duplicates or sorts by
                    // displayName.
                    _tmpRelation.add(ParticipantWrapper(_tmpParticipant))
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Appends DatabaseFormError rows to the list seeded for their parentEntryId. errorMessage is
     * required text and errorCode is optional.
     */
    @Suppress("LongMethod")
    fun loadFormError(
        _connection: SQLiteConnection,
        map: ArrayMap<String, MutableList<FormErrorEntity>>
    ) {
        val _keySet = map.keys
        if (_keySet.isEmpty()) return
        if (map.size > 999) {
            recursiveFetchArrayMap(map, true) { loadFormError(_connection, it) }
            return
        }
        val _stmt =
            StatementPool.prepare(
                StringBuilder("SELECT `parentEntryId`,`errorType`,`errorMessage`,`errorCode` FROM `DatabaseFormError` WHERE `parentEntryId` IN ("),
                _keySet.size,
                ")",
                "toString(...)",
                _connection
            )
        var _argIndex = 1
        for (_item in _keySet) {
            _stmt.bindText(_argIndex, _item)
            _argIndex++
        }
        try {
            val _columnIndexOfParentEntryId = getColumnIndex(_stmt, "parentEntryId")
            if (_columnIndexOfParentEntryId == -1) return
            while (_stmt.step()) {
                val _key_1: String
                _key_1 = _stmt.getText(_columnIndexOfParentEntryId)
                val _tmpRelation = map[_key_1]
                if (_tmpRelation != null) {
                    val _item_1: FormErrorEntity
                    val _tmpParentEntryId: String
                    _tmpParentEntryId = _stmt.getText(0)
                    val _tmpErrorType: FormError.ErrorType
                    // toFormErrorType accepts four names and throws on any other. One unknown
                    // error type therefore aborts the form response that reached this loader.
                    _tmpErrorType = toFormErrorType(_stmt.getText(1))
                    val _tmpErrorMessage: String
                    _tmpErrorMessage = _stmt.getText(2)
                    val _tmpErrorCode: String?
                    if (_stmt.isNull(3)) {
                        _tmpErrorCode = null
                    } else {
                        _tmpErrorCode = _stmt.getText(3)
                    }
                    _item_1 = FormErrorEntity(_tmpParentEntryId,_tmpErrorType,_tmpErrorMessage,_tmpErrorCode)
                    _tmpRelation.add(_item_1)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Builds one FormInput per entry id from DatabaseFormInputs. The row gives formTitle and
     * message, and loadSingleInputSections supplies the list of sections keyed by the same entry
     * id.
     */
    @Suppress("LongMethod")
    fun loadFormInputs(
        _connection: SQLiteConnection,
        map: ArrayMap<String, FormInput?>
    ) {
        val _keySet = map.keys
        if (_keySet.isEmpty()) return
        if (map.size > 999) {
            recursiveFetchArrayMap(map, false) { loadFormInputs(_connection, it) }
            return
        }
        val _stmt = StatementPool.prepare(StringBuilder("SELECT `parentEntryId`,`formTitle`,`message` FROM `DatabaseFormInputs` WHERE `parentEntryId` IN ("), _keySet.size, ")", "toString(...)", _connection)
        var _argIndex = 1
        for (_item in _keySet) {
            _stmt.bindText(_argIndex, _item)
            _argIndex++
        }
        try {
            val _columnIndexOfParentEntryId = getColumnIndex(_stmt, "parentEntryId")
            if (_columnIndexOfParentEntryId == -1) return
            val _collection = ArrayMap<String, MutableList<SingleInputSection>>(0)
            while (_stmt.step()) {
                val _tmpKey: String
                _tmpKey = _stmt.getText(0)
                if (!_collection.containsKey(_tmpKey)) {
                    _collection.put(_tmpKey, ArrayList())
                }
            }
            _stmt.reset()
            // Sections are loaded between the passes so the second pass can attach them. A form
            // with no section rows gets the empty list seeded in the first pass.
            loadSingleInputSections(_connection, _collection)
            while (_stmt.step()) {
                val _key_1: String
                _key_1 = _stmt.getText(_columnIndexOfParentEntryId)
                if (map.containsKey(_key_1)) {
                    val _item_1: FormInput
                    val _tmpFormTitles: FormTitles
                    val _tmpParentEntryId: String
                    _tmpParentEntryId = _stmt.getText(0)
                    val _tmpFormTitle: String
                    _tmpFormTitle = _stmt.getText(1)
                    val _tmpMessage: String
                    _tmpMessage = _stmt.getText(2)
                    _tmpFormTitles = FormTitles(_tmpParentEntryId,_tmpFormTitle,_tmpMessage)
                    val _tmpSections: MutableList<SingleInputSection>
                    _tmpSections = _collection.getValue(_stmt.getText(0))
                    _item_1 = FormInput(_tmpFormTitles,_tmpSections)
                    // A second form row for the same entry replaces the first, and both share the
                    // same sections list.
                    map.put(_key_1, _item_1)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Builds one FormResponseData per entry id from DatabaseFormResponse. It combines the row's
     * result type and optional title with three lists keyed by the same id: submitted input
     * values, record results and form errors.
     */
    @Suppress("LongMethod")
    fun loadFormResponses(
        _connection: SQLiteConnection,
        map: ArrayMap<String, FormResponseData?>
    ) {
        val _keySet = map.keys
        if (_keySet.isEmpty()) return
        if (map.size > 999) {
            recursiveFetchArrayMap(map, false) { loadFormResponses(_connection, it) }
            return
        }
        val _stmt =
            StatementPool.prepare(
                StringBuilder("SELECT `parentEntryId`,`resultType`,`formTitle` FROM `DatabaseFormResponse` WHERE `parentEntryId` IN ("),
                _keySet.size,
                ")",
                "toString(...)",
                _connection
            )
        var _argIndex = 1
        for (_item in _keySet) {
            _stmt.bindText(_argIndex, _item)
            _argIndex++
        }
        try {
            val _columnIndexOfParentEntryId = getColumnIndex(_stmt, "parentEntryId")
            if (_columnIndexOfParentEntryId == -1) return
            val _collection = ArrayMap<String, MutableList<InputValueInput>>(0)
            val _collection_1 = ArrayMap<String, MutableList<RecordResultEntity>>(0)
            val _collection_2 = ArrayMap<String, MutableList<FormErrorEntity>>(0)
            // All three lists are keyed by parentEntryId from column 0, so each row seeds the same
            // id in each map.
            while (_stmt.step()) {
                val _tmpKey: String
                _tmpKey = _stmt.getText(0)
                if (!_collection.containsKey(_tmpKey)) {
                    _collection.put(_tmpKey, ArrayList())
                }
                val _tmpKey_1: String
                _tmpKey_1 = _stmt.getText(0)
                if (!_collection_1.containsKey(_tmpKey_1)) {
                    _collection_1.put(_tmpKey_1, ArrayList())
                }
                val _tmpKey_2: String
                _tmpKey_2 = _stmt.getText(0)
                if (!_collection_2.containsKey(_tmpKey_2)) {
                    _collection_2.put(_tmpKey_2, ArrayList())
                }
            }
            // The three loaders write to separate maps through separate statements, so their order
            // does not matter. All three must finish before the second pass reads the lists.
            _stmt.reset()
            loadInputValues(_connection, _collection)
            loadRecordResults(_connection, _collection_1)
            loadFormError(_connection, _collection_2)
            while (_stmt.step()) {
                val _key_1: String
                _key_1 = _stmt.getText(_columnIndexOfParentEntryId)
                if (map.containsKey(_key_1)) {
                    val _item_1: FormResponseData
                    val _tmpFormResponseTitles: FormResponseTitles
                    val _tmpParentEntryId: String
                    _tmpParentEntryId = _stmt.getText(0)
                    val _tmpType: FormResult.FormResultType
                    // toFormResultType accepts only FormRecordsResult, FormInputsResponse and
                    // FormErrorResult. formTitle may be NULL and then becomes null.
                    _tmpType = toFormResultType(_stmt.getText(1))
                    val _tmpFormTitle: String?
                    if (_stmt.isNull(2)) {
                        _tmpFormTitle = null
                    } else {
                        _tmpFormTitle = _stmt.getText(2)
                    }
                    _tmpFormResponseTitles = FormResponseTitles(_tmpParentEntryId,_tmpType,_tmpFormTitle)
                    val _tmpInputValues: MutableList<InputValueInput>
                    _tmpInputValues = _collection.getValue(_stmt.getText(0))
                    val _tmpRecordResults: MutableList<RecordResultEntity>
                    _tmpRecordResults = _collection_1.getValue(_stmt.getText(0))
                    val _tmpFormErrors: MutableList<FormErrorEntity>
                    _tmpFormErrors = _collection_2.getValue(_stmt.getText(0))
                    _item_1 = FormResponseData(_tmpFormResponseTitles,_tmpInputValues,_tmpRecordResults,_tmpFormErrors)
                    map.put(_key_1, _item_1)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Appends DatabaseRecordResult rows to each entry id's list. isCreated is true for any nonzero
     * integer, and resultMessage may be null.
     */
    @Suppress("LongMethod")
    fun loadRecordResults(
        _connection: SQLiteConnection,
        map: ArrayMap<String, MutableList<RecordResultEntity>>
    ) {
        val _keySet = map.keys
        if (_keySet.isEmpty()) return
        if (map.size > 999) {
            recursiveFetchArrayMap(map, true) { loadRecordResults(_connection, it) }
            return
        }
        val _stmt =
            StatementPool.prepare(
                StringBuilder("SELECT `parentEntryId`,`recordReferenceId`,`isCreated`,`resultMessage` FROM `DatabaseRecordResult` WHERE `parentEntryId` IN ("),
                _keySet.size,
                ")",
                "toString(...)",
                _connection
            )
        var _argIndex = 1
        for (_item in _keySet) {
            _stmt.bindText(_argIndex, _item)
            _argIndex++
        }
        try {
            val _columnIndexOfParentEntryId = getColumnIndex(_stmt, "parentEntryId")
            if (_columnIndexOfParentEntryId == -1) return
            while (_stmt.step()) {
                val _key_1: String
                _key_1 = _stmt.getText(_columnIndexOfParentEntryId)
                val _tmpRelation = map[_key_1]
                if (_tmpRelation != null) {
                    val _item_1: RecordResultEntity
                    val _tmpParentEntryId: String
                    _tmpParentEntryId = _stmt.getText(0)
                    val _tmpRecordReferenceId: String
                    _tmpRecordReferenceId = _stmt.getText(1)
                    val _tmpIsCreated: Boolean
                    _tmpIsCreated = _stmt.getLong(2).toInt() != 0
                    val _tmpResultMessage: String?
                    if (_stmt.isNull(3)) {
                        _tmpResultMessage = null
                    } else {
                        _tmpResultMessage = _stmt.getText(3)
                    }
                    // The constructor takes resultMessage before isCreated, the reverse of their
                    // column order.
                    _item_1 = RecordResultEntity(_tmpParentEntryId,_tmpRecordReferenceId,_tmpResultMessage,_tmpIsCreated)
                    _tmpRelation.add(_item_1)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Fills each input value id's list with the option items selected for it.
     * DatabaseFormOptionItemSelectionCrossRef rows with that id join DatabaseOptionItem on
     * optionId, and the junction id returns at position 6.
     */
    @Suppress("LongMethod")
    fun loadInputValueOptions(
        _connection: SQLiteConnection,
        map: LongSparseArray<MutableList<OptionItemInput>>
    ) {
        if (map.isEmpty()) return
        if (map.size() > 999) {
            recursiveFetchLongSparseArray(map, true) { loadInputValueOptions(_connection, it) }
            return
        }
        val _stmt =
            StatementPool.prepareSparse(
                map,
                StringBuilder("SELECT `DatabaseOptionItem`.`optionId` AS `optionId`,`DatabaseOptionItem`.`title` AS `title`,`DatabaseOptionItem`.`type` AS `type`,`DatabaseOptionItem`.`sortId` AS `sortId`,`DatabaseOptionItem`.`optionValue` AS `optionValue`,`DatabaseOptionItem`.`parentId` AS `parentId`,_junction.`id` FROM `DatabaseFormOptionItemSelectionCrossRef` AS _junction INNER JOIN `DatabaseOptionItem` ON (_junction.`optionId` = `DatabaseOptionItem`.`optionId`) WHERE _junction.`id` IN ("),
                ")",
                "toString(...)",
                _connection
            )
        val _size = map.size()
        var _argIndex = 1
        for (_i in 0 until _size) {
            _argIndex = StatementPool.bindSparse(map, _i, _stmt, _argIndex, _argIndex, 1)
        }
        try {
            while (_stmt.step()) {
                // Position 6 is the junction id. A row whose id has no seeded list is skipped.
                val _tmpRelation: MutableList<OptionItemInput>? = map.get(_stmt.getLong(6))
                if (_tmpRelation != null) {
                    val _item_1: OptionItemInput
                    val _tmpOptionId: String
                    _tmpOptionId = _stmt.getText(0)
                    val _tmpTitle: String?
                    if (_stmt.isNull(1)) {
                        _tmpTitle = null
                    } else {
                        _tmpTitle = _stmt.getText(1)
                    }
                    val _tmpFormat: MessageFormat.FormatType
                    // type is converted by toFormatType from the mapping package, and sortId
                    // becomes the item's index after narrowing to Int.
                    _tmpFormat = _stmt.getText(2).toFormatType()
                    val _tmpIndex: Int
                    _tmpIndex = _stmt.getLong(3).toInt()
                    val _tmpOptionValue: String?
                    if (_stmt.isNull(4)) {
                        _tmpOptionValue = null
                    } else {
                        _tmpOptionValue = _stmt.getText(4)
                    }
                    val _tmpParentId: String
                    _tmpParentId = _stmt.getText(5)
                    _item_1 = OptionItemInput(_tmpOptionId,_tmpTitle,_tmpFormat,_tmpIndex,_tmpOptionValue,_tmpParentId)
                    _tmpRelation.add(_item_1)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Appends submitted input values to each form response's list. Each DatabaseInputValue row
     * carries a numeric id, which the first pass uses to seed an option list;
     * loadInputValueOptions then fills it with that value's selected options.
     */
    @Suppress("LongMethod")
    fun loadInputValues(
        _connection: SQLiteConnection,
        map: ArrayMap<String, MutableList<InputValueInput>>
    ) {
        val _keySet = map.keys
        if (_keySet.isEmpty()) return
        if (map.size > 999) {
            recursiveFetchArrayMap(map, true) { loadInputValues(_connection, it) }
            return
        }
        val _stmt =
            StatementPool.prepare(
                StringBuilder("SELECT `parentEntryId`,`inputValueType`,`inputValueId`,`inputValueLabel`,`valueType`,`value`,`id` FROM `DatabaseInputValue` WHERE `parentEntryId` IN ("),
                _keySet.size,
                ")",
                "toString(...)",
                _connection
            )
        var _argIndex = 1
        for (_item in _keySet) {
            _stmt.bindText(_argIndex, _item)
            _argIndex++
        }
        try {
            val _columnIndexOfParentEntryId = getColumnIndex(_stmt, "parentEntryId")
            if (_columnIndexOfParentEntryId == -1) return
            val _collection = LongSparseArray<MutableList<OptionItemInput>>()
            while (_stmt.step()) {
                val _tmpKey: Long
                // Column 6 is the value's own id, not the parentEntryId, so options attach per
                // value and never per response.
                _tmpKey = _stmt.getLong(6)
                if (!_collection.containsKey(_tmpKey)) {
                    _collection.put(_tmpKey, ArrayList())
                }
            }
            _stmt.reset()
            loadInputValueOptions(_connection, _collection)
            while (_stmt.step()) {
                val _key_1: String
                _key_1 = _stmt.getText(_columnIndexOfParentEntryId)
                val _tmpRelation = map[_key_1]
                if (_tmpRelation != null) {
                    val _item_1: InputValueInput
                    val _tmpInputValue: InputValueEntity
                    val _tmpParentEntryId: String
                    _tmpParentEntryId = _stmt.getText(0)
                    val _tmpInputValueType: InputValue.InputValueType
                    val _tmp: String
                    _tmp = _stmt.getText(1)
                    // Only SingleInputValue and SelectedOptionsInputValue are accepted. Any other
                    // name throws and ends the load.
                    _tmpInputValueType = when (_tmp) {
                        "SingleInputValue" -> InputValue.InputValueType.SingleInputValue
                        "SelectedOptionsInputValue" -> InputValue.InputValueType.SelectedOptionsInputValue
                        else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _tmp)
                    }
                    val _tmpInputValueId: String
                    _tmpInputValueId = _stmt.getText(2)
                    val _tmpInputValueLabel: String?
                    if (_stmt.isNull(3)) {
                        _tmpInputValueLabel = null
                    } else {
                        _tmpInputValueLabel = _stmt.getText(3)
                    }
                    // valueType is optional. A NULL gives null without calling toValueType, so
                    // only non-null names have to match its list.
                    val _tmpValueType: Value.ValueType?
                    if (_stmt.isNull(4)) {
                        _tmpValueType = null
                    } else {
                        _tmpValueType = toValueType(_stmt.getText(4))
                    }
                    val _tmpValue: String?
                    if (_stmt.isNull(5)) {
                        _tmpValue = null
                    } else {
                        _tmpValue = _stmt.getText(5)
                    }
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(6)
                    _tmpInputValue = InputValueEntity(_tmpParentEntryId,_tmpInputValueType,_tmpInputValueId,_tmpInputValueLabel,_tmpValueType,_tmpValue,_tmpId)
                    val _tmpOptions: MutableList<OptionItemInput>
                    // The list was seeded for this id in the first pass, so checkNotNull finds it.
                    // A value with no selected options carries an empty list.
                    _tmpOptions = checkNotNull(_collection.get(_stmt.getLong(6))) {
                        "Required value was null."
                    }
                    _item_1 = InputValueInput(_tmpInputValue,_tmpOptions)
                    _tmpRelation.add(_item_1)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Appends carousel items to each parent entry id's list. Each item's numeric itemId keys a
     * list of option items from loadItemOptionItems, which is attached when the item is built.
     */
    @Suppress("LongMethod")
    fun loadItemsWithInteractions(
        _connection: SQLiteConnection,
        map: ArrayMap<String, MutableList<ItemWithInteractionsInput>>
    ) {
        val _keySet = map.keys
        if (_keySet.isEmpty()) return
        if (map.size > 999) {
            recursiveFetchArrayMap(map, true) { loadItemsWithInteractions(_connection, it) }
            return
        }
        val _stmt =
            StatementPool.prepare(
                StringBuilder("SELECT `parentEntryId`,`title`,`subTitle`,`imageId`,`itemId` FROM `DatabaseItemWithInteractions` WHERE `parentEntryId` IN ("),
                _keySet.size,
                ")",
                "toString(...)",
                _connection
            )
        var _argIndex = 1
        for (_item in _keySet) {
            _stmt.bindText(_argIndex, _item)
            _argIndex++
        }
        try {
            val _columnIndexOfParentEntryId = getColumnIndex(_stmt,"parentEntryId")
            if (_columnIndexOfParentEntryId == -1) return
            val _collection = LongSparseArray<MutableList<OptionItemInput>>()
            while (_stmt.step()) {
                val _tmpKey: Long
                // Column 4 is itemId, and each distinct item gets one option list even if its row
                // appears more than once.
                _tmpKey = _stmt.getLong(4)
                if (!_collection.containsKey(_tmpKey)) {
                    _collection.put(_tmpKey, ArrayList())
                }
            }
            _stmt.reset()
            loadItemOptionItems(_connection, _collection)
            while (_stmt.step()) {
                val _key_1: String
                _key_1 = _stmt.getText(_columnIndexOfParentEntryId)
                val _tmpRelation = map[_key_1]
                if (_tmpRelation != null) {
                    val _item_1: ItemWithInteractionsInput
                    val _tmpItem: ItemWithInteractionsEntity
                    val _tmpParentEntryId: String
                    _tmpParentEntryId = _stmt.getText(0)
                    val _tmpTitle: String
                    _tmpTitle = _stmt.getText(1)
                    val _tmpSubTitle: String?
                    if (_stmt.isNull(2)) {
                        _tmpSubTitle = null
                    } else {
                        _tmpSubTitle = _stmt.getText(2)
                    }
                    val _tmpImageId: String
                    _tmpImageId = _stmt.getText(3)
                    val _tmpItemId: Long
                    _tmpItemId = _stmt.getLong(4)
                    // imageId is required text here, while subTitle may be NULL.
                    _tmpItem = ItemWithInteractionsEntity(_tmpParentEntryId,_tmpTitle,_tmpSubTitle,_tmpImageId,_tmpItemId)
                    val _tmpOptionItems: MutableList<OptionItemInput>
                    _tmpOptionItems = checkNotNull(_collection.get(_stmt.getLong(4))) {
                        "Required value was null."
                    }
                    _item_1 = ItemWithInteractionsInput(_tmpItem,_tmpOptionItems)
                    _tmpRelation.add(_item_1)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Fills itemId to option items through DatabaseItemWithInteractionsCrossRef. The join is on
     * parentId rather than optionId, so one junction row brings in every DatabaseOptionItem that
     * shares its parentId. Two junction rows for the same item with different parentIds merge both
     * groups into one list.
     */
    @Suppress("LongMethod")
    fun loadItemOptionItems(
        _connection: SQLiteConnection,
        map: LongSparseArray<MutableList<OptionItemInput>>
    ) {
        if (map.isEmpty()) return
        if (map.size() > 999) {
            recursiveFetchLongSparseArray(map, true) { loadItemOptionItems(_connection, it) }
            return
        }
        val _stmt =
            StatementPool.prepareSparse(
                map,
                StringBuilder("SELECT `DatabaseOptionItem`.`optionId` AS `optionId`,`DatabaseOptionItem`.`title` AS `title`,`DatabaseOptionItem`.`type` AS `type`,`DatabaseOptionItem`.`sortId` AS `sortId`,`DatabaseOptionItem`.`optionValue` AS `optionValue`,`DatabaseOptionItem`.`parentId` AS `parentId`,_junction.`itemId` FROM `DatabaseItemWithInteractionsCrossRef` AS _junction INNER JOIN `DatabaseOptionItem` ON (_junction.`parentId` = `DatabaseOptionItem`.`parentId`) WHERE _junction.`itemId` IN ("),
                ")",
                "toString(...)",
                _connection
            )
        val _size = map.size()
        var _argIndex = 1
        for (_i in 0 until _size) {
            _argIndex = StatementPool.bindSparse(map, _i, _stmt, _argIndex, _argIndex, 1)
        }
        try {
            while (_stmt.step()) {
                // Position 6 is the junction itemId. The row is skipped when no list was seeded
                // for it.
                val _tmpRelation: MutableList<OptionItemInput>? = map.get(_stmt.getLong(6))
                if (_tmpRelation != null) {
                    val _tmpOptionId: String
                    _tmpOptionId = _stmt.getText(0)
                    val _tmpTitle: String?
                    if (_stmt.isNull(1)) {
                        _tmpTitle = null
                    } else {
                        _tmpTitle = _stmt.getText(1)
                    }
                    val _tmpFormat: MessageFormat.FormatType
                    _tmpFormat = _stmt.getText(2).toFormatType()
                    val _tmpIndex: Int
                    _tmpIndex = _stmt.getLong(3).toInt()
                    val _tmpOptionValue: String?
                    if (_stmt.isNull(4)) {
                        _tmpOptionValue = null
                    } else {
                        _tmpOptionValue = _stmt.getText(4)
                    }
                    val _tmpParentId: String
                    _tmpParentId = _stmt.getText(5)
                    _tmpRelation.add(OptionItemInput(_tmpOptionId,_tmpTitle,_tmpFormat,_tmpIndex,_tmpOptionValue,_tmpParentId))
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Builds one DatabaseMessageWithRelated per entry id from DatabaseMessage and attaches
     * whatever payloads exist for that entry: an attachment, option items, choice responses, a
     * carousel, a rich link, a web view, a form, a form response and citations. Absent single
     * payloads stay null and absent lists stay empty.
     */
    @Suppress("LongMethod")
    fun loadMessages(
        _connection: SQLiteConnection,
        map: ArrayMap<String, DatabaseMessageWithRelated?>
    ) {
        val _keySet = map.keys
        if (_keySet.isEmpty()) return
        if (map.size > 999) {
            recursiveFetchArrayMap(map, false) { loadMessages(_connection, it) }
            return
        }
        val _stmt = StatementPool.prepare(StringBuilder("SELECT `entryId`,`messageType`,`formatType`,`text`,`inReplyToMessageId`,`messageReason`,`identifier`,`wasRevised` FROM `DatabaseMessage` WHERE `entryId` IN ("), _keySet.size, ")", "toString(...)", _connection)
        var _argIndex = 1
        for (_item in _keySet) {
            _stmt.bindText(_argIndex, _item)
            _argIndex++
        }
        try {
            val _columnIndexOfEntryId = getColumnIndex(_stmt, "entryId")
            if (_columnIndexOfEntryId == -1) return
            val _collection = ArrayMap<String, AttachmentEntity?>(0)
            val _collection_1 = ArrayMap<String, MutableList<OptionItemInput>>(0)
            val _collection_2 = ArrayMap<String, MutableList<OptionItemInput>>(0)
            val _collection_3 = ArrayMap<String, CarouselInput?>(0)
            val _collection_4 = ArrayMap<String, RichLinkEntity?>(0)
            val _collection_5 = ArrayMap<String, WebViewEntity?>(0)
            val _collection_6 = ArrayMap<String, FormInput?>(0)
            val _collection_7 = ArrayMap<String, FormResponseData?>(0)
            val _collection_8 = ArrayMap<String, MutableList<CitationInput>>(0)
            // Column 0 is entryId, and every child map is keyed by it. Single-value maps get null
            // placeholders, and list maps get a list only once per id.
            while (_stmt.step()) {
                _collection.put(_stmt.getText(0), null)
                val _tmpKey_1: String
                _tmpKey_1 = _stmt.getText(0)
                if (!_collection_1.containsKey(_tmpKey_1)) {
                    _collection_1.put(_tmpKey_1, ArrayList())
                }
                val _tmpKey_2: String
                _tmpKey_2 = _stmt.getText(0)
                if (!_collection_2.containsKey(_tmpKey_2)) {
                    _collection_2.put(_tmpKey_2, ArrayList())
                }
                _collection_3.put(_stmt.getText(0), null)
                _collection_4.put(_stmt.getText(0), null)
                _collection_5.put(_stmt.getText(0), null)
                _collection_6.put(_stmt.getText(0), null)
                _collection_7.put(_stmt.getText(0), null)
                val _tmpKey_8: String
                _tmpKey_8 = _stmt.getText(0)
                if (!_collection_8.containsKey(_tmpKey_8)) {
                    _collection_8.put(_tmpKey_8, ArrayList())
                }
            }
            // The rewind must come before the child loaders run, but the child loaders use their
            // own statements, so this statement's position is not disturbed by them.
            _stmt.reset()
            loadAttachments(_connection, _collection)
            // Option items are DatabaseOptionItem rows whose parentId equals the entryId. Choice
            // response options, loaded next, come through the DatabaseChoicesResponse junction.
            // The two lists are filled separately and stay apart in the result.
            loadOptionItems(_connection, _collection_1)
            loadChoicesResponseOptions(_connection, _collection_2)
            loadCarousels(_connection, _collection_3)
            loadRichLinks(_connection, _collection_4)
            loadWebViews(_connection, _collection_5)
            loadFormInputs(_connection, _collection_6)
            loadFormResponses(_connection, _collection_7)
            loadCitations(_connection, _collection_8)
            while (_stmt.step()) {
                val _key_9: String
                _key_9 = _stmt.getText(_columnIndexOfEntryId)
                if (map.containsKey(_key_9)) {
                    val _item_1: DatabaseMessageWithRelated
                    val _tmpMessage: MessageEntity
                    val _tmpEntryId: String
                    _tmpEntryId = _stmt.getText(0)
                    val _tmpMessageType: Message.ConversationEntryMessageType
                    // toMessageType throws on names outside its six. What toFormatType does with
                    // an unknown name is decided in the mapping package.
                    _tmpMessageType = toMessageType(_stmt.getText(1))
                    val _tmpFormatType: MessageFormat.FormatType
                    val _tmp_1: String
                    _tmp_1 = _stmt.getText(2)
                    _tmpFormatType = _tmp_1.toFormatType()
                    val _tmpText: String?
                    if (_stmt.isNull(3)) {
                        _tmpText = null
                    } else {
                        _tmpText = _stmt.getText(3)
                    }
                    val _tmpInReplyToMessageId: String?
                    if (_stmt.isNull(4)) {
                        _tmpInReplyToMessageId = null
                    } else {
                        _tmpInReplyToMessageId = _stmt.getText(4)
                    }
                    // messageReason and wasRevised may be NULL. A NULL reason skips
                    // toMessageReason, and a NULL wasRevised stays null instead of becoming false.
                    val _tmpMessageReason: MessageReason?
                    if (_stmt.isNull(5)) {
                        _tmpMessageReason = null
                    } else {
                        _tmpMessageReason = toMessageReason(_stmt.getText(5))
                    }
                    val _tmpIdentifier: String
                    _tmpIdentifier = _stmt.getText(6)
                    val _tmpWasRevised: Boolean?
                    if (_stmt.isNull(7)) {
                        _tmpWasRevised = null
                    } else {
                        _tmpWasRevised = _stmt.getLong(7).toInt() != 0
                    }
                    _tmpMessage = MessageEntity(_tmpEntryId,_tmpMessageType,_tmpFormatType,_tmpText,_tmpInReplyToMessageId,_tmpMessageReason,_tmpIdentifier,_tmpWasRevised)
                    // The attachment is a single optional object, found by the same entryId key as
                    // every other payload.
                    val _tmpAttachmentPayload: AttachmentEntity?
                    _tmpAttachmentPayload = _collection[_stmt.getText(0)]
                    val _tmpOptionItems: MutableList<OptionItemInput>
                    _tmpOptionItems = _collection_1.getValue(_stmt.getText(0))
                    val _tmpChoicesResponseOptions: MutableList<OptionItemInput>
                    _tmpChoicesResponseOptions = _collection_2.getValue(_stmt.getText(0))
                    val _tmpCarouselPayload: CarouselInput?
                    _tmpCarouselPayload = _collection_3[_stmt.getText(0)]
                    val _tmpRichLink: RichLinkEntity?
                    _tmpRichLink = _collection_4[_stmt.getText(0)]
                    val _tmpWebView: WebViewEntity?
                    _tmpWebView = _collection_5[_stmt.getText(0)]
                    val _tmpFormInput: FormInput?
                    _tmpFormInput = _collection_6[_stmt.getText(0)]
                    val _tmpFormResponse: FormResponseData?
                    _tmpFormResponse = _collection_7[_stmt.getText(0)]
                    val _tmpCitations: MutableList<CitationInput>
                    _tmpCitations = _collection_8.getValue(_stmt.getText(0))
                    _item_1 = DatabaseMessageWithRelated(_tmpMessage,_tmpAttachmentPayload,_tmpOptionItems,_tmpChoicesResponseOptions,_tmpCarouselPayload,_tmpRichLink,_tmpWebView,_tmpFormInput,_tmpFormResponse,_tmpCitations)
                    // A second message row for the same entryId replaces the first. Both refer to
                    // the same payload objects, since payloads are keyed by entryId alone.
                    map.put(_key_9, _item_1)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Appends DatabaseOptionItem rows, in query order, to the list whose key equals the item's
     * parentId. In this class it serves message option items and participant menus, both keyed by
     * entry id.
     */
    @Suppress("LongMethod")
    fun loadOptionItems(
        _connection: SQLiteConnection,
        map: ArrayMap<String, MutableList<OptionItemInput>>
    ) {
        val _keySet = map.keys
        if (_keySet.isEmpty()) return
        if (map.size > 999) {
            recursiveFetchArrayMap(map, true) { loadOptionItems(_connection, it) }
            return
        }
        val _stmt =
            StatementPool.prepare(
                StringBuilder("SELECT `optionId`,`title`,`type`,`sortId`,`optionValue`,`parentId` FROM `DatabaseOptionItem` WHERE `parentId` IN ("),
                _keySet.size,
                ")",
                "toString(...)",
                _connection
            )
        var _argIndex = 1
        for (_item in _keySet) {
            _stmt.bindText(_argIndex, _item)
            _argIndex++
        }
        try {
            val _columnIndexOfParentId = getColumnIndex(_stmt, "parentId")
            if (_columnIndexOfParentId == -1) return
            while (_stmt.step()) {
                // The key is read from the parentId column found by name. Position 5 below reads
                // the same column into the item.
                val _tmpRelation = map[_stmt.getText(_columnIndexOfParentId)]
                if (_tmpRelation != null) {
                    val _tmpOptionId: String
                    _tmpOptionId = _stmt.getText(0)
                    val _tmpTitle: String?
                    if (_stmt.isNull(1)) {
                        _tmpTitle = null
                    } else {
                        _tmpTitle = _stmt.getText(1)
                    }
                    val _tmpFormat: MessageFormat.FormatType
                    _tmpFormat = _stmt.getText(2).toFormatType()
                    val _tmpIndex: Int
                    _tmpIndex = _stmt.getLong(3).toInt()
                    val _tmpOptionValue: String?
                    if (_stmt.isNull(4)) {
                        _tmpOptionValue = null
                    } else {
                        _tmpOptionValue = _stmt.getText(4)
                    }
                    val _tmpParentId: String
                    _tmpParentId = _stmt.getText(5)
                    _tmpRelation.add(OptionItemInput(_tmpOptionId,_tmpTitle,_tmpFormat,_tmpIndex,_tmpOptionValue,_tmpParentId))
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Fills each entry id's list from the DatabaseChoicesResponse junction joined to
     * DatabaseOptionItem on optionId. Each junction row contributes one option when its optionId
     * exists. The junction entryId returns at position 6.
     */
    @Suppress("LongMethod")
    fun loadChoicesResponseOptions(
        _connection: SQLiteConnection,
        map: ArrayMap<String, MutableList<OptionItemInput>>
    ) {
        val _keySet = map.keys
        if (_keySet.isEmpty()) return
        if (map.size > 999) {
            recursiveFetchArrayMap(map, true) { loadChoicesResponseOptions(_connection, it) }
            return
        }
        val _stmt =
            StatementPool.prepare(
                StringBuilder("SELECT `DatabaseOptionItem`.`optionId` AS `optionId`,`DatabaseOptionItem`.`title` AS `title`,`DatabaseOptionItem`.`type` AS `type`,`DatabaseOptionItem`.`sortId` AS `sortId`,`DatabaseOptionItem`.`optionValue` AS `optionValue`,`DatabaseOptionItem`.`parentId` AS `parentId`,_junction.`entryId` FROM `DatabaseChoicesResponse` AS _junction INNER JOIN `DatabaseOptionItem` ON (_junction.`optionId` = `DatabaseOptionItem`.`optionId`) WHERE _junction.`entryId` IN ("),
                _keySet.size,
                ")",
                "toString(...)",
                _connection
            )
        var _argIndex = 1
        for (_item in _keySet) {
            _stmt.bindText(_argIndex, _item)
            _argIndex++
        }
        try {
            while (_stmt.step()) {
                // A junction row whose optionId has no DatabaseOptionItem is dropped by the inner
                // join and never reaches this loop.
                val _tmpRelation = map[_stmt.getText(6)]
                if (_tmpRelation != null) {
                    val _tmpOptionId: String
                    _tmpOptionId = _stmt.getText(0)
                    val _tmpTitle: String?
                    if (_stmt.isNull(1)) {
                        _tmpTitle = null
                    } else {
                        _tmpTitle = _stmt.getText(1)
                    }
                    val _tmpFormat: MessageFormat.FormatType
                    _tmpFormat = _stmt.getText(2).toFormatType()
                    val _tmpIndex: Int
                    _tmpIndex = _stmt.getLong(3).toInt()
                    val _tmpOptionValue: String?
                    if (_stmt.isNull(4)) {
                        _tmpOptionValue = null
                    } else {
                        _tmpOptionValue = _stmt.getText(4)
                    }
                    val _tmpParentId: String
                    _tmpParentId = _stmt.getText(5)
                    _tmpRelation.add(OptionItemInput(_tmpOptionId,_tmpTitle,_tmpFormat,_tmpIndex,_tmpOptionValue,_tmpParentId))
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Lists full entries per conversation through DatabaseActiveParticipant: junction rows for the
     * bound conversation ids join DatabaseConversationEntry on entryId. The nine-relation load and
     * the assembly match loadConversationEntriesByIdentifier; only the key and the appending into
     * lists differ.
     */
    @Suppress("LongMethod")
    fun loadParticipantEntries(
        _connection: SQLiteConnection,
        map: ArrayMap<ByteArrayWrapper, MutableList<EntryData>>
    ) {
        val _keySet = map.keys
        if (_keySet.isEmpty()) return
        if (map.size > 999) {
            recursiveFetchArrayMap(map, true) { loadParticipantEntries(_connection, it) }
            return
        }
        val _stmt =
            StatementPool.prepare(
                StringBuilder("SELECT `DatabaseConversationEntry`.`senderDisplayName` AS `senderDisplayName`,`DatabaseConversationEntry`.`conversationId` AS `conversationId`,`DatabaseConversationEntry`.`identifier` AS `identifier`,`DatabaseConversationEntry`.`entryType` AS `entryType`,`DatabaseConversationEntry`.`transcriptedTimestamp` AS `transcriptedTimestamp`,`DatabaseConversationEntry`.`timestamp` AS `timestamp`,`DatabaseConversationEntry`.`status` AS `status`,`DatabaseConversationEntry`.`entryId` AS `entryId`,`DatabaseConversationEntry`.`isDirty` AS `isDirty`,`DatabaseConversationEntry`.`errorMessage` AS `errorMessage`,`DatabaseConversationEntry`.`errorCode` AS `errorCode`,_junction.`conversationId` FROM `DatabaseActiveParticipant` AS _junction INNER JOIN `DatabaseConversationEntry` ON (_junction.`entryId` = `DatabaseConversationEntry`.`entryId`) WHERE _junction.`conversationId` IN ("),
                _keySet.size,
                ")",
                "toString(...)",
                _connection
            )
        var _argIndex = 1
        for (_item in _keySet) {
            _stmt.bindBlob(_argIndex, _item.array)
            _argIndex++
        }
        // No key column is looked up by name here. The conversation blob is read at fixed position
        // 11, after the eleven entry columns.
        try {
            val _collection = ArrayMap<String, ParticipantData?>(0)
            val _collection_1 = ArrayMap<String, DatabaseMessageWithRelated?>(0)
            val _collection_2 = ArrayMap<String, MutableList<ParticipantChangedData>>(0)
            val _collection_3 = ArrayMap<String, DatabaseMessageWithRelated?>(0)
            val _collection_4 = ArrayMap<String, DatabaseMessageWithRelated?>(0)
            val _collection_5 = ArrayMap<String, RoutingResultEntity?>(0)
            val _collection_6 = ArrayMap<String, RoutingWorkEntity?>(0)
            val _collection_7 = ArrayMap<String, MutableList<StreamingTokenEntity>>(0)
            val _collection_8 = ArrayMap<String, UnknownEntryEntity?>(0)
            while (_stmt.step()) {
                _collection.put(_stmt.getText(7), null)
                _collection_1.put(_stmt.getText(7), null)
                val _tmpKey: String
                _tmpKey = _stmt.getText(7)
                if (!_collection_2.containsKey(_tmpKey)) {
                    _collection_2.put(_tmpKey, ArrayList())
                }
                _collection_3.put(_stmt.getText(7), null)
                // This map follows identifier just as in the other entry loaders, so replies are
                // found both by entryId and by identifier.
                _collection_4.put(_stmt.getText(2), null)
                _collection_5.put(_stmt.getText(7), null)
                _collection_6.put(_stmt.getText(7), null)
                val _tmpKey_1: String
                _tmpKey_1 = _stmt.getText(2)
                if (!_collection_7.containsKey(_tmpKey_1)) {
                    _collection_7.put(_tmpKey_1, ArrayList())
                }
                _collection_8.put(_stmt.getText(7), null)
            }
            _stmt.reset()
            loadEntryParticipantLinks(_connection, _collection)
            loadMessages(_connection, _collection_1)
            loadParticipantChangedEntries(_connection, _collection_2)
            loadReplyMessages(_connection, _collection_3)
            loadReplyMessages(_connection, _collection_4)
            loadRoutingResults(_connection, _collection_5)
            loadRoutingWorkResults(_connection, _collection_6)
            loadStreamingTokens(_connection, _collection_7)
            loadUnknownEntries(_connection, _collection_8)
            // The second pass starts only after all nine relation maps are filled. Every value
            // looked up below is already final by then.
            while (_stmt.step()) {
                // Each lookup builds a new ByteArrayWrapper from the row's blob. A row only finds its list
                // if ByteArrayWrapper equality compares the blob contents rather than the instance.
                val _tmpRelation = map[ByteArrayWrapper(_stmt.getBlob(11))]
                if (_tmpRelation != null) {
                    val _item_1: EntryData
                    val _tmpEntry: ConversationEntryEntity
                    val _tmpSenderDisplayName: String
                    _tmpSenderDisplayName = _stmt.getText(0)
                    val _tmpConversationId: UUID
                    _tmpConversationId = convertByteToUUID(_stmt.getBlob(1))
                    val _tmpIdentifier: String
                    _tmpIdentifier = _stmt.getText(2)
                    val _tmpEntryType: ConversationEntryType
                    _tmpEntryType = toEntryType(_stmt.getText(3))
                    val _tmpTranscriptedTimestamp: Long?
                    if (_stmt.isNull(4)) {
                        _tmpTranscriptedTimestamp = null
                    } else {
                        _tmpTranscriptedTimestamp = _stmt.getLong(4)
                    }
                    val _tmpTimestamp: Long
                    _tmpTimestamp = _stmt.getLong(5)
                    val _tmpStatus: ConversationEntryStatus
                    val _tmp_3: Int
                    _tmp_3 = _stmt.getLong(6).toInt()
                    _tmpStatus = ConversationEntryStatus.fromValue(_tmp_3)
                    val _tmpEntryId: String
                    _tmpEntryId = _stmt.getText(7)
                    val _tmpIsDirty: Boolean
                    _tmpIsDirty = _stmt.getLong(8).toInt() != 0
                    val _tmpError: ErrorData?
                    if (_stmt.isNull(9) && _stmt.isNull(10)) {
                        _tmpError = null
                    } else {
                        val _tmpMessage: String?
                        if (_stmt.isNull(9)) {
                            _tmpMessage = null
                        } else {
                            _tmpMessage = _stmt.getText(9)
                        }
                        val _tmpCode: Int?
                        if (_stmt.isNull(10)) {
                            _tmpCode = null
                        } else {
                            _tmpCode = _stmt.getLong(10).toInt()
                        }
                        _tmpError = ErrorData(_tmpMessage,_tmpCode)
                    }
                    _tmpEntry = ConversationEntryEntity(_tmpSenderDisplayName,_tmpConversationId,_tmpIdentifier,_tmpEntryType,_tmpTranscriptedTimestamp,_tmpTimestamp,_tmpStatus,_tmpError,_tmpEntryId,_tmpIsDirty)
                    val _tmpSender: ParticipantData
                    // The sender check applies per row: one entry without a sender throws, and no
                    // conversation in the batch gets its list completed.
                    _tmpSender = checkNotNull(_collection[_stmt.getText(7)]) {
                        "Relationship item 'sender' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'entryId' and entityColumn named 'subject'."
                    }
                    val _tmpMessage_1: DatabaseMessageWithRelated?
                    _tmpMessage_1 = _collection_1[_stmt.getText(7)]
                    val _tmpParticipantChanges: MutableList<ParticipantChangedData>
                    _tmpParticipantChanges = _collection_2.getValue(_stmt.getText(7))
                    val _tmpReply: DatabaseMessageWithRelated?
                    _tmpReply = _collection_3[_stmt.getText(7)]
                    val _tmpReplyByIdentifier: DatabaseMessageWithRelated?
                    _tmpReplyByIdentifier = _collection_4[_stmt.getText(2)]
                    val _tmpRoutingResult: RoutingResultEntity?
                    _tmpRoutingResult = _collection_5[_stmt.getText(7)]
                    val _tmpRoutingWorkResult: RoutingWorkEntity?
                    _tmpRoutingWorkResult = _collection_6[_stmt.getText(7)]
                    val _tmpTokens: MutableList<StreamingTokenEntity>
                    _tmpTokens = _collection_7.getValue(_stmt.getText(2))
                    val _tmpUnknownEntry: UnknownEntryEntity?
                    _tmpUnknownEntry = _collection_8[_stmt.getText(7)]
                    _item_1 = EntryData(_tmpEntry,_tmpSender,_tmpMessage_1,_tmpParticipantChanges,_tmpReply,_tmpReplyByIdentifier,_tmpRoutingResult,_tmpRoutingWorkResult,_tmpTokens,_tmpUnknownEntry)
                    // An entry joined by two active-participant rows of the same conversation is
                    // built twice and appended twice.
                    _tmpRelation.add(_item_1)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * The same load as loadParticipantEntries, except that the junction is
     * DatabaseUnreadMessageConversationEntries, so each conversation's list holds the entries
     * recorded there.
     */
    @Suppress("LongMethod")
    fun loadUnreadEntries(
        _connection: SQLiteConnection,
        map: ArrayMap<ByteArrayWrapper, MutableList<EntryData>>
    ) {
        val _keySet = map.keys
        if (_keySet.isEmpty()) return
        if (map.size > 999) {
            recursiveFetchArrayMap(map, true) { loadUnreadEntries(_connection, it) }
            return
        }
        val _stmt =
            StatementPool.prepare(
                StringBuilder("SELECT `DatabaseConversationEntry`.`senderDisplayName` AS `senderDisplayName`,`DatabaseConversationEntry`.`conversationId` AS `conversationId`,`DatabaseConversationEntry`.`identifier` AS `identifier`,`DatabaseConversationEntry`.`entryType` AS `entryType`,`DatabaseConversationEntry`.`transcriptedTimestamp` AS `transcriptedTimestamp`,`DatabaseConversationEntry`.`timestamp` AS `timestamp`,`DatabaseConversationEntry`.`status` AS `status`,`DatabaseConversationEntry`.`entryId` AS `entryId`,`DatabaseConversationEntry`.`isDirty` AS `isDirty`,`DatabaseConversationEntry`.`errorMessage` AS `errorMessage`,`DatabaseConversationEntry`.`errorCode` AS `errorCode`,_junction.`conversationId` FROM `DatabaseUnreadMessageConversationEntries` AS _junction INNER JOIN `DatabaseConversationEntry` ON (_junction.`entryId` = `DatabaseConversationEntry`.`entryId`) WHERE _junction.`conversationId` IN ("),
                _keySet.size,
                ")",
                "toString(...)",
                _connection
            )
        var _argIndex = 1
        for (_item in _keySet) {
            _stmt.bindBlob(_argIndex, _item.array)
            _argIndex++
        }
        try {
            val _collection = ArrayMap<String, ParticipantData?>(0)
            val _collection_1 = ArrayMap<String, DatabaseMessageWithRelated?>(0)
            val _collection_2 = ArrayMap<String, MutableList<ParticipantChangedData>>(0)
            val _collection_3 = ArrayMap<String, DatabaseMessageWithRelated?>(0)
            val _collection_4 = ArrayMap<String, DatabaseMessageWithRelated?>(0)
            val _collection_5 = ArrayMap<String, RoutingResultEntity?>(0)
            val _collection_6 = ArrayMap<String, RoutingWorkEntity?>(0)
            val _collection_7 = ArrayMap<String, MutableList<StreamingTokenEntity>>(0)
            val _collection_8 = ArrayMap<String, UnknownEntryEntity?>(0)
            while (_stmt.step()) {
                _collection.put(_stmt.getText(7), null)
                _collection_1.put(_stmt.getText(7), null)
                val _tmpKey: String
                _tmpKey = _stmt.getText(7)
                if (!_collection_2.containsKey(_tmpKey)) {
                    _collection_2.put(_tmpKey, ArrayList())
                }
                _collection_3.put(_stmt.getText(7), null)
                _collection_4.put(_stmt.getText(2), null)
                _collection_5.put(_stmt.getText(7), null)
                _collection_6.put(_stmt.getText(7), null)
                val _tmpKey_1: String
                _tmpKey_1 = _stmt.getText(2)
                if (!_collection_7.containsKey(_tmpKey_1)) {
                    _collection_7.put(_tmpKey_1, ArrayList())
                }
                _collection_8.put(_stmt.getText(7), null)
            }
            // After the rewind, each nested loader gets the keys gathered from these junction
            // rows, and entries shared by several conversations are loaded only once.
            _stmt.reset()
            loadEntryParticipantLinks(_connection, _collection)
            loadMessages(_connection, _collection_1)
            loadParticipantChangedEntries(_connection, _collection_2)
            loadReplyMessages(_connection, _collection_3)
            loadReplyMessages(_connection, _collection_4)
            loadRoutingResults(_connection, _collection_5)
            loadRoutingWorkResults(_connection, _collection_6)
            loadStreamingTokens(_connection, _collection_7)
            loadUnknownEntries(_connection, _collection_8)
            while (_stmt.step()) {
                // The key is the junction conversationId at position 11. A row whose blob matches
                // no key in the map is skipped.
                val _tmpRelation = map[ByteArrayWrapper(_stmt.getBlob(11))]
                if (_tmpRelation != null) {
                    val _item_1: EntryData
                    val _tmpEntry: ConversationEntryEntity
                    val _tmpSenderDisplayName: String
                    _tmpSenderDisplayName = _stmt.getText(0)
                    val _tmpConversationId: UUID
                    _tmpConversationId = convertByteToUUID(_stmt.getBlob(1))
                    val _tmpIdentifier: String
                    _tmpIdentifier = _stmt.getText(2)
                    val _tmpEntryType: ConversationEntryType
                    _tmpEntryType = toEntryType(_stmt.getText(3))
                    val _tmpTranscriptedTimestamp: Long?
                    if (_stmt.isNull(4)) {
                        _tmpTranscriptedTimestamp = null
                    } else {
                        _tmpTranscriptedTimestamp = _stmt.getLong(4)
                    }
                    val _tmpTimestamp: Long
                    _tmpTimestamp = _stmt.getLong(5)
                    val _tmpStatus: ConversationEntryStatus
                    val _tmp_3: Int
                    _tmp_3 = _stmt.getLong(6).toInt()
                    _tmpStatus = ConversationEntryStatus.fromValue(_tmp_3)
                    val _tmpEntryId: String
                    _tmpEntryId = _stmt.getText(7)
                    val _tmpIsDirty: Boolean
                    _tmpIsDirty = _stmt.getLong(8).toInt() != 0
                    val _tmpError: ErrorData?
                    if (_stmt.isNull(9) && _stmt.isNull(10)) {
                        _tmpError = null
                    } else {
                        val _tmpMessage: String?
                        if (_stmt.isNull(9)) {
                            _tmpMessage = null
                        } else {
                            _tmpMessage = _stmt.getText(9)
                        }
                        val _tmpCode: Int?
                        if (_stmt.isNull(10)) {
                            _tmpCode = null
                        } else {
                            _tmpCode = _stmt.getLong(10).toInt()
                        }
                        _tmpError = ErrorData(_tmpMessage,_tmpCode)
                    }
                    _tmpEntry = ConversationEntryEntity(_tmpSenderDisplayName,_tmpConversationId,_tmpIdentifier,_tmpEntryType,_tmpTranscriptedTimestamp,_tmpTimestamp,_tmpStatus,_tmpError,_tmpEntryId,_tmpIsDirty)
                    val _tmpSender: ParticipantData
                    _tmpSender = checkNotNull(_collection[_stmt.getText(7)]) {
                        "Relationship item 'sender' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'entryId' and entityColumn named 'subject'."
                    }
                    val _tmpMessage_1: DatabaseMessageWithRelated?
                    _tmpMessage_1 = _collection_1[_stmt.getText(7)]
                    val _tmpParticipantChanges: MutableList<ParticipantChangedData>
                    _tmpParticipantChanges = _collection_2.getValue(_stmt.getText(7))
                    val _tmpReply: DatabaseMessageWithRelated?
                    _tmpReply = _collection_3[_stmt.getText(7)]
                    val _tmpReplyByIdentifier: DatabaseMessageWithRelated?
                    _tmpReplyByIdentifier = _collection_4[_stmt.getText(2)]
                    val _tmpRoutingResult: RoutingResultEntity?
                    _tmpRoutingResult = _collection_5[_stmt.getText(7)]
                    val _tmpRoutingWorkResult: RoutingWorkEntity?
                    _tmpRoutingWorkResult = _collection_6[_stmt.getText(7)]
                    val _tmpTokens: MutableList<StreamingTokenEntity>
                    _tmpTokens = _collection_7.getValue(_stmt.getText(2))
                    val _tmpUnknownEntry: UnknownEntryEntity?
                    _tmpUnknownEntry = _collection_8[_stmt.getText(7)]
                    _item_1 = EntryData(_tmpEntry,_tmpSender,_tmpMessage_1,_tmpParticipantChanges,_tmpReply,_tmpReplyByIdentifier,_tmpRoutingResult,_tmpRoutingWorkResult,_tmpTokens,_tmpUnknownEntry)
                    // Entries are appended in junction row order. No sorting by timestamp happens
                    // here.
                    _tmpRelation.add(_item_1)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Builds a ParticipantMenuInput for each entry id that has a DatabaseParticipantMenu row. Its
     * options are the DatabaseOptionItem rows whose parentId equals that entry id. Ids without a
     * menu row stay null.
     */
    fun loadParticipantMenus(
        _connection: SQLiteConnection,
        map: ArrayMap<String, ParticipantMenuInput?>
    ) {
        val _keySet = map.keys
        if (_keySet.isEmpty()) return
        if (map.size > 999) {
            recursiveFetchArrayMap(map, false) { loadParticipantMenus(_connection, it) }
            return
        }
        val _stmt =
            StatementPool.prepare(
                StringBuilder("SELECT `entryId` FROM `DatabaseParticipantMenu` WHERE `entryId` IN ("),
                _keySet.size,
                ")",
                "toString(...)",
                _connection
            )
        var _argIndex = 1
        for (_item in _keySet) {
            _stmt.bindText(_argIndex, _item)
            _argIndex++
        }
        try {
            val _columnIndexOfEntryId: Int = getColumnIndex(_stmt, "entryId")
            if (_columnIndexOfEntryId == -1) return
            val _collection = ArrayMap<String, MutableList<OptionItemInput>>(0)
            while (_stmt.step()) {
                val _tmpKey: String
                _tmpKey = _stmt.getText(0)
                if (!_collection.containsKey(_tmpKey)) {
                    _collection.put(_tmpKey, ArrayList())
                }
            }
            _stmt.reset()
            // The menu options come from the same loader as message option items, so an entry id
            // that has both a message and a menu draws on the same option rows.
            loadOptionItems(_connection, _collection)
            while (_stmt.step()) {
                val _key_1: String
                _key_1 = _stmt.getText(_columnIndexOfEntryId)
                if (map.containsKey(_key_1)) {
                    val _item_1: ParticipantMenuInput
                    val _tmpParticipantMenu: ParticipantMenuEntity
                    val _tmpEntryId: String
                    _tmpEntryId = _stmt.getText(0)
                    _tmpParticipantMenu = ParticipantMenuEntity(_tmpEntryId)
                    val _tmpMenuOptions: MutableList<OptionItemInput>
                    // getValue finds the list seeded in the first pass. A menu with no options
                    // gets an empty list.
                    _tmpMenuOptions = _collection.getValue(_stmt.getText(0))
                    _item_1 = ParticipantMenuInput(_tmpParticipantMenu,_tmpMenuOptions)
                    map.put(_key_1, _item_1)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Appends DatabaseDorveNoField rows to each conversation's list and attaches choice list
     * values loaded by conversation id. The keys are UUID blobs, so lookups go through
     * ByteArrayWrapper.
     */
    @Suppress("LongMethod")
    fun loadDorveNoFields(
        _connection: SQLiteConnection,
        map: ArrayMap<ByteArrayWrapper, MutableList<DorveNoFieldInput>>
    ) {
        val _keySet = map.keys
        if (_keySet.isEmpty()) return
        if (map.size > 999) {
            recursiveFetchArrayMap(map, true) { loadDorveNoFields(_connection, it) }
            return
        }
        val _stmt =
            StatementPool.prepare(
                StringBuilder("SELECT `name`,`order`,`type`,`required`,`maxLength`,`userInput`,`errorType`,`isHidden`,`conversationId`,`choiceListId`,`display` FROM `DatabaseDorveNoField` WHERE `conversationId` IN ("),
                _keySet.size,
                ")",
                "toString(...)",
                _connection
            )
        var _argIndex = 1
        for (_item in _keySet) {
            _stmt.bindBlob(_argIndex, _item.array)
            _argIndex++
        }
        try {
            val _columnIndexOfConversationId = getColumnIndex(_stmt, "conversationId")
            if (_columnIndexOfConversationId == -1) return
            // The choice value lists are keyed by the field's conversationId, not its
            // choiceListId. Every field of one conversation therefore gets the same list object,
            // holding values for all choice lists linked to that conversation.
            val _collection = ArrayMap<ByteArrayWrapper, MutableList<ChoiceListValueEntity>>(0)
            while (_stmt.step()) {
                val _tmpKey: ByteArrayWrapper
                _tmpKey = ByteArrayWrapper(_stmt.getBlob(8))
                if (!_collection.containsKey(_tmpKey)) {
                    _collection.put(_tmpKey, ArrayList())
                }
            }
            _stmt.reset()
            loadChoiceListValues(_connection, _collection)
            while (_stmt.step()) {
                // The outer key comes from the conversationId column found by name. Column 8, read
                // below, is the same column read by position.
                val _tmpRelation = map[ByteArrayWrapper(_stmt.getBlob(_columnIndexOfConversationId))]
                if (_tmpRelation != null) {
                    val _item_1: DorveNoFieldInput
                    val _tmpDorveNoField: DorveNoFieldEntity
                    val _tmpName: String
                    _tmpName = _stmt.getText(0)
                    val _tmpOrder: Int
                    _tmpOrder = _stmt.getLong(1).toInt()
                    val _tmpType: PreChatFieldType
                    _tmpType = toDorveNoFieldType(_stmt.getText(2))
                    val _tmpRequired: Boolean
                    _tmpRequired = _stmt.getLong(3).toInt() != 0
                    val _tmpMaxLength: Int
                    // maxLength is required and narrowed to Int, and userInput is required text.
                    _tmpMaxLength = _stmt.getLong(4).toInt()
                    val _tmpUserInput: String
                    _tmpUserInput = _stmt.getText(5)
                    val _tmpErrorType: PreChatErrorType
                    // toDorveNoErrorType throws IllegalArgumentException for any name it does not
                    // list, and that fails every field in the batch.
                    _tmpErrorType = toDorveNoErrorType(_stmt.getText(6))
                    val _tmpIsHidden: Boolean
                    _tmpIsHidden = _stmt.getLong(7).toInt() != 0
                    val _tmpConversationId: UUID
                    _tmpConversationId = convertByteToUUID(_stmt.getBlob(8))
                    val _tmpChoiceListId: String?
                    if (_stmt.isNull(9)) {
                        _tmpChoiceListId = null
                    } else {
                        _tmpChoiceListId = _stmt.getText(9)
                    }
                    val _tmpLabels_: String
                    _tmpLabels_ = _stmt.getText(10)
                    val _tmpLabels: PreChatLabels
                    // The display column is wrapped as PreChatLabels, and that object is passed
                    // third to DorveNoFieldEntity, unlike its position in the column order.
                    _tmpLabels = PreChatLabels(_tmpLabels_)
                    // choiceListId is nullable and stays null when NULL; it is kept on the entity
                    // only and plays no part in choosing the attached values.
                    _tmpDorveNoField = DorveNoFieldEntity(_tmpName,_tmpOrder,_tmpLabels,_tmpType,_tmpRequired,_tmpMaxLength,_tmpUserInput,_tmpErrorType,_tmpIsHidden,_tmpConversationId,_tmpChoiceListId)
                    val _tmpChoiceListValues: MutableList<ChoiceListValueEntity>
                    // The list object is shared, so changing it for one field changes it for every
                    // field of that conversation.
                    _tmpChoiceListValues = _collection.getValue(ByteArrayWrapper(_stmt.getBlob(8)))
                    _item_1 = DorveNoFieldInput(_tmpDorveNoField,_tmpChoiceListValues)
                    _tmpRelation.add(_item_1)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * The same message build as loadMessages, but the bound keys are matched against
     * inReplyToMessageId, so the map goes from a replied-to id to the message that replies to it.
     * When several messages reply to the same id, the last row read is kept.
     */
    @Suppress("LongMethod")
    fun loadReplyMessages(
        _connection: SQLiteConnection,
        map: ArrayMap<String, DatabaseMessageWithRelated?>
    ) {
        val _keySet = map.keys
        if (_keySet.isEmpty()) return
        if (map.size > 999) {
            recursiveFetchArrayMap(map, false) { loadReplyMessages(_connection, it) }
            return
        }
        val _stmt =
            StatementPool.prepare(
                StringBuilder("SELECT `entryId`,`messageType`,`formatType`,`text`,`inReplyToMessageId`,`messageReason`,`identifier`,`wasRevised` FROM `DatabaseMessage` WHERE `inReplyToMessageId` IN ("),
                _keySet.size,
                ")",
                "toString(...)",
                _connection
            )
        var _argIndex = 1
        for (_item in _keySet) {
            _stmt.bindText(_argIndex, _item)
            _argIndex++
        }
        try {
            // The key column is inReplyToMessageId here, not entryId, and it is found by name.
            val _columnIndexOfInReplyToMessageId = getColumnIndex(_stmt, "inReplyToMessageId")
            if (_columnIndexOfInReplyToMessageId == -1) return
            // Child payloads are still keyed by the reply's own entryId from column 0, not by the
            // bound key.
            val _collection = ArrayMap<String, AttachmentEntity?>(0)
            val _collection_1 = ArrayMap<String, MutableList<OptionItemInput>>(0)
            val _collection_2 = ArrayMap<String, MutableList<OptionItemInput>>(0)
            val _collection_3 = ArrayMap<String, CarouselInput?>(0)
            val _collection_4 = ArrayMap<String, RichLinkEntity?>(0)
            val _collection_5 = ArrayMap<String, WebViewEntity?>(0)
            val _collection_6 = ArrayMap<String, FormInput?>(0)
            val _collection_7 = ArrayMap<String, FormResponseData?>(0)
            val _collection_8 = ArrayMap<String, MutableList<CitationInput>>(0)
            while (_stmt.step()) {
                _collection.put(_stmt.getText(0), null)
                val _tmpKey_1: String
                _tmpKey_1 = _stmt.getText(0)
                if (!_collection_1.containsKey(_tmpKey_1)) {
                    _collection_1.put(_tmpKey_1, ArrayList())
                }
                val _tmpKey_2: String
                _tmpKey_2 = _stmt.getText(0)
                if (!_collection_2.containsKey(_tmpKey_2)) {
                    _collection_2.put(_tmpKey_2, ArrayList())
                }
                _collection_3.put(_stmt.getText(0), null)
                _collection_4.put(_stmt.getText(0), null)
                _collection_5.put(_stmt.getText(0), null)
                _collection_6.put(_stmt.getText(0), null)
                _collection_7.put(_stmt.getText(0), null)
                val _tmpKey_8: String
                _tmpKey_8 = _stmt.getText(0)
                if (!_collection_8.containsKey(_tmpKey_8)) {
                    _collection_8.put(_tmpKey_8, ArrayList())
                }
            }
            _stmt.reset()
            loadAttachments(_connection, _collection)
            loadOptionItems(_connection, _collection_1)
            loadChoicesResponseOptions(_connection, _collection_2)
            loadCarousels(_connection, _collection_3)
            loadRichLinks(_connection, _collection_4)
            loadWebViews(_connection, _collection_5)
            loadFormInputs(_connection, _collection_6)
            loadFormResponses(_connection, _collection_7)
            loadCitations(_connection, _collection_8)
            while (_stmt.step()) {
                // A NULL inReplyToMessageId never matches the IN filter, so this nullable read
                // only satisfies the type. The containsKey check then does the real filtering.
                val _key_9: String?
                if (_stmt.isNull(_columnIndexOfInReplyToMessageId)) {
                    _key_9 = null
                } else {
                    _key_9 = _stmt.getText(_columnIndexOfInReplyToMessageId)
                }
                if (_key_9 != null && map.containsKey(_key_9)) {
                    val _item_1: DatabaseMessageWithRelated
                    val _tmpMessage: MessageEntity
                    val _tmpEntryId: String
                    _tmpEntryId = _stmt.getText(0)
                    val _tmpMessageType: Message.ConversationEntryMessageType
                    _tmpMessageType = toMessageType(_stmt.getText(1))
                    val _tmpFormatType: MessageFormat.FormatType
                    val _tmp_1: String
                    _tmp_1 = _stmt.getText(2)
                    _tmpFormatType = _tmp_1.toFormatType()
                    val _tmpText: String?
                    if (_stmt.isNull(3)) {
                        _tmpText = null
                    } else {
                        _tmpText = _stmt.getText(3)
                    }
                    val _tmpInReplyToMessageId: String?
                    if (_stmt.isNull(4)) {
                        _tmpInReplyToMessageId = null
                    } else {
                        _tmpInReplyToMessageId = _stmt.getText(4)
                    }
                    val _tmpMessageReason: MessageReason?
                    if (_stmt.isNull(5)) {
                        _tmpMessageReason = null
                    } else {
                        _tmpMessageReason = toMessageReason(_stmt.getText(5))
                    }
                    val _tmpIdentifier: String
                    _tmpIdentifier = _stmt.getText(6)
                    val _tmpWasRevised: Boolean?
                    if (_stmt.isNull(7)) {
                        _tmpWasRevised = null
                    } else {
                        _tmpWasRevised = _stmt.getLong(7).toInt() != 0
                    }
                    _tmpMessage = MessageEntity(_tmpEntryId,_tmpMessageType,_tmpFormatType,_tmpText,_tmpInReplyToMessageId,_tmpMessageReason,_tmpIdentifier,_tmpWasRevised)
                    val _tmpAttachmentPayload: AttachmentEntity?
                    _tmpAttachmentPayload = _collection[_stmt.getText(0)]
                    val _tmpOptionItems: MutableList<OptionItemInput>
                    _tmpOptionItems = _collection_1.getValue(_stmt.getText(0))
                    val _tmpChoicesResponseOptions: MutableList<OptionItemInput>
                    _tmpChoicesResponseOptions = _collection_2.getValue(_stmt.getText(0))
                    val _tmpCarouselPayload: CarouselInput?
                    _tmpCarouselPayload = _collection_3[_stmt.getText(0)]
                    val _tmpRichLink: RichLinkEntity?
                    _tmpRichLink = _collection_4[_stmt.getText(0)]
                    val _tmpWebView: WebViewEntity?
                    _tmpWebView = _collection_5[_stmt.getText(0)]
                    val _tmpFormInput: FormInput?
                    _tmpFormInput = _collection_6[_stmt.getText(0)]
                    val _tmpFormResponse: FormResponseData?
                    _tmpFormResponse = _collection_7[_stmt.getText(0)]
                    val _tmpCitations: MutableList<CitationInput>
                    _tmpCitations = _collection_8.getValue(_stmt.getText(0))
                    _item_1 = DatabaseMessageWithRelated(_tmpMessage,_tmpAttachmentPayload,_tmpOptionItems,_tmpChoicesResponseOptions,_tmpCarouselPayload,_tmpRichLink,_tmpWebView,_tmpFormInput,_tmpFormResponse,_tmpCitations)
                    // The result is stored under the replied-to id, not under the reply's own
                    // entryId.
                    map.put(_key_9, _item_1)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Fills entry id to RichLinkEntity from DatabaseRichLink. description is the only nullable
     * column, and a repeated parentEntryId keeps the last row.
     */
    @Suppress("LongMethod")
    fun loadRichLinks(
        _connection: SQLiteConnection,
        map: ArrayMap<String, RichLinkEntity?>
    ) {
        val _keySet = map.keys
        if (_keySet.isEmpty()) return
        if (map.size > 999) {
            recursiveFetchArrayMap(map, false) { loadRichLinks(_connection, it) }
            return
        }
        val _stmt =
            StatementPool.prepare(
                StringBuilder("SELECT `imageId`,`title`,`url`,`assetUrl`,`mimeType`,`description`,`name`,`parentEntryId` FROM `DatabaseRichLink` WHERE `parentEntryId` IN ("),
                _keySet.size,
                ")",
                "toString(...)",
                _connection
            )
        var _argIndex = 1
        for (_item in _keySet) {
            _stmt.bindText(_argIndex, _item)
            _argIndex++
        }
        try {
            val _columnIndexOfParentEntryId = getColumnIndex(_stmt, "parentEntryId")
            if (_columnIndexOfParentEntryId == -1) return
            while (_stmt.step()) {
                val _key_1: String
                _key_1 = _stmt.getText(_columnIndexOfParentEntryId)
                if (map.containsKey(_key_1)) {
                    val _tmpRichLink: RichLinkEntity
                    val _tmpImageId: String
                    _tmpImageId = _stmt.getText(0)
                    val _tmpTitle: String
                    _tmpTitle = _stmt.getText(1)
                    val _tmpUrl: String
                    _tmpUrl = _stmt.getText(2)
                    val _tmpAssetUrl: String
                    _tmpAssetUrl = _stmt.getText(3)
                    val _tmpMimeType: String
                    _tmpMimeType = _stmt.getText(4)
                    val _tmpDescription: String?
                    if (_stmt.isNull(5)) {
                        _tmpDescription = null
                    } else {
                        _tmpDescription = _stmt.getText(5)
                    }
                    val _tmpName: String
                    _tmpName = _stmt.getText(6)
                    val _tmpParentEntryId: String
                    _tmpParentEntryId = _stmt.getText(7)
                    _tmpRichLink = RichLinkEntity(_tmpImageId,_tmpTitle,_tmpUrl,_tmpAssetUrl,_tmpMimeType,_tmpDescription,_tmpName,_tmpParentEntryId)
                    // Every required column is read as non-null text, so the entity always has
                    // imageId, title, url, assetUrl, mimeType and name.
                    map.put(_key_1, _tmpRichLink)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Fills entry id to RoutingResultEntity from DatabaseRoutingResult. failureType and
     * routingType pass through their converters, which throw on unknown names.
     */
    @Suppress("LongMethod")
    fun loadRoutingResults(
        _connection: SQLiteConnection,
        map: ArrayMap<String, RoutingResultEntity?>
    ) {
        val _keySet = map.keys
        if (_keySet.isEmpty()) return
        if (map.size > 999) {
            recursiveFetchArrayMap(map, false) { loadRoutingResults(_connection, it) }
            return
        }
        val _stmt =
            StatementPool.prepare(
                StringBuilder("SELECT `id`,`recordId`,`failureType`,`routingType`,`failureReason`,`parentEntryId`,`isEWTRequested`,`estimatedWaitTimeInSeconds` FROM `DatabaseRoutingResult` WHERE `parentEntryId` IN ("),
                _keySet.size,
                ")",
                "toString(...)",
                _connection
            )
        var _argIndex = 1
        for (_item in _keySet) {
            _stmt.bindText(_argIndex, _item)
            _argIndex++
        }
        try {
            val _columnIndexOfParentEntryId = getColumnIndex(_stmt, "parentEntryId")
            if (_columnIndexOfParentEntryId == -1) return
            while (_stmt.step()) {
                val _key_1: String
                _key_1 = _stmt.getText(_columnIndexOfParentEntryId)
                if (map.containsKey(_key_1)) {
                    val _tmpRoutingResult: RoutingResultEntity
                    val _tmpId: String
                    _tmpId = _stmt.getText(0)
                    val _tmpRecordId: String
                    _tmpRecordId = _stmt.getText(1)
                    val _tmpFailureType: RoutingFailureType
                    // failureType is required text here. A NULL would not become null, because
                    // nothing checks for NULL before the converter runs.
                    _tmpFailureType = toRoutingFailureType(_stmt.getText(2))
                    val _tmpRoutingType: RoutingType
                    _tmpRoutingType = toRoutingType(_stmt.getText(3))
                    val _tmpFailureReason: String
                    _tmpFailureReason = _stmt.getText(4)
                    val _tmpParentEntryId: String
                    _tmpParentEntryId = _stmt.getText(5)
                    // EstimatedWaitTime is null only when isEWTRequested and
                    // estimatedWaitTimeInSeconds are both NULL. A NULL flag with 90 seconds gives
                    // EstimatedWaitTime(null, 90); each part keeps its own null.
                    val _tmpEstimatedWaitTime: EstimatedWaitTime?
                    if (_stmt.isNull(6) && _stmt.isNull(7)) {
                        _tmpEstimatedWaitTime = null
                    } else {
                        val _tmpIsEWTRequested: Boolean?
                        if (_stmt.isNull(6)) {
                            _tmpIsEWTRequested = null
                        } else {
                            _tmpIsEWTRequested = _stmt.getLong(6).toInt() != 0
                        }
                        val _tmpEstimatedWaitTimeInSeconds: Int?
                        if (_stmt.isNull(7)) {
                            _tmpEstimatedWaitTimeInSeconds = null
                        } else {
                            _tmpEstimatedWaitTimeInSeconds = _stmt.getLong(7).toInt()
                        }
                        _tmpEstimatedWaitTime = EstimatedWaitTime(_tmpIsEWTRequested,_tmpEstimatedWaitTimeInSeconds)
                    }
                    // The wait time is passed before parentEntryId, unlike the column order.
                    _tmpRoutingResult = RoutingResultEntity(_tmpId,_tmpRecordId,_tmpFailureType,_tmpRoutingType,_tmpFailureReason,_tmpEstimatedWaitTime,_tmpParentEntryId)
                    map.put(_key_1, _tmpRoutingResult)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Fills entry id to RoutingWorkEntity from DatabaseRoutingWorkResult and converts workType
     * with toRoutingWorkType. A second row for one entry replaces the first.
     */
    @Suppress("LongMethod")
    fun loadRoutingWorkResults(
        _connection: SQLiteConnection,
        map: ArrayMap<String, RoutingWorkEntity?>
    ) {
        val _keySet = map.keys
        if (_keySet.isEmpty()) return
        if (map.size > 999) {
            recursiveFetchArrayMap(map, false) { loadRoutingWorkResults(_connection, it) }
            return
        }
        val _stmt =
            StatementPool.prepare(
                StringBuilder("SELECT `id`,`workType`,`parentEntryId` FROM `DatabaseRoutingWorkResult` WHERE `parentEntryId` IN ("),
                _keySet.size,
                ")",
                "toString(...)",
                _connection
            )
        var _argIndex = 1
        for (_item in _keySet) {
            _stmt.bindText(_argIndex, _item)
            _argIndex++
        }
        try {
            val _columnIndexOfParentEntryId = getColumnIndex(_stmt, "parentEntryId")
            if (_columnIndexOfParentEntryId == -1) return
            while (_stmt.step()) {
                val _key_1: String
                _key_1 = _stmt.getText(_columnIndexOfParentEntryId)
                if (map.containsKey(_key_1)) {
                    val _tmpRoutingWorkResult: RoutingWorkEntity
                    val _tmpId: String
                    _tmpId = _stmt.getText(0)
                    val _tmpWorkType: RoutingWorkType
                    _tmpWorkType = toRoutingWorkType(_stmt.getText(1))
                    val _tmpParentEntryId: String
                    _tmpParentEntryId = _stmt.getText(2)
                    _tmpRoutingWorkResult = RoutingWorkEntity(_tmpId,_tmpWorkType,_tmpParentEntryId)
                    map.put(_key_1, _tmpRoutingWorkResult)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Fills section id to SelectInputSection from DatabaseSelectInput. It attaches the option
     * items linked to that section id through loadSelectionOptionItems.
     */
    @Suppress("LongMethod")
    fun loadSelectInputSections(
        _connection: SQLiteConnection,
        map: LongSparseArray<SelectInputSection?>
    ) {
        if (map.isEmpty()) return
        if (map.size() > 999) {
            recursiveFetchLongSparseArray(map, false) { loadSelectInputSections(_connection, it) }
            return
        }
        val _stmt =
            StatementPool.prepareSparse(
                map,
                StringBuilder("SELECT `parentSectionId`,`id`,`label`,`hintText`,`required`,`multipleSelection`,`selectedOptionIndex`,`inputType` FROM `DatabaseSelectInput` WHERE `parentSectionId` IN ("),
                ")",
                "toString(...)",
                _connection
            )
        val _size = map.size()
        var _argIndex = 1
        for (_i in 0 until _size) {
            _argIndex = StatementPool.bindSparse(map, _i, _stmt, _argIndex, _argIndex, 1)
        }
        try {
            val _columnIndexOfParentSectionId = getColumnIndex(_stmt,"parentSectionId")
            if (_columnIndexOfParentSectionId == -1) return
            // Option lists are keyed by parentSectionId from column 0, so a section's options are
            // found by the section, not by the input's string id.
            val _collection = LongSparseArray<MutableList<OptionItemInput>>()
            while (_stmt.step()) {
                val _tmpKey: Long
                _tmpKey = _stmt.getLong(0)
                if (!_collection.containsKey(_tmpKey)) {
                    _collection.put(_tmpKey, ArrayList())
                }
            }
            _stmt.reset()
            loadSelectionOptionItems(_connection, _collection)
            while (_stmt.step()) {
                val _key_1: Long
                _key_1 = _stmt.getLong(_columnIndexOfParentSectionId)
                if (map.containsKey(_key_1)) {
                    val _item_1: SelectInputSection
                    val _tmpInput: SelectInputEntity
                    val _tmpParentSectionId: Long
                    _tmpParentSectionId = _stmt.getLong(0)
                    val _tmpId: String
                    _tmpId = _stmt.getText(1)
                    val _tmpLabel: String
                    _tmpLabel = _stmt.getText(2)
                    val _tmpHintText: String?
                    if (_stmt.isNull(3)) {
                        _tmpHintText = null
                    } else {
                        _tmpHintText = _stmt.getText(3)
                    }
                    val _tmpRequired: Boolean?
                    if (_stmt.isNull(4)) {
                        _tmpRequired = null
                    } else {
                        _tmpRequired = _stmt.getLong(4).toInt() != 0
                    }
                    val _tmpMultipleSelection: Boolean
                    _tmpMultipleSelection = _stmt.getLong(5).toInt() != 0
                    // selectedOptionIndex is nullable and narrowed to Int. It is stored as given
                    // and not checked against the size of the options list.
                    val _tmpSelectedOptionIndex: Int?
                    if (_stmt.isNull(6)) {
                        _tmpSelectedOptionIndex = null
                    } else {
                        _tmpSelectedOptionIndex = _stmt.getLong(6).toInt()
                    }
                    val _tmpInputType: Input.InputType
                    _tmpInputType = toInputType(_stmt.getText(7))
                    _tmpInput = SelectInputEntity(_tmpParentSectionId,_tmpId,_tmpLabel,_tmpHintText,_tmpRequired,_tmpMultipleSelection,_tmpSelectedOptionIndex,_tmpInputType)
                    val _tmpOptions: MutableList<OptionItemInput>
                    // The option list was seeded from column 0 in the first pass, so checkNotNull
                    // finds it even when there are no options.
                    _tmpOptions = checkNotNull(_collection.get(_stmt.getLong(0))) {
                        "Required value was null."
                    }
                    _item_1 = SelectInputSection(_tmpInput,_tmpOptions)
                    map.put(_key_1, _item_1)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Fills section id to option items through DatabaseFormOptionItemCrossRef. Like
     * loadItemOptionItems it joins on parentId, so every option item sharing a junction row's
     * parentId is appended. The junction parentSectionId returns at position 6.
     */
    @Suppress("LongMethod")
    fun loadSelectionOptionItems(
        _connection: SQLiteConnection,
        map: LongSparseArray<MutableList<OptionItemInput>>
    ) {
        if (map.isEmpty()) return
        if (map.size() > 999) {
            recursiveFetchLongSparseArray(map, true) { loadSelectionOptionItems(_connection, it) }
            return
        }
        val _stmt =
            StatementPool.prepareSparse(
                map,
                StringBuilder("SELECT `DatabaseOptionItem`.`optionId` AS `optionId`,`DatabaseOptionItem`.`title` AS `title`,`DatabaseOptionItem`.`type` AS `type`,`DatabaseOptionItem`.`sortId` AS `sortId`,`DatabaseOptionItem`.`optionValue` AS `optionValue`,`DatabaseOptionItem`.`parentId` AS `parentId`,_junction.`parentSectionId` FROM `DatabaseFormOptionItemCrossRef` AS _junction INNER JOIN `DatabaseOptionItem` ON (_junction.`parentId` = `DatabaseOptionItem`.`parentId`) WHERE _junction.`parentSectionId` IN ("),
                ")",
                "toString(...)",
                _connection
            )
        val _size = map.size()
        var _argIndex = 1
        for (_i in 0 until _size) {
            _argIndex = StatementPool.bindSparse(map, _i, _stmt, _argIndex, _argIndex, 1)
        }
        try {
            while (_stmt.step()) {
                // A row is skipped when its parentSectionId has no seeded list.
                val _tmpRelation: MutableList<OptionItemInput>? = map.get(_stmt.getLong(6))
                if (_tmpRelation != null) {
                    val _tmpOptionId: String
                    _tmpOptionId = _stmt.getText(0)
                    val _tmpTitle: String?
                    if (_stmt.isNull(1)) {
                        _tmpTitle = null
                    } else {
                        _tmpTitle = _stmt.getText(1)
                    }
                    val _tmpFormat: MessageFormat.FormatType
                    _tmpFormat = _stmt.getText(2).toFormatType()
                    val _tmpIndex: Int
                    _tmpIndex = _stmt.getLong(3).toInt()
                    val _tmpOptionValue: String?
                    if (_stmt.isNull(4)) {
                        _tmpOptionValue = null
                    } else {
                        _tmpOptionValue = _stmt.getText(4)
                    }
                    val _tmpParentId: String
                    _tmpParentId = _stmt.getText(5)
                    _tmpRelation.add(OptionItemInput(_tmpOptionId,_tmpTitle,_tmpFormat,_tmpIndex,_tmpOptionValue,_tmpParentId))
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Appends each DatabaseSingleInputSection row to its entry id's list and attaches at most one
     * select input, one date picker and one text input, each found by the section's numeric id.
     */
    @Suppress("LongMethod")
    fun loadSingleInputSections(
        _connection: SQLiteConnection,
        map: ArrayMap<String, MutableList<SingleInputSection>>
    ) {
        val _keySet = map.keys
        if (_keySet.isEmpty()) return
        if (map.size > 999) {
            recursiveFetchArrayMap(map, true) { loadSingleInputSections(_connection, it) }
            return
        }
        val _stmt =
            StatementPool.prepare(
                StringBuilder("SELECT `parentEntryId`,`nextSectionInputId`,`submitForm`,`sectionType`,`id` FROM `DatabaseSingleInputSection` WHERE `parentEntryId` IN ("),
                _keySet.size,
                ")",
                "toString(...)",
                _connection
            )
        var _argIndex = 1
        for (_item in _keySet) {
            _stmt.bindText(_argIndex, _item)
            _argIndex++
        }
        try {
            val _columnIndexOfParentEntryId = getColumnIndex(_stmt, "parentEntryId")
            if (_columnIndexOfParentEntryId == -1) return
            val _collection = LongSparseArray<SelectInputSection?>()
            val _collection_1 = LongSparseArray<DatePickerInputSection?>()
            val _collection_2 = LongSparseArray<TextInputSection?>()
            while (_stmt.step()) {
                // Column 4 is the section id and seeds all three maps with null. The three loaders
                // fill whichever kinds exist, so a section can end with all three null.
                _collection.put(_stmt.getLong(4), null)
                _collection_1.put(_stmt.getLong(4), null)
                _collection_2.put(_stmt.getLong(4), null)
            }
            _stmt.reset()
            loadSelectInputSections(_connection, _collection)
            loadDatePickerInputs(_connection, _collection_1)
            loadTextInputs(_connection, _collection_2)
            while (_stmt.step()) {
                val _key_3: String
                _key_3 = _stmt.getText(_columnIndexOfParentEntryId)
                val _tmpRelation = map[_key_3]
                if (_tmpRelation != null) {
                    val _item_1: SingleInputSection
                    val _tmpInputSection: SingleInputSectionEntity
                    val _tmpParentEntryId: String
                    _tmpParentEntryId = _stmt.getText(0)
                    val _tmpNextSectionInputId: String?
                    if (_stmt.isNull(1)) {
                        _tmpNextSectionInputId = null
                    } else {
                        _tmpNextSectionInputId = _stmt.getText(1)
                    }
                    val _tmpSubmitForm: Boolean?
                    if (_stmt.isNull(2)) {
                        _tmpSubmitForm = null
                    } else {
                        _tmpSubmitForm = _stmt.getLong(2).toInt() != 0
                    }
                    val _tmpSectionType: InputSection.SectionType
                    val _tmp_1: String
                    _tmp_1 = _stmt.getText(3)
                    // SingleInputSection is the only section type accepted; anything else throws.
                    _tmpSectionType = when (_tmp_1) {
                        "SingleInputSection" -> InputSection.SectionType.SingleInputSection
                        else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _tmp_1)
                    }
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(4)
                    _tmpInputSection = SingleInputSectionEntity(_tmpParentEntryId,_tmpNextSectionInputId,_tmpSubmitForm,_tmpSectionType,_tmpId)
                    val _tmpSelectInputs: SelectInputSection?
                    _tmpSelectInputs = _collection.get(_stmt.getLong(4))
                    val _tmpDatePickerInputs: DatePickerInputSection?
                    _tmpDatePickerInputs = _collection_1.get(_stmt.getLong(4))
                    val _tmpTextInputs: TextInputSection?
                    _tmpTextInputs = _collection_2.get(_stmt.getLong(4))
                    // Sections are appended in query order. nextSectionInputId is kept as stored
                    // and is not used here to order them.
                    _item_1 = SingleInputSection(_tmpInputSection,_tmpSelectInputs,_tmpDatePickerInputs,_tmpTextInputs)
                    _tmpRelation.add(_item_1)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Appends DatabaseStreamingToken rows to the list for their targetMessageIdentifier. They stay
     * in query order; nothing here sorts by sequenceNumber or batchNumber.
     */
    @Suppress("LongMethod")
    fun loadStreamingTokens(
        _connection: SQLiteConnection,
        map: ArrayMap<String, MutableList<StreamingTokenEntity>>
    ) {
        val _keySet = map.keys
        if (_keySet.isEmpty()) return
        if (map.size > 999) {
            recursiveFetchArrayMap(map, true) { loadStreamingTokens(_connection, it) }
            return
        }
        val _stmt =
            StatementPool.prepare(
                StringBuilder("SELECT `tokenType`,`sequenceNumber`,`timestamp`,`targetMessageIdentifier`,`batchNumber`,`turnId`,`text`,`valid`,`reason` FROM `DatabaseStreamingToken` WHERE `targetMessageIdentifier` IN ("),
                _keySet.size,
                ")",
                "toString(...)",
                _connection
            )
        var _argIndex = 1
        for (_item in _keySet) {
            _stmt.bindText(_argIndex, _item)
            _argIndex++
        }
        try {
            val _columnIndexOfTargetMessageIdentifier =
                getColumnIndex(_stmt, "targetMessageIdentifier")
            if (_columnIndexOfTargetMessageIdentifier == -1) return
            while (_stmt.step()) {
                val _key_1: String
                // The key is read from the column found by name, and position 3 below reads the
                // same column into the token.
                _key_1 = _stmt.getText(_columnIndexOfTargetMessageIdentifier)
                val _tmpRelation = map[_key_1]
                if (_tmpRelation != null) {
                    val _item_1: StreamingTokenEntity
                    val _tmpTokenType: StreamingTokenType
                    val _tmp: String
                    _tmp = _stmt.getText(0)
                    // Two token types are accepted; other names throw IllegalArgumentException.
                    _tmpTokenType = when (_tmp) {
                        "StreamingTokenValidation" -> StreamingTokenType.StreamingTokenValidation
                        "MessageStreamingToken" -> StreamingTokenType.MessageStreamingToken
                        else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _tmp)
                    }
                    val _tmpSequenceNumber: Int
                    _tmpSequenceNumber = _stmt.getLong(1).toInt()
                    val _tmpTimestamp: Long
                    _tmpTimestamp = _stmt.getLong(2)
                    val _tmpTargetMessageIdentifier: String
                    _tmpTargetMessageIdentifier = _stmt.getText(3)
                    val _tmpBatchNumber: Int
                    _tmpBatchNumber = _stmt.getLong(4).toInt()
                    val _tmpTurnId: String
                    _tmpTurnId = _stmt.getText(5)
                    val _tmpToken: String?
                    if (_stmt.isNull(6)) {
                        _tmpToken = null
                    } else {
                        _tmpToken = _stmt.getText(6)
                    }
                    // Validation is null only when valid and reason are both NULL. With valid NULL
                    // and a reason set, SQLite reads valid as 0, giving
                    // StreamingTokenValidationResult(false, reason).
                    val _tmpValidation: StreamingTokenValidationResult?
                    if (_stmt.isNull(7) && _stmt.isNull(8)) {
                        _tmpValidation = null
                    } else {
                        val _tmpValid: Boolean
                        _tmpValid = _stmt.getLong(7).toInt() != 0
                        val _tmpReason: String?
                        if (_stmt.isNull(8)) {
                            _tmpReason = null
                        } else {
                            _tmpReason = _stmt.getText(8)
                        }
                        _tmpValidation = StreamingTokenValidationResult(_tmpValid,_tmpReason)
                    }
                    _item_1 = StreamingTokenEntity(_tmpTokenType,_tmpSequenceNumber,_tmpTimestamp,_tmpTargetMessageIdentifier,_tmpBatchNumber,_tmpTurnId,_tmpToken,_tmpValidation)
                    _tmpRelation.add(_item_1)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Fills section id to TextInputSection from DatabaseTextInput. Most settings are nullable and
     * become null when NULL. The three type columns pass through converters that throw on unknown
     * names.
     */
    @Suppress("LongMethod")
    fun loadTextInputs(
        _connection: SQLiteConnection,
        map: LongSparseArray<TextInputSection?>
    ) {
        if (map.isEmpty()) return
        if (map.size() > 999) {
            recursiveFetchLongSparseArray(map, false) { loadTextInputs(_connection, it) }
            return
        }
        val _stmt =
            StatementPool.prepareSparse(
                map,
                StringBuilder("SELECT `parentSectionId`,`id`,`label`,`hintText`,`required`,`textInputType`,`placeholder`,`prefixText`,`maximumCharacterCount`,`textContentType`,`keyboardType`,`inputType` FROM `DatabaseTextInput` WHERE `parentSectionId` IN ("),
                ")",
                "toString(...)",
                _connection
            )
        val _size = map.size()
        var _argIndex = 1
        for (_i in 0 until _size) {
            _argIndex = StatementPool.bindSparse(map, _i, _stmt, _argIndex, _argIndex, 1)
        }
        try {
            val _columnIndexOfParentSectionId = getColumnIndex(_stmt,"parentSectionId")
            if (_columnIndexOfParentSectionId == -1) return
            while (_stmt.step()) {
                val _key_1: Long
                _key_1 = _stmt.getLong(_columnIndexOfParentSectionId)
                if (map.containsKey(_key_1)) {
                    val _item_1: TextInputSection
                    val _tmpSectionId: Long
                    _tmpSectionId = _stmt.getLong(0)
                    val _tmpId: String
                    _tmpId = _stmt.getText(1)
                    val _tmpLabel: String
                    _tmpLabel = _stmt.getText(2)
                    val _tmpHintText: String?
                    if (_stmt.isNull(3)) {
                        _tmpHintText = null
                    } else {
                        _tmpHintText = _stmt.getText(3)
                    }
                    val _tmpRequired: Boolean?
                    if (_stmt.isNull(4)) {
                        _tmpRequired = null
                    } else {
                        _tmpRequired = _stmt.getLong(4).toInt() != 0
                    }
                    val _tmpTextInputType: Input.TextInput.TextInputType?
                    if (_stmt.isNull(5)) {
                        _tmpTextInputType = null
                    } else {
                        val _tmp: String
                        _tmp = _stmt.getText(5)
                        // Singleline and Multiline are matched with exact case, so a stored
                        // lowercase name throws.
                        _tmpTextInputType = when (_tmp) {
                            "Singleline" -> Input.TextInput.TextInputType.Singleline
                            "Multiline" -> Input.TextInput.TextInputType.Multiline
                            else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _tmp)
                        }
                    }
                    val _tmpPlaceholder: String?
                    if (_stmt.isNull(6)) {
                        _tmpPlaceholder = null
                    } else {
                        _tmpPlaceholder = _stmt.getText(6)
                    }
                    val _tmpPrefixText: String?
                    if (_stmt.isNull(7)) {
                        _tmpPrefixText = null
                    } else {
                        _tmpPrefixText = _stmt.getText(7)
                    }
                    val _tmpMaximumCharacterCount: Int?
                    if (_stmt.isNull(8)) {
                        _tmpMaximumCharacterCount = null
                    } else {
                        _tmpMaximumCharacterCount = _stmt.getLong(8).toInt()
                    }
                    val _tmpTextContentType: Input.TextInput.TextContentType?
                    if (_stmt.isNull(9)) {
                        _tmpTextContentType = null
                    } else {
                        // textContentType is optional. A NULL skips toTextContentType, so only
                        // stored names have to match its list.
                        _tmpTextContentType = toTextContentType(_stmt.getText(9))
                    }
                    val _tmpKeyboardType: Input.TextInput.TextKeyboardType?
                    if (_stmt.isNull(10)) {
                        _tmpKeyboardType = null
                    } else {
                        _tmpKeyboardType = toTextKeyboardType(_stmt.getText(10))
                    }
                    val _tmpInputType: Input.InputType
                    // inputType is required and always converted, so a NULL here would not become
                    // null.
                    _tmpInputType = toInputType(_stmt.getText(11))
                    _item_1 = TextInputSection(_tmpSectionId,_tmpId,_tmpLabel,_tmpHintText,_tmpRequired,_tmpTextInputType,_tmpPlaceholder,_tmpPrefixText,_tmpMaximumCharacterCount,_tmpTextContentType,_tmpKeyboardType,_tmpInputType)
                    map.put(_key_1, _item_1)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Fills entry id to UnknownEntryEntity from DatabaseUnknownEntry, keeping only id and
     * parentEntryId. A repeated parentEntryId keeps the last row.
     */
    @Suppress("LongMethod")
    fun loadUnknownEntries(
        _connection: SQLiteConnection,
        map: ArrayMap<String, UnknownEntryEntity?>
    ) {
        val _keySet = map.keys
        if (_keySet.isEmpty()) return
        if (map.size > 999) {
            recursiveFetchArrayMap(map, false) { loadUnknownEntries(_connection, it) }
            return
        }
        val _stmt =
            StatementPool.prepare(
                StringBuilder("SELECT `id`,`parentEntryId` FROM `DatabaseUnknownEntry` WHERE `parentEntryId` IN ("),
                _keySet.size,
                ")",
                "toString(...)",
                _connection
            )
        var _argIndex = 1
        for (_item in _keySet) {
            _stmt.bindText(_argIndex, _item)
            _argIndex++
        }
        try {
            val _columnIndexOfParentEntryId = getColumnIndex(_stmt, "parentEntryId")
            if (_columnIndexOfParentEntryId == -1) return
            while (_stmt.step()) {
                val _key_1: String
                _key_1 = _stmt.getText(_columnIndexOfParentEntryId)
                if (map.containsKey(_key_1)) {
                    val _item_1: UnknownEntryEntity
                    val _tmpId: String
                    _tmpId = _stmt.getText(0)
                    val _tmpParentEntryId: String
                    _tmpParentEntryId = _stmt.getText(1)
                    _item_1 = UnknownEntryEntity(_tmpId,_tmpParentEntryId)
                    map.put(_key_1, _item_1)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Fills entry id to WebViewEntity from DatabaseWebView. url and formattedUrl may be NULL and
     * pass through UriUtils.parse either way. queryParams and pathParams are required text
     * converted by MapConverter.toMap.
     */
    @Suppress("LongMethod")
    fun loadWebViews(
        _connection: SQLiteConnection,
        map: ArrayMap<String, WebViewEntity?>
    ) {
        val _keySet = map.keys
        if (_keySet.isEmpty()) return
        if (map.size > 999) {
            recursiveFetchArrayMap(map, false) { loadWebViews(_connection, it) }
            return
        }
        val _stmt =
            StatementPool.prepare(
                StringBuilder("SELECT `id`,`title`,`url`,`queryParams`,`pathParams`,`parentEntryId`,`formattedUrl` FROM `DatabaseWebView` WHERE `parentEntryId` IN ("),
                _keySet.size,
                ")",
                "toString(...)",
                _connection
            )
        var _argIndex = 1
        for (_item in _keySet) {
            _stmt.bindText(_argIndex, _item)
            _argIndex++
        }
        try {
            val _columnIndexOfParentEntryId = getColumnIndex(_stmt, "parentEntryId")
            if (_columnIndexOfParentEntryId == -1) return
            while (_stmt.step()) {
                val _key_1: String
                _key_1 = _stmt.getText(_columnIndexOfParentEntryId)
                if (map.containsKey(_key_1)) {
                    val _tmpWebView: WebViewEntity
                    val _tmpId: String
                    _tmpId = _stmt.getText(0)
                    val _tmpTitle: String
                    _tmpTitle = _stmt.getText(1)
                    val _tmpUrl: Uri?
                    val _tmp: String?
                    if (_stmt.isNull(2)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.getText(2)
                    }
                    // The nullable text is handed to UriUtils.parse as it is, so how a null
                    // becomes a Uri? is decided there.
                    _tmpUrl = UriUtils.parse(_tmp)
                    val _tmpQueryParams: Map<String, String>
                    val _tmp_1: String
                    _tmp_1 = _stmt.getText(3)
                    // queryParams is read as required text, so the stored column must hold a value
                    // MapConverter.toMap accepts even when there are no parameters.
                    _tmpQueryParams = MapConverter.toMap(_tmp_1)
                    val _tmpPathParams: Map<String, String>
                    val _tmp_2: String
                    _tmp_2 = _stmt.getText(4)
                    _tmpPathParams = MapConverter.toMap(_tmp_2)
                    val _tmpParentEntryId: String
                    _tmpParentEntryId = _stmt.getText(5)
                    val _tmpFormattedUrl: Uri?
                    val _tmp_3: String?
                    if (_stmt.isNull(6)) {
                        _tmp_3 = null
                    } else {
                        _tmp_3 = _stmt.getText(6)
                    }
                    _tmpFormattedUrl = UriUtils.parse(_tmp_3)
                    _tmpWebView = WebViewEntity(_tmpId,_tmpTitle,_tmpUrl,_tmpQueryParams,_tmpPathParams,_tmpParentEntryId,_tmpFormattedUrl)
                    map.put(_key_1, _tmpWebView)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Builds a DatabaseQueryFunction from 22, a new EntryDaoImpl over the same database and the id
     * list, then runs it through performSuspending with isReadOnly false and inTransaction true.
     * Each call creates its own EntryDaoImpl.
     */
    override suspend fun observeEntriesByIds(conversationEntryIdList: List<*>): Any? {
        val block = DatabaseQueryFunction(22, EntryDaoImpl(database), conversationEntryIdList)
        return performSuspending(database, false, true, block)
    }

    /**
     * Appends DatabaseActiveParticipant rows to each conversation's list. The conversationId
     * column is both the key and the UUID stored in each entity.
     */
    @Suppress("LongMethod")
    fun loadActiveParticipants(
        _connection: SQLiteConnection,
        map: ArrayMap<ByteArrayWrapper, MutableList<ActiveParticipantEntity>>,
    ) {
        val _keySet = map.keys
        if (_keySet.isEmpty()) return
        if (map.size > 999) {
            recursiveFetchArrayMap(map, true) { loadActiveParticipants(_connection, it) }
            return
        }
        val _stmt =
            StatementPool.prepare(
                StringBuilder("SELECT `conversationId`,`subject`,`entryId` FROM `DatabaseActiveParticipant` WHERE `conversationId` IN ("),
                _keySet.size,
                ")",
                "toString(...)",
                _connection
            )
        var _argIndex: Int = 1
        for (_item: ByteArrayWrapper in _keySet) {
            _stmt.bindBlob(_argIndex, _item.array)
            _argIndex++
        }
        try {
            // Only the key column is found by name; the three fields are read at fixed positions
            // 0, 1 and 2.
            val _itemKeyIndex: Int = getColumnIndex(_stmt, "conversationId")
            if (_itemKeyIndex == -1) {
                return
            }
            while (_stmt.step()) {
                // The key comes from the conversationId column lookup, wrapped in a new ByteArrayWrapper.
                val _tmpRelation: MutableList<ActiveParticipantEntity>? = map[ByteArrayWrapper(_stmt.getBlob(_itemKeyIndex))]
                if (_tmpRelation != null) {
                    val _item_1: ActiveParticipantEntity
                    // The conversation UUID is converted from column 0, the same blob that chose
                    // the list.
                    val _tmpConversationId: UUID = convertByteToUUID(_stmt.getBlob(0))
                    val _tmpSubject: String
                    _tmpSubject = _stmt.getText(1)
                    val _tmpEntryId: String
                    _tmpEntryId = _stmt.getText(2)
                    _item_1 = ActiveParticipantEntity(_tmpSubject, _tmpEntryId, _tmpConversationId)
                    _tmpRelation.add(_item_1)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    // Conversions of stored column text back to enum values
    companion object {
        /**
         * Accepts six names with exact case. StreamingToken here yields a message type, while
         * toEntryType maps the same text to an entry type.
         */
        @JvmStatic
        fun toMessageType(value: String): Message.ConversationEntryMessageType = when (value) {
            "FormResponseMessage" -> Message.ConversationEntryMessageType.FormResponseMessage
            "ChoicesMessage" -> Message.ConversationEntryMessageType.ChoicesMessage
            "StaticContentMessage" -> Message.ConversationEntryMessageType.StaticContentMessage
            "StreamingToken" -> Message.ConversationEntryMessageType.StreamingToken
            "ChoicesResponseMessage" -> Message.ConversationEntryMessageType.ChoicesResponseMessage
            "FormMessage" -> Message.ConversationEntryMessageType.FormMessage
            else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + value)
        }

        /**
         * Lists twelve names. Any other text, including a different case such as "message", throws
         * IllegalArgumentException with the value appended.
         */
        @JvmStatic
        fun toEntryType(value: String): ConversationEntryType = when (value) {
            "Message" -> ConversationEntryType.Message
            "ProgressIndicator" -> ConversationEntryType.ProgressIndicator
            "TypingStoppedIndicator" -> ConversationEntryType.TypingStoppedIndicator
            "UnknownEntry" -> ConversationEntryType.UnknownEntry
            "RoutingResult" -> ConversationEntryType.RoutingResult
            "DeliveryAcknowledgement" -> ConversationEntryType.DeliveryAcknowledgement
            "StreamingToken" -> ConversationEntryType.StreamingToken
            "ParticipantChanged" -> ConversationEntryType.ParticipantChanged
            "ReadAcknowledgement" -> ConversationEntryType.ReadAcknowledgement
            "TypingStartedIndicator" -> ConversationEntryType.TypingStartedIndicator
            "TypingIndicator" -> ConversationEntryType.TypingIndicator
            "RoutingWorkResult" -> ConversationEntryType.RoutingWorkResult
            else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + value)
        }

        /**
         * Accepts four error names, matched exactly; it is reached through loadFormError.
         */
        @JvmStatic
        fun toFormErrorType(value: String): FormError.ErrorType = when (value) {
            "InternalServerError" -> FormError.ErrorType.InternalServerError
            "InvalidFormResponse" -> FormError.ErrorType.InvalidFormResponse
            "ApiResultErrorCode" -> FormError.ErrorType.ApiResultErrorCode
            "FormRequestExpired" -> FormError.ErrorType.FormRequestExpired
            else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + value)
        }

        /**
         * Three result types are accepted; loadFormResponses calls this for every response row.
         */
        @JvmStatic
        fun toFormResultType(value: String): FormResult.FormResultType = when (value) {
            "FormRecordsResult" -> FormResult.FormResultType.FormRecordsResult
            "FormInputsResponse" -> FormResult.FormResultType.FormInputsResponse
            "FormErrorResult" -> FormResult.FormResultType.FormErrorResult
            else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + value)
        }

        /**
         * Shared by the date picker, select and text input loaders, so all three accept the same
         * four stored names.
         */
        @JvmStatic
        fun toInputType(value: String): Input.InputType = when (value) {
            "DatePickerInput" -> Input.InputType.DatePickerInput
            "OptionPickerInput" -> Input.InputType.OptionPickerInput
            "TextInput" -> Input.InputType.TextInput
            "SelectInput" -> Input.InputType.SelectInput
            else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + value)
        }

        /**
         * Only AutomatedResponse and Consent are accepted. A NULL column never reaches this
         * method, because callers check for NULL first.
         */
        @JvmStatic
        fun toMessageReason(value: String): MessageReason = when (value) {
            "AutomatedResponse" -> MessageReason.AutomatedResponse
            "Consent" -> MessageReason.Consent
            else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + value)
        }

        /**
         * Unknown is a stored name like Add and Remove, not a fallback. Text outside the three
         * throws.
         */
        @JvmStatic
        fun toParticipantChangedOperation(value: String): ParticipantChangedOperation = when (value) {
            "Remove" -> ParticipantChangedOperation.Remove
            "Add" -> ParticipantChangedOperation.Add
            "Unknown" -> ParticipantChangedOperation.Unknown
            else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + value)
        }

        /**
         * Matches the listed error names exactly; the field loader calls it for every row, since
         * errorType is a required column.
         */
        @JvmStatic
        fun toDorveNoErrorType(value: String): PreChatErrorType = when (value) {
            "EmailFormat" -> PreChatErrorType.EmailFormat
            "None" -> PreChatErrorType.None
            "PhoneFormat" -> PreChatErrorType.PhoneFormat
            "NumberFormat" -> PreChatErrorType.NumberFormat
            "RequiresTermsAccepted" -> PreChatErrorType.RequiresTermsAccepted
/* waits for a MaxLength error in the pre-chat model (the stand-in PreChatErrorType has none; DorveNoFieldDaoImpl never stores "MaxLength"):
            "MaxLength" -> PreChatErrorType.MaxLength
*/
            "RequiredField" -> PreChatErrorType.RequiredField
            else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + value)
        }

        /**
         * Six field types are accepted, and each must match in exact case.
         */
        @JvmStatic
        fun toDorveNoFieldType(value: String): PreChatFieldType = when (value) {
            "Number" -> PreChatFieldType.Number
            "ChoiceList" -> PreChatFieldType.ChoiceList
            "Text" -> PreChatFieldType.Text
            "Email" -> PreChatFieldType.Email
            "Phone" -> PreChatFieldType.Phone
            "Checkbox" -> PreChatFieldType.Checkbox
            else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + value)
        }

        /**
         * None and Unknown are stored names like the rest, so a row must hold one of the five to
         * load.
         */
        @JvmStatic
        fun toRoutingFailureType(value: String): RoutingFailureType = when (value) {
            "Cancelled" -> RoutingFailureType.Cancelled
            "SubmissionError" -> RoutingFailureType.SubmissionError
            "RoutingError" -> RoutingFailureType.RoutingError
            "None" -> RoutingFailureType.None
            "Unknown" -> RoutingFailureType.Unknown
            else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + value)
        }

        /**
         * Unknown is one of four accepted names, not a default for missing text.
         */
        @JvmStatic
        fun toRoutingType(value: String): RoutingType = when (value) {
            "Conference" -> RoutingType.Conference
            "Initial" -> RoutingType.Initial
            "Transfer" -> RoutingType.Transfer
            "Unknown" -> RoutingType.Unknown
            else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + value)
        }

        /**
         * Eight work types are accepted. Cancelled also appears in toRoutingFailureType, where it
         * maps to a failure type instead.
         */
        @JvmStatic
        fun toRoutingWorkType(value: String): RoutingWorkType = when (value) {
            "Accepted" -> RoutingWorkType.Accepted
            "Cancelled" -> RoutingWorkType.Cancelled
            "TransferError" -> RoutingWorkType.TransferError
            "Transferred" -> RoutingWorkType.Transferred
            "Assigned" -> RoutingWorkType.Assigned
            "Declined" -> RoutingWorkType.Declined
            "Unknown" -> RoutingWorkType.Unknown
            "Closed" -> RoutingWorkType.Closed
            else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + value)
        }

        /**
         * EmailAddress and URL also appear in toTextKeyboardType. Which enum they become depends
         * on the column read, and textContentType comes here.
         */
        @JvmStatic
        fun toTextContentType(value: String): Input.TextInput.TextContentType = when (value) {
            "FullStreetAddress" -> Input.TextInput.TextContentType.FullStreetAddress
            "CreditCardNumber" -> Input.TextInput.TextContentType.CreditCardNumber
            "JobTitle" -> Input.TextInput.TextContentType.JobTitle
            "FamilyName" -> Input.TextInput.TextContentType.FamilyName
            "AddressCityAndState" -> Input.TextInput.TextContentType.AddressCityAndState
            "EmailAddress" -> Input.TextInput.TextContentType.EmailAddress
            "GivenName" -> Input.TextInput.TextContentType.GivenName
            "PostalCode" -> Input.TextInput.TextContentType.PostalCode
            "OneTimeCode" -> Input.TextInput.TextContentType.OneTimeCode
            "Username" -> Input.TextInput.TextContentType.Username
            "NewPassword" -> Input.TextInput.TextContentType.NewPassword
            "TelephoneNumber" -> Input.TextInput.TextContentType.TelephoneNumber
            "URL" -> Input.TextInput.TextContentType.URL
            "Name" -> Input.TextInput.TextContentType.Name
            "Nickname" -> Input.TextInput.TextContentType.Nickname
            "CountryName" -> Input.TextInput.TextContentType.CountryName
            "AddressCity" -> Input.TextInput.TextContentType.AddressCity
            "AddressState" -> Input.TextInput.TextContentType.AddressState
            "Sublocality" -> Input.TextInput.TextContentType.Sublocality
            "NamePrefix" -> Input.TextInput.TextContentType.NamePrefix
            "MiddleName" -> Input.TextInput.TextContentType.MiddleName
            "NameSuffix" -> Input.TextInput.TextContentType.NameSuffix
            "Password" -> Input.TextInput.TextContentType.Password
            "OrganizationName" -> Input.TextInput.TextContentType.OrganizationName
            "Location" -> Input.TextInput.TextContentType.Location
            "StreetAddressLine1" -> Input.TextInput.TextContentType.StreetAddressLine1
            "StreetAddressLine2" -> Input.TextInput.TextContentType.StreetAddressLine2
            else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + value)
        }

        /**
         * Eleven keyboard names are accepted. A NULL keyboardType column never reaches this
         * method, because the loader checks for NULL first.
         */
        @JvmStatic
        fun toTextKeyboardType(value: String): Input.TextInput.TextKeyboardType = when (value) {
            "PhonePad" -> Input.TextInput.TextKeyboardType.PhonePad
            "Default" -> Input.TextInput.TextKeyboardType.Default
            "EmailAddress" -> Input.TextInput.TextKeyboardType.EmailAddress
            "NumbersAndPunctuation" -> Input.TextInput.TextKeyboardType.NumbersAndPunctuation
            "NumberPad" -> Input.TextInput.TextKeyboardType.NumberPad
            "NamePhonePad" -> Input.TextInput.TextKeyboardType.NamePhonePad
            "URL" -> Input.TextInput.TextKeyboardType.URL
            "DecimalPad" -> Input.TextInput.TextKeyboardType.DecimalPad
            "Twitter" -> Input.TextInput.TextKeyboardType.Twitter
            "WebSearch" -> Input.TextInput.TextKeyboardType.WebSearch
            "AsciiCapable" -> Input.TextInput.TextKeyboardType.AsciiCapable
            else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + value)
        }

        /**
         * Six value types are accepted. Callers skip this method for a NULL valueType, so only
         * stored names must match.
         */
        @JvmStatic
        fun toValueType(value: String): Value.ValueType = when (value) {
            "DateTimeValue" -> Value.ValueType.DateTimeValue
            "UrlValue" -> Value.ValueType.UrlValue
            "IntegerValue" -> Value.ValueType.IntegerValue
            "DoubleValue" -> Value.ValueType.DoubleValue
            "TextValue" -> Value.ValueType.TextValue
            "DateValue" -> Value.ValueType.DateValue
            else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + value)
        }
    }
}
