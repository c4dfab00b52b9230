/*
 * Loads conversation entries and their nested parts from a Room database, turns stored text back
 * into the network layer's enum types, and writes new entries. Most methods are relation loaders.
 * Each receives a map keyed by parent ids and queries one table for rows whose foreign key is in
 * that key set. It then fills the map in place, either by replacing a placeholder value with one
 * object or by appending rows to a list. Loaders whose types have nested relations step their
 * statement twice: the first pass gathers child keys into fresh maps, the child loaders fill those
 * maps, and after a reset the second pass builds the parent objects from the same rows. Each table
 * is read with one query per batch of up to 999 keys, however deep the nesting. The string-to-enum
 * converters abort a load with IllegalArgumentException on any stored name they do not list.
 */
package app.conversation.db

import android.net.Uri
import androidx.collection.ArrayMap
import androidx.collection.LongSparseArray
import androidx.room.RoomDatabase
import app.pooling.StatementPool
import androidx.room.util.getColumnIndex
import androidx.room.util.performSuspending
import androidx.room.util.recursiveFetchArrayMap
import androidx.room.util.recursiveFetchLongSparseArray
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.conversation.converters.MessageConverters as DateConverter
import app.conversation.mapping.MapConverter
import app.conversation.entity.citation.CitationEntity
import app.conversation.entity.citation.CitationInput
import app.conversation.entity.citation.CitedDetailsEntity
import app.conversation.entity.citation.CitedDetailsInput
import app.conversation.entity.citation.CitedReferenceEntity
import app.conversation.entity.citation.CitedInlineMetadataEntity as InlineMetadataInput
import app.conversation.entity.component.AttachmentEntity as AttachmentInput
import app.conversation.entity.component.CarouselEntity as CarouselData
import app.conversation.entity.component.ItemWithInteractionsEntity as ChoicesInput
import app.conversation.entity.component.CarouselInput as ChoicesInputGroup
import app.conversation.entity.component.ItemWithInteractionsInput as ChoicesResponseEntry
import app.conversation.entity.component.OptionItemInput as OptionSource
import app.conversation.entity.component.RichLinkEntity as RichLinkInput
import app.conversation.entity.component.WebViewEntity as WebViewInput
import records.EntryRecord as ConversationEntryData
import records.ParticipantData
import app.conversation.entity.event.ParticipantMenuInput as ParticipantChangeData
import app.database.entity.ParticipantChangeData as ParticipantChangeData2
import app.conversation.entity.event.ParticipantChangedData as ParticipantChangeEntry
import app.conversation.entity.event.ParticipantMenuEntity as ParticipantChangeMenu
import app.routing.RoutingResultData
import app.conversation.entity.event.RoutingWorkEntity as RoutingWorkData
import app.conversation.entity.event.UnknownEntryEntity as UnknownEntry
import app.conversation.entity.form.input.FormInput
import forminput.FormInputField
import app.conversation.entity.form.input.DatePickerInputSection as FormInputFieldDate
import app.conversation.entity.form.input.TextInputSection as FormInputFieldText
import app.conversation.entity.form.input.InputValueInput as FormInputItem
import app.conversation.entity.form.input.SelectInputSection as FormInputSection
import app.conversation.entity.form.input.FormTitles
import app.conversation.entity.form.input.SelectInputEntity as SelectInputData
import app.conversation.entity.form.input.SingleInputSectionEntity as SingleInputSectionData
import app.conversation.entity.form.input.SingleInputSection as SingleInputSectionEntry
import app.conversation.entity.form.result.FormErrorEntity as FormErrorData
import app.conversation.entity.form.result.FormResponseData
import formresult.FormResponseData as FormResultData
import app.conversation.entity.form.result.RecordResultEntity as RecordResultData
import app.conversation.model.DatabaseMessage
import app.conversation.model.DatabaseMessageWithRelated
import app.conversation.entity.streaming.StreamingTokenEntity
import app.uri.UriUtils as UriConverter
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

/**
 * Implements ConversationEntryDao. In this class db is read only by performInTransactionEntry.
 * Every loader works on the SQLiteConnection its caller passes in, so reads run inside whatever
 * connection scope the caller already holds. Each loader closes its statement in a finally block,
 * which also runs on the early return for a missing column and when a converter throws partway
 * through the rows.
 */
class ConversationEntryDaoImpl(val db : RoomDatabase) :
    ConversationEntryDao() {
    /**
     * Write helper used by performInTransactionEntry, which passes it the transaction's connection
     * and the entry to store. It and deletionAdapter are built from the same class with this DAO
     * as first argument; they differ only in the second argument, 0 here and 1 there.
     */
    val insertionAdapter : ConversationRepository2 = ConversationRepository2(this, 0)
    val deletionAdapter : ConversationRepository2 = ConversationRepository2(this, 1)

    /**
     * Turns each entry type into the exact text of its constant name, the inverse of
     * entryTypeFromString. For example, ReadAcknowledgement becomes "ReadAcknowledgement", and
     * that text parses back to ReadAcknowledgement. The when has no else branch, so it compiles
     * only while every constant is listed. A constant added to the enum must also be added to
     * entryTypeFromString, or text produced here for it cannot be read back and throws.
     */
    fun entryTypeToString(value : ConversationEntryType) : String {
        return when (value) {
            ConversationEntryType.Message -> "Message"
            ConversationEntryType.ParticipantChanged -> "ParticipantChanged"
            ConversationEntryType.TypingIndicator -> "TypingIndicator"
            ConversationEntryType.TypingStartedIndicator -> "TypingStartedIndicator"
            ConversationEntryType.TypingStoppedIndicator -> "TypingStoppedIndicator"
            ConversationEntryType.ProgressIndicator -> "ProgressIndicator"
            ConversationEntryType.DeliveryAcknowledgement -> "DeliveryAcknowledgement"
            ConversationEntryType.ReadAcknowledgement -> "ReadAcknowledgement"
            ConversationEntryType.RoutingResult -> "RoutingResult"
            ConversationEntryType.RoutingWorkResult -> "RoutingWorkResult"
            ConversationEntryType.StreamingToken -> "StreamingToken"
            ConversationEntryType.UnknownEntry -> "UnknownEntry"
        }
    }

    /**
     * Parses a stored entry type by exact, case-sensitive comparison with the twelve names that
     * entryTypeToString produces. "message" in lower case, or any other spelling, falls into else
     * and throws IllegalArgumentException carrying the offending text, so the caller fails rather
     * than getting a guessed type.
     */
    fun entryTypeFromString(value : String) : ConversationEntryType {
        return when (value) {
            "Message" -> ConversationEntryType.Message
            "ParticipantChanged" -> ConversationEntryType.ParticipantChanged
            "TypingIndicator" -> ConversationEntryType.TypingIndicator
            "TypingStartedIndicator" -> ConversationEntryType.TypingStartedIndicator
            "TypingStoppedIndicator" -> ConversationEntryType.TypingStoppedIndicator
            "ProgressIndicator" -> ConversationEntryType.ProgressIndicator
            "DeliveryAcknowledgement" -> ConversationEntryType.DeliveryAcknowledgement
            "ReadAcknowledgement" -> ConversationEntryType.ReadAcknowledgement
            "RoutingResult" -> ConversationEntryType.RoutingResult
            "RoutingWorkResult" -> ConversationEntryType.RoutingWorkResult
            "StreamingToken" -> ConversationEntryType.StreamingToken
            "UnknownEntry" -> ConversationEntryType.UnknownEntry
            else -> throw IllegalArgumentException(("Can't convert value to enum, unknown value: " +
                    value))
        }
    }

    /**
     * Accepts only two reasons. Both message loaders call it only when the messageReason column is
     * non-NULL, so a missing reason becomes null on the message. Stored text outside these two
     * names stops the whole load with IllegalArgumentException instead of being dropped.
     */
    fun messageReasonFromString(value : String) : MessageReason {
        return when (value) {
            "AutomatedResponse" -> MessageReason.AutomatedResponse
            "Consent" -> MessageReason.Consent
            else -> throw IllegalArgumentException(("Can't convert value to enum, unknown value: " +
                    value))
        }
    }

    /**
     * Converts the messageType column, which loadMessages and loadReplyMessages read without a
     * NULL check. Every DatabaseMessage row they return must therefore carry one of these six
     * names; one bad row makes the load throw, and rows after it are not read.
     */
    fun messageTypeFromString(value : String) : Message.ConversationEntryMessageType {
        return when (value) {
            "FormResponseMessage" -> Message.ConversationEntryMessageType.FormResponseMessage
            "ChoicesMessage" -> Message.ConversationEntryMessageType.ChoicesMessage
            "StaticContentMessage" -> Message.ConversationEntryMessageType.StaticContentMessage
            "StreamingToken" -> Message.ConversationEntryMessageType.StreamingToken
            "ChoicesResponseMessage" -> Message.ConversationEntryMessageType.ChoicesResponseMessage
            "FormMessage" -> Message.ConversationEntryMessageType.FormMessage
            else -> throw IllegalArgumentException(("Can't convert value to enum, unknown value: " +
                    value))
        }
    }

    /**
     * Maps the errorType column for loadFormErrors, which reads it unconditionally. These four
     * names are the only values a stored form error may hold; anything else ends the load with
     * IllegalArgumentException.
     */
    fun formErrorTypeFromString(value : String) : FormError.ErrorType {
        return when (value) {
            "InternalServerError" -> FormError.ErrorType.InternalServerError
            "InvalidFormResponse" -> FormError.ErrorType.InvalidFormResponse
            "ApiResultErrorCode" -> FormError.ErrorType.ApiResultErrorCode
            "FormRequestExpired" -> FormError.ErrorType.FormRequestExpired
            else -> throw IllegalArgumentException(("Can't convert value to enum, unknown value: " +
                    value))
        }
    }

    /**
     * Maps the required resultType column of DatabaseFormResponse for loadFormResponses, so all
     * three result kinds must be stored under exactly these names.
     */
    fun formResultTypeFromString(value : String) : FormResult.FormResultType {
        return when (value) {
            "FormErrorResult" -> FormResult.FormResultType.FormErrorResult
            "FormInputsResponse" -> FormResult.FormResultType.FormInputsResponse
            "FormRecordsResult" -> FormResult.FormResultType.FormRecordsResult
            else -> throw IllegalArgumentException(("Can't convert value to enum, unknown value: " +
                    value))
        }
    }

    /**
     * Shared by the select, date picker and text field loaders, each of which reads its inputType
     * column with no NULL check. A field row whose inputType is not one of these four names aborts
     * the loader reading it. Through the nested calls, it also aborts the form and message loads
     * above that loader.
     */
    fun inputTypeFromString(value : String) : Input.InputType {
        return when (value) {
            "DatePickerInput" -> Input.InputType.DatePickerInput
            "OptionPickerInput" -> Input.InputType.OptionPickerInput
            "TextInput" -> Input.InputType.TextInput
            "SelectInput" -> Input.InputType.SelectInput
            else -> throw IllegalArgumentException(("Can't convert value to enum, unknown value: " +
                    value))
        }
    }

    /**
     * Called by loadInputValues only when the valueType column is non-NULL. A missing type
     * therefore yields null on the field, while an unknown stored name throws.
     */
    fun valueTypeFromString(value : String) : Value.ValueType {
        return when (value) {
            "DateTimeValue" -> Value.ValueType.DateTimeValue
            "UrlValue" -> Value.ValueType.UrlValue
            "IntegerValue" -> Value.ValueType.IntegerValue
            "DoubleValue" -> Value.ValueType.DoubleValue
            "TextValue" -> Value.ValueType.TextValue
            "DateValue" -> Value.ValueType.DateValue
            else -> throw IllegalArgumentException(("Can't convert value to enum, unknown value: " +
                    value))
        }
    }

    /**
     * Recognises 27 content-type names for the textContentType column of DatabaseTextInput and is
     * used only when that column is non-NULL. "EmailAddress" and "URL" also appear in
     * keyboardTypeFromString, where they produce TextKeyboardType constants instead. Which enum a
     * string becomes depends on the column it came from, not on the text itself.
     */
    fun textContentTypeFromString(value : String) : Input.TextInput.TextContentType {
        return when (value) {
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
            else -> throw IllegalArgumentException(("Can't convert value to enum, unknown value: " +
                    value))
        }
    }

    /**
     * Recognises 11 keyboard names for the keyboardType column of DatabaseTextInput and is
     * consulted only for non-NULL values. Matching is exact, so "phonepad" in lower case is
     * rejected with IllegalArgumentException rather than mapped to PhonePad.
     */
    fun keyboardTypeFromString(value : String) : Input.TextInput.TextKeyboardType {
        return when (value) {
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
            else -> throw IllegalArgumentException(("Can't convert value to enum, unknown value: " +
                    value))
        }
    }

    /**
     * Used by loadEntries for the operation column. "Unknown" is an explicit stored value here,
     * not a fallback: text outside these three names still throws instead of mapping to Unknown.
     */
    fun participantOperationFromString(value : String) : ParticipantChangedOperation =
        when (value) {
            "Remove" -> ParticipantChangedOperation.Remove
            "Add" -> ParticipantChangedOperation.Add
            "Unknown" -> ParticipantChangedOperation.Unknown
            else -> throw IllegalArgumentException(("Can't convert value to enum, unknown value: " +
                    value))
        }

    /**
     * Used by loadRoutingResults for failureType, which is read without a NULL check. "None" and
     * "Unknown" are both ordinary stored values that parse to their own constants; only names
     * missing from this list throw.
     */
    fun routingFailureTypeFromString(value : String) : RoutingFailureType =
        when (value) {
            "Cancelled" -> RoutingFailureType.Cancelled
            "SubmissionError" -> RoutingFailureType.SubmissionError
            "RoutingError" -> RoutingFailureType.RoutingError
            "None" -> RoutingFailureType.None
            "Unknown" -> RoutingFailureType.Unknown
            else -> throw IllegalArgumentException(("Can't convert value to enum, unknown value: " +
                    value))

        }

    /**
     * Used by loadRoutingResults for routingType. As with the failure type, "Unknown" parses only
     * when stored literally, and no unlisted text falls back to it.
     */
    fun routingTypeFromString(value : String) : RoutingType =
        when (value) {
            "Conference" -> RoutingType.Conference
            "Initial" -> RoutingType.Initial
            "Transfer" -> RoutingType.Transfer
            "Unknown" -> RoutingType.Unknown
            else -> throw IllegalArgumentException(("Can't convert value to enum, unknown value: " +
                    value))
        }

    /**
     * Used by loadRoutingWorkResults for workType and accepts eight names. "Cancelled" here yields
     * RoutingWorkType.Cancelled, which is distinct from the RoutingFailureType constant of the
     * same name that routingFailureTypeFromString returns.
     */
    fun routingWorkTypeFromString(value : String) : RoutingWorkType =
        when (value) {
            "Accepted" -> RoutingWorkType.Accepted
            "Cancelled" -> RoutingWorkType.Cancelled
            "TransferError" -> RoutingWorkType.TransferError
            "Transferred" -> RoutingWorkType.Transferred
            "Assigned" -> RoutingWorkType.Assigned
            "Declined" -> RoutingWorkType.Declined
            "Unknown" -> RoutingWorkType.Unknown
            "Closed" -> RoutingWorkType.Closed
            else -> throw IllegalArgumentException(("Can't convert value to enum, unknown value: " +
                    value))
        }

    /**
     * Fills a map from parent entry id to form response. Each value starts as null and becomes a
     * FormResponseData that bundles the DatabaseFormResponse row with its input values, record
     * results and form errors. The message loaders call it with every entry id they saw, and ids
     * with no response row keep their null. If two rows share a parentEntryId, the later one
     * overwrites the earlier one in the map.
     */
    fun loadFormResponses(connection : SQLiteConnection, _map : ArrayMap<String, FormResponseData?>) {
        // An empty key set returns before any SQL is built, so nothing is prepared, bound or
        // closed.
        if (_map.isEmpty()) {
            return
        }
        // 999 matches SQLite's classic limit on bound parameters in one statement. Room's
        // recursiveFetchArrayMap splits a larger map into chunks of at most 999 keys and runs this
        // method once per chunk. For example, 2,500 ids become chunks of 999, 999 and 502, which
        // means three queries. The false flag marks single-object values, which Room copies from
        // each chunk back into _map.
        if (_map.size > 999) {
            recursiveFetchArrayMap(_map, false) {
                loadFormResponses(connection, it) }
            return
        }
        // The SQL text stops at the open parenthesis of the IN list. StatementPool.prepare
        // receives the builder, the key count and the closing ")" and returns the statement that
        // the loop below binds.
        val _stringBuilder : StringBuilder = StringBuilder()
        _stringBuilder.append("SELECT `parentEntryId`,`resultType`,`formTitle` FROM " +
                "`DatabaseFormResponse` WHERE `parentEntryId` IN (")
        val _inputSize : Int = _map.size
        val _stmt : SQLiteStatement = StatementPool.prepare(_stringBuilder, _inputSize, ")", "toString(...)", connection)
        // SQLite parameter positions start at 1, so the index begins there and advances once per
        // key. The number of bound values therefore equals _inputSize, the same count given to
        // prepare.
        var _argIndex : Int = 1
        for (_item: String in _map.keys) {
            _stmt.bindText(_argIndex, _item)
            _argIndex ++
        }
        try {
            // Room's getColumnIndex returns -1 when the result has no column with that name. The
            // early return leaves every value as the caller's placeholder, and the finally block
            // still closes the statement.
            val _cursorIndexOfParentEntryId : Int = getColumnIndex(_stmt, "parentEntryId")
            if (_cursorIndexOfParentEntryId == -1) {
                return
            }
            // Child maps for the three list relations, all keyed by parentEntryId. ArrayMap(0)
            // starts with no capacity and grows as the first pass inserts keys.
            val _collectionInputValues : ArrayMap<String, MutableList<FormInputItem>> = ArrayMap(0)
            val _collectionRecordResultData : ArrayMap<String, MutableList<RecordResultData>> =
                ArrayMap(0)
            val _collectionFormErrorData : ArrayMap<String, MutableList<FormErrorData>> =
                ArrayMap(0)
            // First pass: column 0 is parentEntryId, and each id is registered in all three child
            // maps with an empty list. Registering every id, even one without children, lets the
            // second pass call getValue without a missing-key exception. A response with no errors
            // ends up holding an empty list, never null.
            while (_stmt.step()) {
                var item : String = _stmt.getText(0)
                if (!_collectionInputValues.containsKey(item)) {
                    val _item_1 : MutableList<FormInputItem> = ArrayList<FormInputItem>()
                    _collectionInputValues.put(item, _item_1)
                }
                item = _stmt.getText(0)
                if (!_collectionRecordResultData.containsKey(item)) {
                    val _item_2 : MutableList<RecordResultData> = ArrayList<RecordResultData>()
                    _collectionRecordResultData.put(item, _item_2)
                }
                item = _stmt.getText(0)
                if (!_collectionFormErrorData.containsKey(item)) {
                    val _item_3 : MutableList<FormErrorData> = ArrayList<FormErrorData>()
                    _collectionFormErrorData.put(item, _item_3)
                }
            }
            // reset rewinds the statement while keeping its bound ids, so the second pass sees the
            // same rows again. Without it, the second loop would find the cursor already exhausted
            // and fill nothing. The child loaders run between the two passes so their results are
            // ready when the parents are built.
            _stmt.reset()
            // Each child loader issues its own query for all collected ids at once and appends
            // into the lists created above. The three calls touch separate maps, so their order
            // does not change the result.
            loadInputValues(connection, _collectionInputValues)
            loadRecordResults(connection, _collectionRecordResultData)
            loadFormErrors(connection, _collectionFormErrorData)
            // Second pass: rows come back in the same order, and each one builds a fresh object
            // from columns 0 to 2 plus the child lists that are already filled.
            while (_stmt.step()) {
                val _key : String = _stmt.getText(_cursorIndexOfParentEntryId)
                if (_map.containsKey(_key)) {
                    val _tmpParentEntryId : String
                    _tmpParentEntryId = _stmt.getText(0)
                    val _tmpResultType : FormResult.FormResultType
                    // resultType is mandatory. An unrecognised value throws out of this method and
                    // out of the message loader that called it.
                    _tmpResultType = formResultTypeFromString(_stmt.getText(1))
                    // formTitle is optional: a NULL column stays null instead of being read as
                    // text.
                    val _tmpFormTitle : String?
                    if (_stmt.isNull(2)) {
                        _tmpFormTitle = null
                    } else {
                        _tmpFormTitle = _stmt.getText(2)
                    }
                    val _tmpFormResultData : FormResultData =
                        FormResultData(_tmpParentEntryId, _tmpResultType, _tmpFormTitle)
                    // Map.getValue throws NoSuchElementException for an absent key. Here the
                    // lookup succeeds because the first pass put every row's id into all three
                    // maps; the cast only narrows the stored type.
                    val _tmpInputValuesCollection : MutableList<FormInputItem> =
                        _collectionInputValues.getValue(_stmt.getText(0)) as MutableList<FormInputItem>
                    val _tmpRecordResultDataCollection : MutableList<RecordResultData> =
                        _collectionRecordResultData.getValue(_stmt.getText(0)) as
                                MutableList<RecordResultData>
                    val _tmpFormErrorDataCollection : MutableList<FormErrorData> =
                        _collectionFormErrorData.getValue(_stmt.getText(0)) as MutableList<FormErrorData>
                    // The put replaces the null placeholder under the caller's key, so the caller
                    // sees the response through the same map instance it passed in.
                    _map.put(_key, FormResponseData(_tmpFormResultData,
                        _tmpInputValuesCollection, _tmpRecordResultDataCollection,
                        _tmpFormErrorDataCollection))
                }
            }
        } finally {
            // Closing in finally releases the statement whether the loop ended normally, returned
            // early or was cut short by a converter exception.
            _stmt.close()
        }
    }

    /**
     * Appends one FormInputItem per DatabaseInputValue row to each parent entry's list, pairing
     * the row with the options selected for it. The lists belong to the caller; loadFormResponses
     * creates them empty. Rows are added in the order SQLite returns them, because the query has
     * no ORDER BY.
     */
    fun loadInputValues(connection : SQLiteConnection, _map : ArrayMap<String,
            MutableList<FormInputItem>>) {
        if (_map.isEmpty()) {
            return
        }
        // The true flag tells Room the values are relation lists. Each chunk holds the very same
        // list objects, so rows appended per chunk land in the caller's lists without any
        // copy-back step.
        if (_map.size > 999) {
            recursiveFetchArrayMap(_map, true) {
                loadInputValues(connection, it) }
            return
        }
        val _stringBuilder : StringBuilder = StringBuilder()
        _stringBuilder.append("SELECT `parentEntryId`,`inputValueType`,`inputValueId`," +
                "`inputValueLabel`,`valueType`,`value`,`id` FROM `DatabaseInputValue` WHERE " +
                "`parentEntryId` IN (")
        val _inputSize : Int = _map.size
        val _stmt : SQLiteStatement = StatementPool.prepare(_stringBuilder, _inputSize, ")", "toString(...)", connection)
        var _argIndex : Int = 1
        for (_item: String in _map.keys) {
            _stmt.bindText(_argIndex, _item)
            _argIndex ++
        }
        try {
            val _cursorIndexOfParentEntryId : Int = getColumnIndex(_stmt, "parentEntryId")
            if (_cursorIndexOfParentEntryId == -1) {
                return
            }
            // Option lists here are keyed by the row's own id in column 6, not by the parent entry
            // id, because each input value owns its own selected options. The containsKey check
            // with continue skips an id that is already registered, so each id gets exactly one
            // list.
            val _collectionOptionItems : LongSparseArray<MutableList<OptionSource>> = LongSparseArray()
            while (_stmt.step()) {
                val _tmpKey : Long = _stmt.getLong(6)
                if (_collectionOptionItems.containsKey(_tmpKey)) {
                    continue
                }
                val _item_1 : MutableList<OptionSource> = ArrayList<OptionSource>()
                _collectionOptionItems.put(_tmpKey, _item_1)
            }
            // The rewind must come before loadSelectionOptionItems fills the lists and before the
            // second pass reads them; both passes rely on the same bound parent ids.
            _stmt.reset()
            // Fills those lists through the DatabaseFormOptionItemSelectionCrossRef junction. An
            // id with no selections keeps its empty list.
            loadSelectionOptionItems(connection, _collectionOptionItems)
            while (_stmt.step()) {
                // get returns null for a parent id that is not in _map. Such rows are skipped, and
                // no new key is ever added to the caller's map.
                val _tmpRelationCollection : MutableList<FormInputItem>? =
                    _map.get(_stmt.getText(_cursorIndexOfParentEntryId))
                if (_tmpRelationCollection != null) {
                    val _tmpParentEntryId : String
                    _tmpParentEntryId = _stmt.getText(0)
                    val _tmpInputValueTypeString : String
                    _tmpInputValueTypeString = _stmt.getText(1)
                    val _tmpInputValueType : InputValue.InputValueType
                    // inputValueType is converted inline: only the two listed names parse, and
                    // anything else throws with the stored text in the message.
                    _tmpInputValueType = when (_tmpInputValueTypeString) {
                        "SingleInputValue" -> InputValue.InputValueType.SingleInputValue
                        "SelectedOptionsInputValue" ->
                            InputValue.InputValueType.SelectedOptionsInputValue
                        else -> throw IllegalArgumentException(("Can't convert value to enum, " +
                                "unknown value: " + _tmpInputValueTypeString))
                    }
                    val _tmpInputValueId : String
                    _tmpInputValueId = _stmt.getText(2)
                    val _tmpInputValueLabel : String?
                    if (_stmt.isNull(3)) {
                        _tmpInputValueLabel = null
                    } else {
                        _tmpInputValueLabel = _stmt.getText(3)
                    }
                    // valueType is optional; only non-NULL text goes through valueTypeFromString.
                    val _tmpValueType : Value.ValueType?
                    if (_stmt.isNull(4)) {
                        _tmpValueType = null
                    } else {
                        _tmpValueType = valueTypeFromString(_stmt.getText(4))
                    }
                    val _tmpValue : String?
                    if (_stmt.isNull(5)) {
                        _tmpValue = null
                    } else {
                        _tmpValue = _stmt.getText(5)
                    }
                    val _tmpId : Long
                    _tmpId = _stmt.getLong(6)
                    val _tmpInput : FormInputField = FormInputField(_tmpParentEntryId,
                        _tmpInputValueType, _tmpInputValueId, _tmpInputValueLabel, _tmpValueType,
                        _tmpValue, _tmpId)
                    // Every id read in the first pass was given a list, so this elvis throw is
                    // reached only if the second pass sees an id the first pass did not.
                    val _tmpValuesCollection : MutableList<OptionSource> =
                        _collectionOptionItems.get(_stmt.getLong(6))
                            ?: throw IllegalStateException("Required value was null.")
                    // The option list passed here is the same object the selection loader filled;
                    // it is shared into the item, not rebuilt.
                    val _item : FormInputItem = FormInputItem(_tmpInput, _tmpValuesCollection)
                    _tmpRelationCollection.add(_item)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Appends one entry per DatabaseItemWithInteractions row to each parent entry's list, pairing
     * each row with the options linked to its itemId. loadCarousels calls it with one empty list
     * per carousel parentEntryId. subTitle may be NULL, while title and imageId are read as
     * required text.
     */
    fun loadItemsWithInteractions(connection : SQLiteConnection,
                                  _map : ArrayMap<String, MutableList<ChoicesResponseEntry>>) {
        if (_map.isEmpty()) {
            return
        }
        // Chunks are handled as in the other list loaders: the true flag means the lists are
        // shared, so nothing is copied back.
        if (_map.size > 999) {
            recursiveFetchArrayMap(_map, true) { loadItemsWithInteractions(connection,
                it) }
            return
        }
        val _stringBuilder : StringBuilder = StringBuilder()
        _stringBuilder.append("SELECT `parentEntryId`,`title`,`subTitle`,`imageId`,`itemId` FROM "
            + "`DatabaseItemWithInteractions` WHERE `parentEntryId` IN (")
        val _inputSize : Int = _map.size
        val _stmt : SQLiteStatement = StatementPool.prepare(_stringBuilder, _inputSize, ")", "toString(...)", connection)
        var _argIndex : Int = 1
        for (_item: String in _map.keys) {
            _stmt.bindText(_argIndex, _item)
            _argIndex ++
        }
        try {
            val _cursorIndexOfParentEntryId : Int = getColumnIndex(_stmt,
                "parentEntryId")
            if (_cursorIndexOfParentEntryId == -1) {
                return
            }
            // Keyed by itemId from column 4, a Long, so a LongSparseArray is used instead of an
            // ArrayMap. Duplicate item ids share one list because of the continue.
            val _collectionOptionItemData : LongSparseArray<MutableList<OptionSource>> = LongSparseArray()
            while (_stmt.step()) {
                val _tmpKey : Long = _stmt.getLong(4)
                if (_collectionOptionItemData.containsKey(_tmpKey)) {
                    continue
                }
                val _item_1 : MutableList<OptionSource> =
                    ArrayList<OptionSource>()
                _collectionOptionItemData.put(_tmpKey, _item_1)
            }
            // The rewind lets the second pass walk the same item rows after their options are
            // loaded.
            _stmt.reset()
            // Loads options through DatabaseItemWithInteractionsCrossRef, which links an itemId to
            // option rows by parentId.
            loadItemOptionItems(connection, _collectionOptionItemData)
            while (_stmt.step()) {
                val _tmpRelationCollection : MutableList<ChoicesResponseEntry>? =
                    _map.get(_stmt.getText(_cursorIndexOfParentEntryId))
                if (_tmpRelationCollection != null) {
                    val _tmpParentEntryId : String
                    _tmpParentEntryId = _stmt.getText(0)
                    val _tmpTitle : String
                    _tmpTitle = _stmt.getText(1)
                    val _tmpSubTitle : String?
                    if (_stmt.isNull(2)) {
                        _tmpSubTitle = null
                    } else {
                        _tmpSubTitle = _stmt.getText(2)
                    }
                    val _tmpImageId : String
                    _tmpImageId = _stmt.getText(3)
                    val _tmpItemId : Long
                    _tmpItemId = _stmt.getLong(4)
                    val _tmpChoicesInput : ChoicesInput =
                        ChoicesInput(_tmpParentEntryId, _tmpTitle, _tmpSubTitle, _tmpImageId,
                            _tmpItemId)
                    // As in loadInputValues, only an itemId missed by the first pass could reach
                    // this throw.
                    val _tmpChoiceOptionsCollection : MutableList<OptionSource> =
                        _collectionOptionItemData.get(_stmt.getLong(4))
                            ?: throw IllegalStateException("Required value was null.")
                    val _item : ChoicesResponseEntry =
                        ChoicesResponseEntry(_tmpChoicesInput, _tmpChoiceOptionsCollection)
                    _tmpRelationCollection.add(_item)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Builds one DatabaseMessageWithRelated per requested entry id from DatabaseMessage plus nine
     * relations: attachment, two option lists, carousel, rich link, web view, form input, form
     * response and citations. Values start as null and are replaced only for ids that have a
     * message row; the rest stay null. One message batch triggers nine child queries, and several
     * of those load deeper relations in turn.
     */
    fun loadMessages(connection : SQLiteConnection,
                     _map : ArrayMap<String, DatabaseMessageWithRelated?>) {
        if (_map.isEmpty()) {
            return
        }
        if (_map.size > 999) {
            recursiveFetchArrayMap(_map, false) { loadMessages(connection, it) }
            return
        }
        // The IN filter is on entryId, the message's own id, so each requested id matches only the
        // rows stored under that id.
        val _stringBuilder : StringBuilder = StringBuilder()
        _stringBuilder.append("SELECT `entryId`,`messageType`,`formatType`,`text`," +
                "`inReplyToMessageId`,`messageReason`,`identifier`,`wasRevised` FROM " +
                "`DatabaseMessage` WHERE `entryId` IN (")
        val _inputSize : Int = _map.size
        val _stmt : SQLiteStatement = StatementPool.prepare(_stringBuilder, _inputSize, ")", "toString(...)", connection)
        var _argIndex : Int = 1
        for (_item: String in _map.keys) {
            _stmt.bindText(_argIndex, _item)
            _argIndex ++
        }
        try {
            val _cursorIndexOfEntryId : Int = getColumnIndex(_stmt, "entryId")
            if (_cursorIndexOfEntryId == -1) {
                return
            }
            // Child maps, all keyed by entryId. Single relations start as null placeholders that
            // their loaders replace. List relations start as empty lists that their loaders append
            // to.
            val _collectionAttachments : ArrayMap<String, AttachmentInput?> = ArrayMap(0)
            val _collectionOptionItemData : ArrayMap<String, MutableList<OptionSource>> =
                ArrayMap(0)
            val _collectionChoiceOptions : ArrayMap<String, MutableList<OptionSource>> =
                ArrayMap(0)
            val _collectionFormInputSections : ArrayMap<String, ChoicesInputGroup?> =
                ArrayMap(0)
            val _collectionRichLink : ArrayMap<String, RichLinkInput?> = ArrayMap(0)
            val _collectionWebView : ArrayMap<String, WebViewInput?> = ArrayMap(0)
            val _collectionFormInput : ArrayMap<String, FormInput?> = ArrayMap(0)
            val _collectionFormResult : ArrayMap<String, FormResponseData?> =
                ArrayMap(0)
            val _collectionCitations : ArrayMap<String, MutableList<CitationInput>> =
                ArrayMap(0)
            // The first pass registers each row's entryId in all nine maps. The containsKey checks
            // keep a repeated id from resetting a value. The other columns are read only in the
            // second pass.
            while (_stmt.step()) {
                var item : String = _stmt.getText(0)
                if (!_collectionAttachments.containsKey(item)) {
                    _collectionAttachments.put(item, null)
                }
                item = _stmt.getText(0)
                if (!_collectionOptionItemData.containsKey(item)) {
                    val _item_1 : MutableList<OptionSource> = ArrayList<OptionSource>()
                    _collectionOptionItemData.put(item, _item_1)
                }
                item = _stmt.getText(0)
                if (!_collectionChoiceOptions.containsKey(item)) {
                    val _item_2 : MutableList<OptionSource> =
                        ArrayList<OptionSource>()
                    _collectionChoiceOptions.put(item, _item_2)
                }
                item = _stmt.getText(0)
                if (!_collectionFormInputSections.containsKey(item)) {
                    _collectionFormInputSections.put(item, null)
                }
                item = _stmt.getText(0)
                if (!_collectionRichLink.containsKey(item)) {
                    _collectionRichLink.put(item, null)
                }
                item = _stmt.getText(0)
                if (!_collectionWebView.containsKey(item)) {
                    _collectionWebView.put(item, null)
                }
                item = _stmt.getText(0)
                if (!_collectionFormInput.containsKey(item)) {
                    _collectionFormInput.put(item, null)
                }
                item = _stmt.getText(0)
                if (!_collectionFormResult.containsKey(item)) {
                    _collectionFormResult.put(item, null)
                }
                item = _stmt.getText(0)
                if (!_collectionCitations.containsKey(item)) {
                    val _item_3 : MutableList<CitationInput> = ArrayList<CitationInput>()
                    _collectionCitations.put(item, _item_3)
                }
            }
            // After the rewind, each child loader issues its own query for the whole set of ids.
            // They write to separate maps, so their order is free, but all of them must finish
            // before the second pass reads the maps.
            _stmt.reset()
            loadAttachments(connection, _collectionAttachments)
            loadOptionItems(connection, _collectionOptionItemData)
            loadChoicesResponseOptions(connection, _collectionChoiceOptions)
            loadCarousels(connection, _collectionFormInputSections)
            loadRichLinks(connection, _collectionRichLink)
            loadWebViews(connection, _collectionWebView)
            loadFormInputs(connection, _collectionFormInput)
            loadFormResponses(connection, _collectionFormResult)
            loadCitations(connection, _collectionCitations)
            while (_stmt.step()) {
                val _key : String = _stmt.getText(_cursorIndexOfEntryId)
                if (_map.containsKey(_key)) {
                    val _tmpEntryId : String
                    _tmpEntryId = _stmt.getText(0)
                    val _tmpMessageType : Message.ConversationEntryMessageType
                    // messageType goes through the local converter. formatType is converted by
                    // MessageConverters.toFormatType, imported under the alias DateConverter. Both
                    // columns are read without a NULL check.
                    _tmpMessageType = messageTypeFromString(_stmt.getText(1))
                    val _tmpFormatType : MessageFormat.FormatType
                    _tmpFormatType = DateConverter.toFormatType(_stmt.getText(2))
                    val _tmpText : String?
                    if (_stmt.isNull(3)) {
                        _tmpText = null
                    } else {
                        _tmpText = _stmt.getText(3)
                    }
                    val _tmpInReplyToMessageId : String?
                    if (_stmt.isNull(4)) {
                        _tmpInReplyToMessageId = null
                    } else {
                        _tmpInReplyToMessageId = _stmt.getText(4)
                    }
                    // messageReason is optional; only non-NULL text reaches
                    // messageReasonFromString.
                    val _tmpMessageReason : MessageReason?
                    if (_stmt.isNull(5)) {
                        _tmpMessageReason = null
                    } else {
                        _tmpMessageReason = messageReasonFromString(_stmt.getText(5))
                    }
                    val _tmpIdentifier : String
                    _tmpIdentifier = _stmt.getText(6)
                    // wasRevised is stored as an integer that may be NULL, which gives three
                    // states: NULL yields null, 0 yields false, and any other value, such as 1,
                    // yields true.
                    val _tmp : Int?
                    if (_stmt.isNull(7)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.getLong(7).toInt()
                    }
                    val _tmpWasRevised : Boolean?
                    if (_tmp == null) {
                        _tmpWasRevised = null
                    } else {
                        _tmpWasRevised = _tmp != 0
                    }
                    val _tmpDatabaseMessage : DatabaseMessage =
                        DatabaseMessage(_tmpEntryId, _tmpMessageType, _tmpFormatType, _tmpText,
                            _tmpInReplyToMessageId, _tmpMessageReason, _tmpIdentifier,
                            _tmpWasRevised)
                    // Single relations come from get and are null when no child row exists. List
                    // relations come from getValue, which cannot miss because the first pass
                    // registered every id.
                    val _tmpAttachmentsCollection : AttachmentInput? =
                        _collectionAttachments.get(_stmt.getText(0))
                    // The list filled by loadOptionItems, matched on DatabaseOptionItem.parentId
                    // equal to the entry id, goes into the third constructor slot. The list filled
                    // by loadChoicesResponseOptions through the DatabaseChoicesResponse junction
                    // goes into the fourth slot.
                    val _tmpChoiceOptionsCollection : MutableList<OptionSource> =
                        _collectionOptionItemData.getValue(_stmt.getText(0)) as MutableList<OptionSource>
                    val _tmpOptionItemDataCollection : MutableList<OptionSource> =
                        _collectionChoiceOptions.getValue(_stmt.getText(0)) as MutableList<OptionSource>
                    val _tmpFormInputSectionCollection : ChoicesInputGroup? =
                        _collectionFormInputSections.get(_stmt.getText(0))
                    val _tmpRichLinkCollection : RichLinkInput? =
                        _collectionRichLink.get(_stmt.getText(0))
                    val _tmpWebViewCollection : WebViewInput? =
                        _collectionWebView.get(_stmt.getText(0))
                    val _tmpFormInputCollection : FormInput? =
                        _collectionFormInput.get(_stmt.getText(0))
                    val _tmpFormResultCollection : FormResponseData? =
                        _collectionFormResult.get(_stmt.getText(0))
                    val _tmpCitationsCollection : MutableList<CitationInput> =
                        _collectionCitations.getValue(_stmt.getText(0)) as MutableList<CitationInput>
                    val _item : DatabaseMessageWithRelated =
                        DatabaseMessageWithRelated(_tmpDatabaseMessage,
                            _tmpAttachmentsCollection, _tmpChoiceOptionsCollection,
                            _tmpOptionItemDataCollection, _tmpFormInputSectionCollection,
                            _tmpRichLinkCollection, _tmpWebViewCollection,
                            _tmpFormInputCollection, _tmpFormResultCollection,
                            _tmpCitationsCollection)
                    // Replaces the null placeholder; a repeated entryId row would replace the
                    // earlier object again.
                    _map.put(_key, _item)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Finds messages that reply to the requested ids. The map is keyed by the id being replied to,
     * and each value becomes the reply, built with the same nine relations as in loadMessages.
     * Only one reply per key survives: when several rows reply to the same id, the one returned
     * last overwrites the others. Keys with no reply keep their null placeholder.
     */
    fun loadReplyMessages(connection : SQLiteConnection,
                     _map : ArrayMap<String, DatabaseMessageWithRelated?>) {
        if (_map.isEmpty()) {
            return
        }
        if (_map.size > 999) {
            recursiveFetchArrayMap(_map, false) { loadReplyMessages(connection, it) }
            return
        }
        val _stringBuilder : StringBuilder = StringBuilder()
        // Same column list as loadMessages, so the fixed column positions below are unchanged;
        // only the IN filter moves to inReplyToMessageId.
        _stringBuilder.append("SELECT `entryId`,`messageType`,`formatType`,`text`," +
                "`inReplyToMessageId`,`messageReason`,`identifier`,`wasRevised` FROM " +
                "`DatabaseMessage` WHERE `inReplyToMessageId` IN (")
        val _inputSize : Int = _map.size
        val _stmt : SQLiteStatement = StatementPool.prepare(_stringBuilder, _inputSize, ")", "toString(...)", connection)
        var _argIndex : Int = 1
        for (_item: String in _map.keys) {
            _stmt.bindText(_argIndex, _item)
            _argIndex ++
        }
        try {
            // The key column is looked up by name; its position is not hard-coded even though it
            // is the fifth selected column.
            val _cursorIndexOfInReplyToMessageId : Int = getColumnIndex(_stmt,
                "inReplyToMessageId")
            if (_cursorIndexOfInReplyToMessageId == -1) {
                return
            }
            val _collectionAttachments : ArrayMap<String, AttachmentInput?> = ArrayMap(0)
            val _collectionOptionItemData : ArrayMap<String, MutableList<OptionSource>> =
                ArrayMap(0)
            val _collectionChoiceOptions : ArrayMap<String, MutableList<OptionSource>> =
                ArrayMap(0)
            val _collectionFormInputSections : ArrayMap<String, ChoicesInputGroup?> =
                ArrayMap(0)
            val _collectionRichLink : ArrayMap<String, RichLinkInput?> = ArrayMap(0)
            val _collectionWebView : ArrayMap<String, WebViewInput?> = ArrayMap(0)
            val _collectionFormInput : ArrayMap<String, FormInput?> = ArrayMap(0)
            val _collectionFormResult : ArrayMap<String, FormResponseData?> =
                ArrayMap(0)
            val _collectionCitations : ArrayMap<String, MutableList<CitationInput>> =
                ArrayMap(0)
            // Child relations belong to the reply itself, so they are keyed by the reply's entryId
            // in column 0, not by the replied-to id that keys _map.
            while (_stmt.step()) {
                var item : String = _stmt.getText(0)
                if (!_collectionAttachments.containsKey(item)) {
                    _collectionAttachments.put(item, null)
                }
                item = _stmt.getText(0)
                if (!_collectionOptionItemData.containsKey(item)) {
                    val _item_1 : MutableList<OptionSource> = ArrayList<OptionSource>()
                    _collectionOptionItemData.put(item, _item_1)
                }
                item = _stmt.getText(0)
                if (!_collectionChoiceOptions.containsKey(item)) {
                    val _item_2 : MutableList<OptionSource> =
                        ArrayList<OptionSource>()
                    _collectionChoiceOptions.put(item, _item_2)
                }
                item = _stmt.getText(0)
                if (!_collectionFormInputSections.containsKey(item)) {
                    _collectionFormInputSections.put(item, null)
                }
                item = _stmt.getText(0)
                if (!_collectionRichLink.containsKey(item)) {
                    _collectionRichLink.put(item, null)
                }
                item = _stmt.getText(0)
                if (!_collectionWebView.containsKey(item)) {
                    _collectionWebView.put(item, null)
                }
                item = _stmt.getText(0)
                if (!_collectionFormInput.containsKey(item)) {
                    _collectionFormInput.put(item, null)
                }
                item = _stmt.getText(0)
                if (!_collectionFormResult.containsKey(item)) {
                    _collectionFormResult.put(item, null)
                }
                item = _stmt.getText(0)
                if (!_collectionCitations.containsKey(item)) {
                    val _item_3 : MutableList<CitationInput> = ArrayList<CitationInput>()
                    _collectionCitations.put(item, _item_3)
                }
            }
            // The rewind is needed because the relation loaders must finish before the second pass
            // reads their maps.
            _stmt.reset()
            loadAttachments(connection, _collectionAttachments)
            loadOptionItems(connection, _collectionOptionItemData)
            loadChoicesResponseOptions(connection, _collectionChoiceOptions)
            loadCarousels(connection, _collectionFormInputSections)
            loadRichLinks(connection, _collectionRichLink)
            loadWebViews(connection, _collectionWebView)
            loadFormInputs(connection, _collectionFormInput)
            loadFormResponses(connection, _collectionFormResult)
            loadCitations(connection, _collectionCitations)
            while (_stmt.step()) {
                val _key : String?
                if (_stmt.isNull(_cursorIndexOfInReplyToMessageId)) {
                    _key = null
                } else {
                    _key = _stmt.getText(_cursorIndexOfInReplyToMessageId)
                }
                if (_key != null && _map.containsKey(_key)) {
                    val _tmpEntryId : String
                    _tmpEntryId = _stmt.getText(0)
                    val _tmpMessageType : Message.ConversationEntryMessageType
                    _tmpMessageType = messageTypeFromString(_stmt.getText(1))
                    val _tmpFormatType : MessageFormat.FormatType
                    _tmpFormatType = DateConverter.toFormatType(_stmt.getText(2))
                    val _tmpText : String?
                    if (_stmt.isNull(3)) {
                        _tmpText = null
                    } else {
                        _tmpText = _stmt.getText(3)
                    }
                    val _tmpInReplyToMessageId : String?
                    if (_stmt.isNull(4)) {
                        _tmpInReplyToMessageId = null
                    } else {
                        _tmpInReplyToMessageId = _stmt.getText(4)
                    }
                    val _tmpMessageReason : MessageReason?
                    if (_stmt.isNull(5)) {
                        _tmpMessageReason = null
                    } else {
                        _tmpMessageReason = messageReasonFromString(_stmt.getText(5))
                    }
                    val _tmpIdentifier : String
                    _tmpIdentifier = _stmt.getText(6)
                    val _tmp : Int?
                    if (_stmt.isNull(7)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.getLong(7).toInt()
                    }
                    val _tmpWasRevised : Boolean?
                    if (_tmp == null) {
                        _tmpWasRevised = null
                    } else {
                        _tmpWasRevised = _tmp != 0
                    }
                    val _tmpDatabaseMessage : DatabaseMessage =
                        DatabaseMessage(_tmpEntryId, _tmpMessageType, _tmpFormatType, _tmpText,
                            _tmpInReplyToMessageId, _tmpMessageReason, _tmpIdentifier,
                            _tmpWasRevised)
                    val _tmpAttachmentsCollection : AttachmentInput? =
                        _collectionAttachments.get(_stmt.getText(0))
                    val _tmpChoiceOptionsCollection : MutableList<OptionSource> =
                        _collectionOptionItemData.getValue(_stmt.getText(0)) as MutableList<OptionSource>
                    val _tmpOptionItemDataCollection : MutableList<OptionSource> =
                        _collectionChoiceOptions.getValue(_stmt.getText(0)) as MutableList<OptionSource>
                    val _tmpFormInputSectionCollection : ChoicesInputGroup? =
                        _collectionFormInputSections.get(_stmt.getText(0))
                    val _tmpRichLinkCollection : RichLinkInput? =
                        _collectionRichLink.get(_stmt.getText(0))
                    val _tmpWebViewCollection : WebViewInput? =
                        _collectionWebView.get(_stmt.getText(0))
                    val _tmpFormInputCollection : FormInput? =
                        _collectionFormInput.get(_stmt.getText(0))
                    val _tmpFormResultCollection : FormResponseData? =
                        _collectionFormResult.get(_stmt.getText(0))
                    val _tmpCitationsCollection : MutableList<CitationInput> =
                        _collectionCitations.getValue(_stmt.getText(0)) as MutableList<CitationInput>
                    val _item : DatabaseMessageWithRelated =
                        DatabaseMessageWithRelated(_tmpDatabaseMessage,
                            _tmpAttachmentsCollection, _tmpChoiceOptionsCollection,
                            _tmpOptionItemDataCollection, _tmpFormInputSectionCollection,
                            _tmpRichLinkCollection, _tmpWebViewCollection,
                            _tmpFormInputCollection, _tmpFormResultCollection,
                            _tmpCitationsCollection)
                    // Stored under the replied-to id, not under the reply's own entryId.
                    _map.put(_key, _item)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Appends DatabaseOptionItem rows to the list for the id held in their parentId column. In
     * this file the keys passed in are entry ids, from loadMessages, loadReplyMessages and
     * loadParticipantMenus. The query has no ORDER BY, so each list follows SQLite's row order.
     * sortId is copied onto each item but is not used for sorting here.
     */
    fun loadOptionItems(connection : SQLiteConnection,
                        _map : ArrayMap<String, MutableList<OptionSource>>) {
        if (_map.isEmpty()) {
            return
        }
        if (_map.size > 999) {
            recursiveFetchArrayMap(_map, true) { loadOptionItems(connection, it) }
            return
        }
        val _stringBuilder : StringBuilder = StringBuilder()
        _stringBuilder.append("SELECT `optionId`,`title`,`type`,`sortId`,`optionValue`," +
                "`parentId` FROM `DatabaseOptionItem` WHERE `parentId` IN (")
        val _inputSize : Int = _map.size
        val _stmt : SQLiteStatement = StatementPool.prepare(_stringBuilder, _inputSize, ")", "toString(...)", connection)
        var _argIndex : Int = 1
        for (_item: String in _map.keys) {
            _stmt.bindText(_argIndex, _item)
            _argIndex ++
        }
        try {
            // parentId is the key column, looked up by name even though it is the last selected
            // column.
            val _cursorIndexOfParentId : Int = getColumnIndex(_stmt, "parentId")
            if (_cursorIndexOfParentId == -1) {
                return
            }
            while (_stmt.step()) {
                val _tmpRelationCollection : MutableList<OptionSource>? =
                    _map.get(_stmt.getText(_cursorIndexOfParentId))
                if (_tmpRelationCollection != null) {
                    val _tmpOptionId : String
                    _tmpOptionId = _stmt.getText(0)
                    val _tmpTitle : String?
                    if (_stmt.isNull(1)) {
                        _tmpTitle = null
                    } else {
                        _tmpTitle = _stmt.getText(1)
                    }
                    val _tmpType : MessageFormat.FormatType
                    // The option type goes through the same toFormatType used for message formats.
                    // sortId is narrowed from Long to Int.
                    _tmpType = DateConverter.toFormatType(_stmt.getText(2))
                    val _tmpSortId : Int
                    _tmpSortId = _stmt.getLong(3).toInt()
                    val _tmpOptionValue : String?
                    if (_stmt.isNull(4)) {
                        _tmpOptionValue = null
                    } else {
                        _tmpOptionValue = _stmt.getText(4)
                    }
                    val _tmpParentId : String
                    _tmpParentId = _stmt.getText(5)
                    val _item : OptionSource =
                        OptionSource(_tmpOptionId, _tmpTitle, _tmpType, _tmpSortId,
                            _tmpOptionValue, _tmpParentId)
                    _tmpRelationCollection.add(_item)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Collects options reached through the DatabaseChoicesResponse junction. Each junction row
     * links an entryId to an optionId, and the join pulls in the matching option. An option linked
     * to several entries appears in each of their lists.
     */
    fun loadChoicesResponseOptions(connection : SQLiteConnection,
                        _map : ArrayMap<String, MutableList<OptionSource>>) {
        if (_map.isEmpty()) {
            return
        }
        // Lists are filled in place, hence true; each chunk runs its own join query.
        if (_map.size > 999) {
            recursiveFetchArrayMap(_map, true) {
                loadChoicesResponseOptions(connection, it) }
            return
        }
        val _stringBuilder : StringBuilder = StringBuilder()
        _stringBuilder.append("SELECT `DatabaseOptionItem`.`optionId` AS `optionId`,`DatabaseOptionItem`.`title` AS `title`,`DatabaseOptionItem`.`type` AS `type`,`DatabaseOptionItem`.`sortId` AS `sortId`,`DatabaseOptionItem`.`optionValue` AS `optionValue`,`DatabaseOptionItem`.`parentId` AS `parentId`,_junction.`entryId` FROM `DatabaseChoicesResponse` AS _junction INNER JOIN `DatabaseOptionItem` ON (_junction.`optionId` = `DatabaseOptionItem`.`optionId`) WHERE _junction.`entryId` IN (")
        val _inputSize : Int = _map.size
        val _stmt : SQLiteStatement = StatementPool.prepare(_stringBuilder, _inputSize, ")", "toString(...)", connection)
        var _argIndex : Int = 1
        for (_item: String in _map.keys) {
            _stmt.bindText(_argIndex, _item)
            _argIndex ++
        }
        try {
            // The junction's entryId is the seventh selected column, so its index is fixed at 6
            // instead of looked up, and no -1 check applies. Reordering the select list requires
            // changing this constant.
            val _cursorIndexOfEntryId : Int = 6
            while (_stmt.step()) {
                val _tmpRelationCollection : MutableList<OptionSource>? =
                    _map.get(_stmt.getText(_cursorIndexOfEntryId))
                if (_tmpRelationCollection != null) {
                    val _tmpOptionId : String
                    _tmpOptionId = _stmt.getText(0)
                    val _tmpTitle : String?
                    if (_stmt.isNull(1)) {
                        _tmpTitle = null
                    } else {
                        _tmpTitle = _stmt.getText(1)
                    }
                    val _tmpType : MessageFormat.FormatType
                    _tmpType = DateConverter.toFormatType(_stmt.getText(2))
                    val _tmpSortId : Int
                    _tmpSortId = _stmt.getLong(3).toInt()
                    val _tmpOptionValue : String?
                    if (_stmt.isNull(4)) {
                        _tmpOptionValue = null
                    } else {
                        _tmpOptionValue = _stmt.getText(4)
                    }
                    val _tmpParentId : String
                    _tmpParentId = _stmt.getText(5)
                    val _item : OptionSource =
                        OptionSource(_tmpOptionId, _tmpTitle, _tmpType, _tmpSortId,
                            _tmpOptionValue, _tmpParentId)
                    _tmpRelationCollection.add(_item)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Options for interactive items, keyed by Long itemId. The junction is joined on parentId, so
     * one junction row brings in every DatabaseOptionItem that shares its parentId. Two junction
     * rows for the same item and parentId would add those options twice.
     */
    fun loadItemOptionItems(connection : SQLiteConnection,
                            _map : LongSparseArray<MutableList<OptionSource>>) {
        if (_map.isEmpty()) {
            return
        }
        if (_map.size() > 999) {
            recursiveFetchLongSparseArray(_map, true) {
                loadItemOptionItems(connection, it) }
            return
        }
        val _stringBuilder : StringBuilder = StringBuilder()
        _stringBuilder.append("SELECT `DatabaseOptionItem`.`optionId` AS `optionId`,`DatabaseOptionItem`.`title` AS `title`,`DatabaseOptionItem`.`type` AS `type`,`DatabaseOptionItem`.`sortId` AS `sortId`,`DatabaseOptionItem`.`optionValue` AS `optionValue`,`DatabaseOptionItem`.`parentId` AS `parentId`,_junction.`itemId` FROM `DatabaseItemWithInteractionsCrossRef` AS _junction INNER JOIN `DatabaseOptionItem` ON (_junction.`parentId` = `DatabaseOptionItem`.`parentId`) WHERE _junction.`itemId` IN (")
        // LongSparseArray keys are bound through StatementPool. prepareSparse builds the statement
        // from the array, and bindSparse is called once per array position; its return value
        // becomes the argument position for the next call.
        val _stmt : SQLiteStatement = StatementPool.prepareSparse(_map, _stringBuilder, ")", "toString(...)", connection)
        val _limit : Int = _map.size()
        var _argIndex : Int = 1
        for (_index in 0 until _limit) {
            _argIndex = StatementPool.bindSparse(_map, _index, _stmt, _argIndex, _argIndex, 1)
        }
        try {
            // Fixed index 6 is the junction itemId, read as a Long to match the array's keys.
            val _cursorIndexOfItemId : Int = 6
            while (_stmt.step()) {
                val _tmpRelationCollection : MutableList<OptionSource>? =
                    _map.get(_stmt.getLong(_cursorIndexOfItemId))
                if (_tmpRelationCollection != null) {
                    val _tmpOptionId : String
                    _tmpOptionId = _stmt.getText(0)
                    val _tmpTitle : String?
                    if (_stmt.isNull(1)) {
                        _tmpTitle = null
                    } else {
                        _tmpTitle = _stmt.getText(1)
                    }
                    val _tmpType : MessageFormat.FormatType
                    _tmpType = DateConverter.toFormatType(_stmt.getText(2))
                    val _tmpSortId : Int
                    _tmpSortId = _stmt.getLong(3).toInt()
                    val _tmpOptionValue : String?
                    if (_stmt.isNull(4)) {
                        _tmpOptionValue = null
                    } else {
                        _tmpOptionValue = _stmt.getText(4)
                    }
                    val _tmpParentId : String
                    _tmpParentId = _stmt.getText(5)
                    val _item : OptionSource =
                        OptionSource(_tmpOptionId, _tmpTitle, _tmpType, _tmpSortId,
                            _tmpOptionValue, _tmpParentId)
                    _tmpRelationCollection.add(_item)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Options for select inputs, keyed by parentSectionId through DatabaseFormOptionItemCrossRef,
     * which also joins on parentId. loadSingleInputSections calls it with one empty list per
     * section id, and sections with no linked options keep their empty list.
     */
    fun loadFormOptionItems(connection : SQLiteConnection,
                            _map : LongSparseArray<MutableList<OptionSource>>) {
        if (_map.isEmpty()) {
            return
        }
        if (_map.size() > 999) {
            recursiveFetchLongSparseArray(_map, true) {
                loadFormOptionItems(connection, it) }
            return
        }
        val _stringBuilder : StringBuilder = StringBuilder()
        _stringBuilder.append("SELECT `DatabaseOptionItem`.`optionId` AS `optionId`,`DatabaseOptionItem`.`title` AS `title`,`DatabaseOptionItem`.`type` AS `type`,`DatabaseOptionItem`.`sortId` AS `sortId`,`DatabaseOptionItem`.`optionValue` AS `optionValue`,`DatabaseOptionItem`.`parentId` AS `parentId`,_junction.`parentSectionId` FROM `DatabaseFormOptionItemCrossRef` AS _junction INNER JOIN `DatabaseOptionItem` ON (_junction.`parentId` = `DatabaseOptionItem`.`parentId`) WHERE _junction.`parentSectionId` IN (")
        val _stmt : SQLiteStatement = StatementPool.prepareSparse(_map, _stringBuilder, ")", "toString(...)", connection)
        val _limit : Int = _map.size()
        var _argIndex : Int = 1
        for (_index in 0 until _limit) {
            _argIndex = StatementPool.bindSparse(_map, _index, _stmt, _argIndex, _argIndex, 1)
        }
        try {
            // The seventh selected column, parentSectionId, is read by fixed position as a Long.
            val _cursorIndexOfParentSectionId : Int = 6
            while (_stmt.step()) {
                val _tmpRelationCollection : MutableList<OptionSource>? =
                    _map.get(_stmt.getLong(_cursorIndexOfParentSectionId))
                if (_tmpRelationCollection != null) {
                    val _tmpOptionId : String
                    _tmpOptionId = _stmt.getText(0)
                    val _tmpTitle : String?
                    if (_stmt.isNull(1)) {
                        _tmpTitle = null
                    } else {
                        _tmpTitle = _stmt.getText(1)
                    }
                    val _tmpType : MessageFormat.FormatType
                    _tmpType = DateConverter.toFormatType(_stmt.getText(2))
                    val _tmpSortId : Int
                    _tmpSortId = _stmt.getLong(3).toInt()
                    val _tmpOptionValue : String?
                    if (_stmt.isNull(4)) {
                        _tmpOptionValue = null
                    } else {
                        _tmpOptionValue = _stmt.getText(4)
                    }
                    val _tmpParentId : String
                    _tmpParentId = _stmt.getText(5)
                    val _item : OptionSource =
                        OptionSource(_tmpOptionId, _tmpTitle, _tmpType, _tmpSortId,
                            _tmpOptionValue, _tmpParentId)
                    _tmpRelationCollection.add(_item)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Selected options for input values, keyed by the DatabaseInputValue id. Unlike the other two
     * form junctions, this one joins on optionId, so each junction row links only the option rows
     * that have that optionId.
     */
    fun loadSelectionOptionItems(connection : SQLiteConnection,
                            _map : LongSparseArray<MutableList<OptionSource>>) {
        if (_map.isEmpty()) {
            return
        }
        if (_map.size() > 999) {
            recursiveFetchLongSparseArray(_map, true) {
                loadSelectionOptionItems(connection, it) }
            return
        }
        val _stringBuilder : StringBuilder = StringBuilder()
        _stringBuilder.append("SELECT `DatabaseOptionItem`.`optionId` AS `optionId`,`DatabaseOptionItem`.`title` AS `title`,`DatabaseOptionItem`.`type` AS `type`,`DatabaseOptionItem`.`sortId` AS `sortId`,`DatabaseOptionItem`.`optionValue` AS `optionValue`,`DatabaseOptionItem`.`parentId` AS `parentId`,_junction.`id` FROM `DatabaseFormOptionItemSelectionCrossRef` AS _junction INNER JOIN `DatabaseOptionItem` ON (_junction.`optionId` = `DatabaseOptionItem`.`optionId`) WHERE _junction.`id` IN (")
        val _stmt : SQLiteStatement = StatementPool.prepareSparse(_map, _stringBuilder, ")", "toString(...)", connection)
        val _limit : Int = _map.size()
        var _argIndex : Int = 1
        for (_index in 0 until _limit) {
            _argIndex = StatementPool.bindSparse(_map, _index, _stmt, _argIndex, _argIndex, 1)
        }
        try {
            // The junction id sits at fixed index 6 and must match the Long ids used as keys by
            // loadInputValues.
            val _cursorIndexOfId : Int = 6
            while (_stmt.step()) {
                val _tmpRelationCollection : MutableList<OptionSource>? =
                    _map.get(_stmt.getLong(_cursorIndexOfId))
                if (_tmpRelationCollection != null) {
                    val _tmpOptionId : String
                    _tmpOptionId = _stmt.getText(0)
                    val _tmpTitle : String?
                    if (_stmt.isNull(1)) {
                        _tmpTitle = null
                    } else {
                        _tmpTitle = _stmt.getText(1)
                    }
                    val _tmpType : MessageFormat.FormatType
                    _tmpType = DateConverter.toFormatType(_stmt.getText(2))
                    val _tmpSortId : Int
                    _tmpSortId = _stmt.getLong(3).toInt()
                    val _tmpOptionValue : String?
                    if (_stmt.isNull(4)) {
                        _tmpOptionValue = null
                    } else {
                        _tmpOptionValue = _stmt.getText(4)
                    }
                    val _tmpParentId : String
                    _tmpParentId = _stmt.getText(5)
                    val _item : OptionSource =
                        OptionSource(_tmpOptionId, _tmpTitle, _tmpType, _tmpSortId,
                            _tmpOptionValue, _tmpParentId)
                    _tmpRelationCollection.add(_item)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Resolves one participant per entry id through DatabaseConversationEntryParticipantCrossRef.
     * Values are single objects, so if an entry is linked to several participants, only the row
     * returned last is kept. Entries with no link keep their null placeholder.
     */
    fun loadEntryParticipants(connection : SQLiteConnection,
                    _map : ArrayMap<String, ParticipantData?>) {
        if (_map.isEmpty()) {
            return
        }
        if (_map.size > 999) {
            recursiveFetchArrayMap(_map, false) { loadEntryParticipants(connection,
                it) }
            return
        }
        val _stringBuilder : StringBuilder = StringBuilder()
        _stringBuilder.append("SELECT `DatabaseParticipant`.`subject` AS `subject`," +
                "`DatabaseParticipant`.`isLocal` AS `isLocal`,`DatabaseParticipant`.`app` " +
                "AS `app`,`DatabaseParticipant`.`role` AS `role`," +
                "`DatabaseParticipant`.`context` AS `context`,`DatabaseParticipant`.`displayName` " +
                "AS `displayName`,_junction.`entryId` FROM " +
                "`DatabaseConversationEntryParticipantCrossRef` AS _junction INNER JOIN " +
                "`DatabaseParticipant` ON (_junction.`subject` = `DatabaseParticipant`.`subject`) " +
                "WHERE _junction.`entryId` IN (")
        val _inputSize : Int = _map.size
        val _stmt : SQLiteStatement = StatementPool.prepare(_stringBuilder, _inputSize, ")", "toString(...)", connection)
        var _argIndex : Int = 1
        for (_item: String in _map.keys) {
            _stmt.bindText(_argIndex, _item)
            _argIndex ++
        }
        try {
            // The junction's entryId is read by fixed position as text and compared with the
            // string keys.
            val _cursorIndexOfEntryId : Int = 6
            while (_stmt.step()) {
                val _key : String = _stmt.getText(_cursorIndexOfEntryId)
                if (_map.containsKey(_key)) {
                    val _item_1 : ParticipantData
                    val _tmpSubject : String
                    _tmpSubject = _stmt.getText(0)
                    val _tmpLocal : Boolean
                    // isLocal is stored as an integer, and any non-zero value means true.
                    _tmpLocal = _stmt.getLong(1).toInt() != 0
                    val _tmpApp : String?
                    if (_stmt.isNull(2)) {
                        _tmpApp = null
                    } else {
                        _tmpApp = _stmt.getText(2)
                    }
                    val _tmpRole : String?
                    if (_stmt.isNull(3)) {
                        _tmpRole = null
                    } else {
                        _tmpRole = _stmt.getText(3)
                    }
                    val _tmpContext : String?
                    if (_stmt.isNull(4)) {
                        _tmpContext = null
                    } else {
                        _tmpContext = _stmt.getText(4)
                    }
                    val _tmpDisplayName : String
                    _tmpDisplayName = _stmt.getText(5)
                    _item_1 = ParticipantData(_tmpSubject, _tmpLocal, _tmpApp,
                        _tmpRole, _tmpContext, _tmpDisplayName)
                    _map.put(_key, _item_1)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Same participant columns as loadEntryParticipants, but keyed by Long unitId through
     * DatabaseEntriesParticipantCrossRef. loadEntries calls it with one null placeholder per
     * unitId and afterwards requires every placeholder to have been replaced.
     */
    fun loadUnitParticipants(connection : SQLiteConnection,
                             _map : LongSparseArray<ParticipantData?>) {
        if (_map.isEmpty()) {
            return
        }
        if (_map.size() > 999) {
            recursiveFetchLongSparseArray(_map, false) {
                loadUnitParticipants(connection, it) }
            return
        }
        val _stringBuilder : StringBuilder = StringBuilder()
        _stringBuilder.append("SELECT `DatabaseParticipant`.`subject` AS `subject`," +
                "`DatabaseParticipant`.`isLocal` AS `isLocal`,`DatabaseParticipant`.`app` " +
                "AS `app`,`DatabaseParticipant`.`role` AS `role`," +
                "`DatabaseParticipant`.`context` AS `context`,`DatabaseParticipant`.`displayName` " +
                "AS `displayName`,_junction.`unitId` FROM `DatabaseEntriesParticipantCrossRef` AS " +
                "_junction INNER JOIN `DatabaseParticipant` ON (_junction.`subject` = " +
                "`DatabaseParticipant`.`subject`) WHERE _junction.`unitId` IN (")
        // Sparse keys are bound via StatementPool, with each bindSparse result becoming the next
        // argument position, as in the other LongSparseArray loaders.
        val _stmt : SQLiteStatement = StatementPool.prepareSparse(_map, _stringBuilder, ")", "toString(...)", connection)
        val _limit : Int = _map.size()
        var _argIndex : Int = 1
        for (_index in 0 until _limit) {
            _argIndex = StatementPool.bindSparse(_map, _index, _stmt, _argIndex, _argIndex, 1)
        }
        try {
            val _cursorIndexOfUnitId : Int = 6
            while (_stmt.step()) {
                val _tmpKey : Long = _stmt.getLong(_cursorIndexOfUnitId)
                if (_map.containsKey(_tmpKey)) {
                    val _tmpRelation : ParticipantData
                    val _tmpSubject : String
                    _tmpSubject = _stmt.getText(0)
                    val _tmpLocal : Boolean
                    _tmpLocal = _stmt.getLong(1).toInt() != 0
                    val _tmpApp : String?
                    if (_stmt.isNull(2)) {
                        _tmpApp = null
                    } else {
                        _tmpApp = _stmt.getText(2)
                    }
                    val _tmpRole : String?
                    if (_stmt.isNull(3)) {
                        _tmpRole = null
                    } else {
                        _tmpRole = _stmt.getText(3)
                    }
                    val _tmpContext : String?
                    if (_stmt.isNull(4)) {
                        _tmpContext = null
                    } else {
                        _tmpContext = _stmt.getText(4)
                    }
                    val _tmpDisplayName : String
                    _tmpDisplayName = _stmt.getText(5)
                    _tmpRelation = ParticipantData(_tmpSubject, _tmpLocal, _tmpApp,
                        _tmpRole, _tmpContext, _tmpDisplayName)
                    _map.put(_tmpKey, _tmpRelation)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Builds a participant menu for each entry id found in DatabaseParticipantMenu, paired with
     * the options whose parentId is that entry id. Only the entryId column is selected, so a menu
     * carries nothing but its id and its option list. Ids with no menu row keep null.
     */
    fun loadParticipantMenus(connection : SQLiteConnection,
                             _map : ArrayMap<String, ParticipantChangeData?>) {
        if (_map.isEmpty()) {
            return
        }
        if (_map.size > 999) {
            recursiveFetchArrayMap(_map, false) { loadParticipantMenus(connection,
                it) }
            return
        }
        val _stringBuilder : StringBuilder = StringBuilder()
        _stringBuilder.append("SELECT `entryId` FROM `DatabaseParticipantMenu` WHERE `entryId` IN (")
        val _inputSize : Int = _map.size
        val _stmt : SQLiteStatement = StatementPool.prepare(_stringBuilder, _inputSize, ")", "toString(...)", connection)
        var _argIndex : Int = 1
        for (_item: String in _map.keys) {
            _stmt.bindText(_argIndex, _item)
            _argIndex ++
        }
        try {
            val _cursorIndexOfEntryId : Int = getColumnIndex(_stmt, "entryId")
            if (_cursorIndexOfEntryId == -1) {
                return
            }
            // One empty option list per menu entry id, so getValue in the second pass always finds
            // a list.
            val _collectionChoiceOptionsData : ArrayMap<String, MutableList<OptionSource>> =
                ArrayMap(0)
            while (_stmt.step()) {
                val _tmpKey : String
                _tmpKey = _stmt.getText(0)
                if (!_collectionChoiceOptionsData.containsKey(_tmpKey)) {
                    val _item_1 : MutableList<OptionSource> =
                        ArrayList<OptionSource>()
                    _collectionChoiceOptionsData.put(_tmpKey, _item_1)
                }
            }
            // The rewind lets the second pass build menus after loadOptionItems has filled their
            // lists.
            _stmt.reset()
            // Options come from loadOptionItems, the direct parentId match, not from a junction
            // table.
            loadOptionItems(connection, _collectionChoiceOptionsData)
            while (_stmt.step()) {
                val _key : String = _stmt.getText(_cursorIndexOfEntryId)
                if (_map.containsKey(_key)) {
                    val _tmpParentEntryId : String
                    _tmpParentEntryId = _stmt.getText(0)
                    val _tmpMenu : ParticipantChangeMenu = ParticipantChangeMenu(_tmpParentEntryId)
                    val _tmpChoiceOptionsDataCollection : MutableList<OptionSource> =
                        _collectionChoiceOptionsData.getValue(_stmt.getText(0)) as
                                MutableList<OptionSource>
                    _map.put(_key, ParticipantChangeData(_tmpMenu,
                        _tmpChoiceOptionsDataCollection))
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Appends DatabaseRecordResult rows to their parent entry's list. isCreated is an integer
     * where non-zero means true, and resultMessage may be NULL.
     */
    fun loadRecordResults(connection : SQLiteConnection,
                          _map : ArrayMap<String, MutableList<RecordResultData>>) {
        if (_map.isEmpty()) {
            return
        }
        if (_map.size > 999) {
            recursiveFetchArrayMap(_map, true) { loadRecordResults(connection, it) }
            return
        }
        val _stringBuilder : StringBuilder = StringBuilder()
        _stringBuilder.append("SELECT `parentEntryId`,`recordReferenceId`,`isCreated`," +
                "`resultMessage` FROM `DatabaseRecordResult` WHERE `parentEntryId` IN (")
        val _inputSize : Int = _map.size
        val _stmt : SQLiteStatement = StatementPool.prepare(_stringBuilder, _inputSize, ")", "toString(...)", connection)
        var _argIndex : Int = 1
        for (_item: String in _map.keys) {
            _stmt.bindText(_argIndex, _item)
            _argIndex ++
        }
        try {
            val _cursorIndexOfParentEntryId : Int = getColumnIndex(_stmt, "parentEntryId")
            if (_cursorIndexOfParentEntryId == -1) {
                return
            }
            while (_stmt.step()) {
                val _tmpRelationCollection : MutableList<RecordResultData>? =
                    _map.get(_stmt.getText(_cursorIndexOfParentEntryId))
                if (_tmpRelationCollection != null) {
                    val _item_1 : RecordResultData
                    val _tmpParentEntryId : String
                    _tmpParentEntryId = _stmt.getText(0)
                    val _tmpRecordReferenceId : String
                    _tmpRecordReferenceId = _stmt.getText(1)
                    val _tmpIsCreated : Boolean
                    _tmpIsCreated = _stmt.getLong(2).toInt() != 0
                    val _tmpResultMessage : String?
                    if (_stmt.isNull(3)) {
                        _tmpResultMessage = null
                    } else {
                        _tmpResultMessage = _stmt.getText(3)
                    }
                    // The constructor takes resultMessage before isCreated, the reverse of their
                    // column order, so the two are swapped in this call. Any change to the query
                    // or the constructor has to keep this pairing.
                    _item_1 = RecordResultData(_tmpParentEntryId, _tmpRecordReferenceId,
                        _tmpResultMessage, _tmpIsCreated)
                    _tmpRelationCollection.add(_item_1)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Attaches at most one rich link per parent entry id by replacing the null placeholder. Every
     * text column except description is read as required, and a second row for the same parent
     * overwrites the first.
     */
    fun loadRichLinks(connection : SQLiteConnection,
                      _map : ArrayMap<String, RichLinkInput?>) {
        if (_map.isEmpty()) {
            return
        }
        if (_map.size > 999) {
            recursiveFetchArrayMap(_map, false) { loadRichLinks(connection, it) }
            return
        }
        val _stringBuilder : StringBuilder = StringBuilder()
        _stringBuilder.append("SELECT `imageId`,`title`,`url`,`assetUrl`,`mimeType`," +
                "`description`,`name`,`parentEntryId` FROM `DatabaseRichLink` WHERE " +
                "`parentEntryId` IN (")
        val _inputSize : Int = _map.size
        val _stmt : SQLiteStatement = StatementPool.prepare(_stringBuilder, _inputSize, ")", "toString(...)", connection)
        var _argIndex : Int = 1
        for (_item: String in _map.keys) {
            _stmt.bindText(_argIndex, _item)
            _argIndex ++
        }
        try {
            val _cursorIndexOfParentEntryId : Int = getColumnIndex(_stmt, "parentEntryId")
            if (_cursorIndexOfParentEntryId == -1) {
                return
            }
            while (_stmt.step()) {
                val _key : String = _stmt.getText(_cursorIndexOfParentEntryId)
                if (_map.containsKey(_key)) {
                    val _item_1 : RichLinkInput
                    val _tmpImageId : String
                    _tmpImageId = _stmt.getText(0)
                    val _tmpTitle : String
                    _tmpTitle = _stmt.getText(1)
                    val _tmpUrl : String
                    _tmpUrl = _stmt.getText(2)
                    val _tmpAssetUrl : String
                    _tmpAssetUrl = _stmt.getText(3)
                    val _tmpMimeType : String
                    _tmpMimeType = _stmt.getText(4)
                    val _tmpDescription : String?
                    if (_stmt.isNull(5)) {
                        _tmpDescription = null
                    } else {
                        _tmpDescription = _stmt.getText(5)
                    }
                    val _tmpName : String
                    _tmpName = _stmt.getText(6)
                    val _tmpParentEntryId : String
                    _tmpParentEntryId = _stmt.getText(7)
                    _item_1 = RichLinkInput(_tmpImageId, _tmpTitle, _tmpUrl, _tmpAssetUrl,
                        _tmpMimeType, _tmpDescription, _tmpName, _tmpParentEntryId)
                    _map.put(_key, _item_1)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Attaches one routing result per parent entry id. failureType and routingType go through
     * their converters, and failureReason is read as required text. The two estimated-wait columns
     * are combined into an optional EstimatedWaitTime.
     */
    fun loadRoutingResults(connection : SQLiteConnection,
                           _map : ArrayMap<String, RoutingResultData?>) {
        if (_map.isEmpty()) {
            return
        }
        if (_map.size > 999) {
            recursiveFetchArrayMap(_map, false) { loadRoutingResults(connection, it) }
            return
        }
        val _stringBuilder : StringBuilder = StringBuilder()
        _stringBuilder.append("SELECT `id`,`recordId`,`failureType`,`routingType`," +
                "`failureReason`,`parentEntryId`,`isEWTRequested`,`estimatedWaitTimeInSeconds` " +
                "FROM `DatabaseRoutingResult` WHERE `parentEntryId` IN (")
        val _inputSize : Int = _map.size
        val _stmt : SQLiteStatement = StatementPool.prepare(_stringBuilder, _inputSize, ")", "toString(...)", connection)
        var _argIndex : Int = 1
        for (_item: String in _map.keys) {
            _stmt.bindText(_argIndex, _item)
            _argIndex ++
        }
        try {
            val _cursorIndexOfParentEntryId : Int = getColumnIndex(_stmt, "parentEntryId")
            if (_cursorIndexOfParentEntryId == -1) {
                return
            }
            while (_stmt.step()) {
                val _key : String = _stmt.getText(_cursorIndexOfParentEntryId)
                if (_map.containsKey(_key)) {
                    val _item_1 : RoutingResultData
                    val _tmpId : String
                    _tmpId = _stmt.getText(0)
                    val _tmpRecordId : String
                    _tmpRecordId = _stmt.getText(1)
                    val _tmpFailureType : RoutingFailureType
                    _tmpFailureType = routingFailureTypeFromString(_stmt.getText(2))
                    val _tmpRoutingType : RoutingType
                    _tmpRoutingType = routingTypeFromString(_stmt.getText(3))
                    val _tmpFailureReason : String
                    _tmpFailureReason = _stmt.getText(4)
                    val _tmpParentEntryId : String
                    _tmpParentEntryId = _stmt.getText(5)
                    val _tmpEstimatedWaitTime : EstimatedWaitTime?
                    if (!(_stmt.isNull(6) && _stmt.isNull(7))) {
                        val _tmpIsEWTRequestedInt : Int?
                        if (_stmt.isNull(6)) {
                            _tmpIsEWTRequestedInt = null
                        } else {
                            _tmpIsEWTRequestedInt = _stmt.getLong(6).toInt()
                        }
                        val _tmpIsEWTRequested : Boolean?
                        if (_tmpIsEWTRequestedInt == null) {
                            _tmpIsEWTRequested = null
                        } else {
                            _tmpIsEWTRequested = _tmpIsEWTRequestedInt != 0
                        }
                        val _tmpEstimatedWaitTimeInSeconds : Int?
                        if (_stmt.isNull(7)) {
                            _tmpEstimatedWaitTimeInSeconds = null
                        } else {
                            _tmpEstimatedWaitTimeInSeconds = _stmt.getLong(7).toInt()
                        }
                        _tmpEstimatedWaitTime = EstimatedWaitTime(_tmpIsEWTRequested,
                            _tmpEstimatedWaitTimeInSeconds)
                    } else {
                        _tmpEstimatedWaitTime = null
                    }
                    _item_1 = RoutingResultData(_tmpId, _tmpRecordId, _tmpFailureType,
                        _tmpRoutingType, _tmpFailureReason, _tmpEstimatedWaitTime,
                        _tmpParentEntryId)
                    _map.put(_key, _item_1)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Attaches one routing work result per parent entry id, built from id, the converted workType
     * and the parent id. A repeated parent keeps only the last row.
     */
    fun loadRoutingWorkResults(connection : SQLiteConnection,
                               _map : ArrayMap<String, RoutingWorkData?>) {
        if (_map.isEmpty()) {
            return
        }
        if (_map.size > 999) {
            recursiveFetchArrayMap(_map, false) {
                loadRoutingWorkResults(connection, it) }
            return
        }
        val _stringBuilder : StringBuilder = StringBuilder()
        _stringBuilder.append("SELECT `id`,`workType`,`parentEntryId` FROM " +
                "`DatabaseRoutingWorkResult` WHERE `parentEntryId` IN (")
        val _inputSize : Int = _map.size
        val _stmt : SQLiteStatement = StatementPool.prepare(_stringBuilder, _inputSize, ")", "toString(...)", connection)
        var _argIndex : Int = 1
        for (_item: String in _map.keys) {
            _stmt.bindText(_argIndex, _item)
            _argIndex ++
        }
        try {
            val _cursorIndexOfParentEntryId : Int = getColumnIndex(_stmt, "parentEntryId")
            if (_cursorIndexOfParentEntryId == -1) {
                return
            }
            while (_stmt.step()) {
                val _key : String = _stmt.getText(_cursorIndexOfParentEntryId)
                if (_map.containsKey(_key)) {
                    val _item_1 : RoutingWorkData
                    val _tmpId : String
                    _tmpId = _stmt.getText(0)
                    val _tmpWorkType : RoutingWorkType
                    _tmpWorkType = routingWorkTypeFromString(_stmt.getText(1))
                    val _tmpParentEntryId : String
                    _tmpParentEntryId = _stmt.getText(2)
                    _item_1 = RoutingWorkData(_tmpId, _tmpWorkType, _tmpParentEntryId)
                    _map.put(_key, _item_1)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Fills one select input per Long section id from DatabaseSelectInput, together with its
     * options. Values start as null from loadSingleInputSectionsChoices and stay null for sections
     * with no select row. required is tri-state, while multipleSelection is a plain non-zero test.
     */
    fun loadSingleInputSections(connection : SQLiteConnection,
                                _map : LongSparseArray<FormInputSection?>) {
        if (_map.isEmpty()) {
            return
        }
        if (_map.size() > 999) {
            recursiveFetchLongSparseArray(_map, false) {
                loadSingleInputSections(connection, it) }
            return
        }
        val _stringBuilder : StringBuilder = StringBuilder()
        _stringBuilder.append("SELECT `parentSectionId`,`id`,`label`,`hintText`,`required`," +
                "`multipleSelection`,`selectedOptionIndex`,`inputType` FROM " +
                "`DatabaseSelectInput` WHERE `parentSectionId` IN (")
        val _stmt : SQLiteStatement = StatementPool.prepareSparse(_map, _stringBuilder, ")", "toString(...)", connection)
        val _limit : Int = _map.size()
        var _argIndex : Int = 1
        for (_index in 0 until _limit) {
            _argIndex = StatementPool.bindSparse(_map, _index, _stmt, _argIndex, _argIndex, 1)
        }
        try {
            val _cursorIndexOfParentSectionId : Int = getColumnIndex(_stmt,
                "parentSectionId")
            if (_cursorIndexOfParentSectionId == -1) {
                return
            }
            // Options are keyed by the row's parentSectionId in column 0, the same value as the
            // map key.
            val _collectionOptions : LongSparseArray<MutableList<OptionSource>> = LongSparseArray()
            while (_stmt.step()) {
                val _tmpKey : Long
                _tmpKey = _stmt.getLong(0)
                if (_collectionOptions.containsKey(_tmpKey)) {
                    continue
                }
                val _item_1 : MutableList<OptionSource> = ArrayList<OptionSource>()
                _collectionOptions.put(_tmpKey, _item_1)
            }
            // The rewind comes before loadFormOptionItems so the second pass can pair each select
            // row with its loaded options.
            _stmt.reset()
            loadFormOptionItems(connection, _collectionOptions)
            while (_stmt.step()) {
                val _tmpKey_1 : Long = _stmt.getLong(_cursorIndexOfParentSectionId)
                if (_map.containsKey(_tmpKey_1)) {
                    val _item : FormInputSection
                    val _tmpParentSectionId : Long
                    _tmpParentSectionId = _stmt.getLong(0)
                    val _tmpId : String
                    _tmpId = _stmt.getText(1)
                    val _tmpLabel : String
                    _tmpLabel = _stmt.getText(2)
                    val _tmpHintText : String?
                    if (_stmt.isNull(3)) {
                        _tmpHintText = null
                    } else {
                        _tmpHintText = _stmt.getText(3)
                    }
                    val _tmpRequiredInt : Int?
                    if (_stmt.isNull(4)) {
                        _tmpRequiredInt = null
                    } else {
                        _tmpRequiredInt = _stmt.getLong(4).toInt()
                    }
                    val _tmpRequired : Boolean?
                    if (_tmpRequiredInt == null) {
                        _tmpRequired = null
                    } else {
                        _tmpRequired = _tmpRequiredInt != 0
                    }
                    val _tmpMultipleSelection : Boolean
                    _tmpMultipleSelection = _stmt.getLong(5).toInt() != 0
                    val _tmpSelectedOptionIndex : Int?
                    if (_stmt.isNull(6)) {
                        _tmpSelectedOptionIndex = null
                    } else {
                        _tmpSelectedOptionIndex = _stmt.getLong(6).toInt()
                    }
                    val _tmpInputType : Input.InputType
                    _tmpInputType = inputTypeFromString(_stmt.getText(7))
                    val _tmp : SelectInputData = SelectInputData(_tmpParentSectionId, _tmpId,
                        _tmpLabel, _tmpHintText, _tmpRequired, _tmpMultipleSelection,
                        _tmpSelectedOptionIndex, _tmpInputType)
                    // Every parentSectionId from the first pass has a list, so this throw guards
                    // only against a row the first pass never saw.
                    val _tmpOptionsCollection : MutableList<OptionSource> =
                        _collectionOptions.get(_stmt.getLong(0))
                            ?: throw IllegalStateException("Required value was null.")
                    _item = FormInputSection(_tmp, _tmpOptionsCollection)
                    _map.put(_tmpKey_1, _item)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Appends one SingleInputSectionEntry per DatabaseSingleInputSection row to the form's list.
     * Each section id is looked up by three loaders at once (select, date picker and text), and
     * each slot is filled only if that kind of field exists, leaving the others null.
     * loadFormInputs calls it with one empty list per form parentEntryId.
     */
    fun loadSingleInputSectionsChoices(connection : SQLiteConnection,
                   _map : ArrayMap<String, MutableList<SingleInputSectionEntry>>) {
        if (_map.isEmpty()) {
            return
        }
        if (_map.size > 999) {
            recursiveFetchArrayMap(_map, true) {
                loadSingleInputSectionsChoices(connection, it) }
            return
        }
        val _stringBuilder : StringBuilder = StringBuilder()
        _stringBuilder.append("SELECT `parentEntryId`,`nextSectionInputId`,`submitForm`," +
                "`sectionType`,`id` FROM `DatabaseSingleInputSection` WHERE `parentEntryId` IN (")
        val _inputSize : Int = _map.size
        val _stmt : SQLiteStatement = StatementPool.prepare(_stringBuilder, _inputSize, ")", "toString(...)", connection)
        var _argIndex : Int = 1
        for (_item: String in _map.keys) {
            _stmt.bindText(_argIndex, _item)
            _argIndex ++
        }
        try {
            val _cursorIndexOfParentEntryId : Int = getColumnIndex(_stmt, "parentEntryId")
            if (_cursorIndexOfParentEntryId == -1) {
                return
            }
            val _collectionSelect : LongSparseArray<FormInputSection?> = LongSparseArray()
            val _collectionDate : LongSparseArray<FormInputFieldDate?> = LongSparseArray()
            val _collectionText : LongSparseArray<FormInputFieldText?> = LongSparseArray()
            while (_stmt.step()) {
                // Every section id gets a null placeholder in all three maps. These puts are not
                // guarded by containsKey, which is harmless because writing null over null changes
                // nothing.
                _collectionSelect.put(_stmt.getLong(4), null)
                _collectionDate.put(_stmt.getLong(4), null)
                _collectionText.put(_stmt.getLong(4), null)
            }
            // After the rewind the three field loaders each run one query for all the section ids,
            // and the second pass then reads their results.
            _stmt.reset()
            loadSingleInputSections(connection, _collectionSelect)
            loadDatePickerInputs(connection, _collectionDate)
            loadTextInputs(connection, _collectionText)
            while (_stmt.step()) {
                val _tmpRelationCollection : MutableList<SingleInputSectionEntry>? =
                    _map.get(_stmt.getText(_cursorIndexOfParentEntryId))
                if (_tmpRelationCollection != null) {
                    val _item_1 : SingleInputSectionEntry
                    val _tmpParentEntryId : String
                    _tmpParentEntryId = _stmt.getText(0)
                    val _tmpNextSectionInputId : String?
                    if (_stmt.isNull(1)) {
                        _tmpNextSectionInputId = null
                    } else {
                        _tmpNextSectionInputId = _stmt.getText(1)
                    }
                    // submitForm is tri-state: NULL gives null, 0 gives false, and any other value
                    // gives true.
                    val _tmpSubmitFormInt : Int?
                    if (_stmt.isNull(2)) {
                        _tmpSubmitFormInt = null
                    } else {
                        _tmpSubmitFormInt = _stmt.getLong(2).toInt()
                    }
                    val _tmpSubmitForm : Boolean?
                    if (_tmpSubmitFormInt == null) {
                        _tmpSubmitForm = null
                    } else {
                        _tmpSubmitForm = _tmpSubmitFormInt != 0
                    }
                    val _tmpSectionTypeString : String
                    _tmpSectionTypeString = _stmt.getText(3)
                    val _tmpSectionType : InputSection.SectionType
                    // Only "SingleInputSection" is accepted as a section type; any other stored
                    // text throws.
                    _tmpSectionType = when (_tmpSectionTypeString) {
                        "SingleInputSection" -> InputSection.SectionType.SingleInputSection
                        else -> throw IllegalArgumentException(("Can't convert value to enum, " +
                                "unknown value: " + _tmpSectionTypeString))
                    }
                    val _tmpId : Long
                    _tmpId = _stmt.getLong(4)
                    val _tmpFormInputSingleInputSection : SingleInputSectionData =
                        SingleInputSectionData(_tmpParentEntryId, _tmpNextSectionInputId,
                            _tmpSubmitForm, _tmpSectionType, _tmpId)
                    // Each get returns null for a section that lacks that kind of field, so
                    // usually only one or two of the three slots are set.
                    val _tmpOptionsCollection : FormInputSection? =
                        _collectionSelect.get(_stmt.getLong(4))
                    val _tmpDateFormInputEntry : FormInputFieldDate? =
                        _collectionDate.get(_stmt.getLong(4))
                    val _tmpTextFormInputEntry : FormInputFieldText? =
                        _collectionText.get(_stmt.getLong(4))
                    _item_1 = SingleInputSectionEntry(_tmpFormInputSingleInputSection,
                        _tmpOptionsCollection, _tmpDateFormInputEntry, _tmpTextFormInputEntry)
                    _tmpRelationCollection.add(_item_1)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Appends streaming tokens to the list of the message identifier they target. Tokens are added
     * in row order; nothing here sorts them by sequenceNumber or batchNumber. tokenType accepts
     * two names and throws on any other.
     */
    fun loadStreamingTokens(connection : SQLiteConnection,
                            _map : ArrayMap<String, MutableList<StreamingTokenEntity>>) {
        if (_map.isEmpty()) {
            return
        }
        if (_map.size > 999) {
            recursiveFetchArrayMap(_map, true) {
                loadStreamingTokens(connection, it) }
            return
        }
        val _stringBuilder : StringBuilder = StringBuilder()
        _stringBuilder.append("SELECT `tokenType`,`sequenceNumber`,`timestamp`," +
                "`targetMessageIdentifier`,`batchNumber`,`turnId`,`text`,`valid`,`reason` " +
                "FROM `DatabaseStreamingToken` WHERE `targetMessageIdentifier` IN (")
        val _inputSize : Int = _map.size
        val _stmt : SQLiteStatement = StatementPool.prepare(_stringBuilder, _inputSize, ")", "toString(...)", connection)
        var _argIndex : Int = 1
        for (_item: String in _map.keys) {
            _stmt.bindText(_argIndex, _item)
            _argIndex ++
        }
        try {
            val _cursorIndexOfTargetMessageIdentifier : Int = getColumnIndex(_stmt,
                "targetMessageIdentifier")
            if (_cursorIndexOfTargetMessageIdentifier == -1) {
                return
            }
            while (_stmt.step()) {
                val _tmpRelationCollection : MutableList<StreamingTokenEntity>? =
                    _map.get(_stmt.getText(_cursorIndexOfTargetMessageIdentifier))
                if (_tmpRelationCollection != null) {
                    val _item_1 : StreamingTokenEntity
                    val _tmpTokenTypeString : String
                    _tmpTokenTypeString = _stmt.getText(0)
                    val _tmpTokenType : StreamingTokenType
                    _tmpTokenType = when (_tmpTokenTypeString) {
                        "StreamingTokenValidation" -> StreamingTokenType.StreamingTokenValidation
                        "MessageStreamingToken" -> StreamingTokenType.MessageStreamingToken
                        else -> throw IllegalArgumentException(("Can't convert value to enum, " +
                                "unknown value: " + _tmpTokenTypeString))
                    }
                    val _tmpSequenceNumber : Int
                    _tmpSequenceNumber = _stmt.getLong(1).toInt()
                    val _tmpTimestamp : Long
                    _tmpTimestamp = _stmt.getLong(2)
                    val _tmpTargetMessageIdentifier : String
                    _tmpTargetMessageIdentifier = _stmt.getText(3)
                    val _tmpBatchNumber : Int
                    _tmpBatchNumber = _stmt.getLong(4).toInt()
                    val _tmpTurnId : String
                    _tmpTurnId = _stmt.getText(5)
                    val _tmpText : String?
                    if (_stmt.isNull(6)) {
                        _tmpText = null
                    } else {
                        _tmpText = _stmt.getText(6)
                    }
                    val _tmpValidationResult : StreamingTokenValidationResult?
                    if (!(_stmt.isNull(7) && _stmt.isNull(8))) {
                        val _tmpValid : Boolean
                        _tmpValid = _stmt.getLong(7).toInt() != 0
                        val _tmpReason : String?
                        if (_stmt.isNull(8)) {
                            _tmpReason = null
                        } else {
                            _tmpReason = _stmt.getText(8)
                        }
                        _tmpValidationResult = StreamingTokenValidationResult(_tmpValid,
                            _tmpReason)
                    } else {
                        _tmpValidationResult = null
                    }
                    _item_1 = StreamingTokenEntity(_tmpTokenType, _tmpSequenceNumber,
                        _tmpTimestamp, _tmpTargetMessageIdentifier, _tmpBatchNumber, _tmpTurnId,
                        _tmpText, _tmpValidationResult)
                    _tmpRelationCollection.add(_item_1)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Fills one text input per Long section id from DatabaseTextInput by replacing null
     * placeholders. Most columns are optional, and each optional enum is converted only when
     * present. textInputType is parsed inline and accepts only "Singleline" and "Multiline".
     */
    fun loadTextInputs(connection : SQLiteConnection,
                       _map : LongSparseArray<FormInputFieldText?>) {
        if (_map.isEmpty()) {
            return
        }
        if (_map.size() > 999) {
            recursiveFetchLongSparseArray(_map, false) {
                loadTextInputs(connection, it) }
            return
        }
        val _stringBuilder : StringBuilder = StringBuilder()
        _stringBuilder.append("SELECT `parentSectionId`,`id`,`label`,`hintText`,`required`," +
                "`textInputType`,`placeholder`,`prefixText`,`maximumCharacterCount`," +
                "`textContentType`,`keyboardType`,`inputType` FROM `DatabaseTextInput` WHERE " +
                "`parentSectionId` IN (")
        val _stmt : SQLiteStatement = StatementPool.prepareSparse(_map, _stringBuilder, ")", "toString(...)", connection)
        val _limit : Int = _map.size()
        var _argIndex : Int = 1
        for (_index in 0 until _limit) {
            _argIndex = StatementPool.bindSparse(_map, _index, _stmt, _argIndex, _argIndex, 1)
        }
        try {
            val _cursorIndexOfParentSectionId : Int = getColumnIndex(_stmt,
                "parentSectionId")
            if (_cursorIndexOfParentSectionId == -1) {
                return
            }
            while (_stmt.step()) {
                val _tmpKey : Long = _stmt.getLong(_cursorIndexOfParentSectionId)
                if (_map.containsKey(_tmpKey)) {
                    val _tmpRelation : FormInputFieldText
                    val _tmpParentSectionId : Long
                    _tmpParentSectionId = _stmt.getLong(0)
                    val _tmpId : String
                    _tmpId = _stmt.getText(1)
                    val _tmpLabel : String
                    _tmpLabel = _stmt.getText(2)
                    val _tmpHintText : String?
                    if (_stmt.isNull(3)) {
                        _tmpHintText = null
                    } else {
                        _tmpHintText = _stmt.getText(3)
                    }
                    val _tmpRequiredInt : Int?
                    if (_stmt.isNull(4)) {
                        _tmpRequiredInt = null
                    } else {
                        _tmpRequiredInt = _stmt.getLong(4).toInt()
                    }
                    val _tmpRequired : Boolean?
                    if (_tmpRequiredInt == null) {
                        _tmpRequired = null
                    } else {
                        _tmpRequired = _tmpRequiredInt != 0
                    }
                    val _tmpTextInputType : Input.TextInput.TextInputType?
                    if (_stmt.isNull(5)) {
                        _tmpTextInputType = null
                    } else {
                        val _tmpTextInputTypeString : String = _stmt.getText(5)
                        _tmpTextInputType = when (_tmpTextInputTypeString) {
                            "Singleline" -> Input.TextInput.TextInputType.Singleline
                            "Multiline" -> Input.TextInput.TextInputType.Multiline
                            else -> throw IllegalArgumentException(("Can't convert value to " +
                                    "enum, unknown value: " + _tmpTextInputTypeString))
                        }
                    }
                    val _tmpPlaceholder : String?
                    if (_stmt.isNull(6)) {
                        _tmpPlaceholder = null
                    } else {
                        _tmpPlaceholder = _stmt.getText(6)
                    }
                    val _tmpPrefixText : String?
                    if (_stmt.isNull(7)) {
                        _tmpPrefixText = null
                    } else {
                        _tmpPrefixText = _stmt.getText(7)
                    }
                    // maximumCharacterCount is optional and narrowed to Int when present.
                    val _tmpMaximumCharacterCount : Int?
                    if (_stmt.isNull(8)) {
                        _tmpMaximumCharacterCount = null
                    } else {
                        _tmpMaximumCharacterCount = _stmt.getLong(8).toInt()
                    }
                    // Column 9 goes to the content-type converter and column 10 to the keyboard
                    // converter. Names shared by both, such as "URL", still land in the right enum
                    // because each column has its own converter.
                    val _tmpTextContentType : Input.TextInput.TextContentType?
                    if (_stmt.isNull(9)) {
                        _tmpTextContentType = null
                    } else {
                        _tmpTextContentType = textContentTypeFromString(_stmt.getText(9))
                    }
                    val _tmpKeyboardType : Input.TextInput.TextKeyboardType?
                    if (_stmt.isNull(10)) {
                        _tmpKeyboardType = null
                    } else {
                        _tmpKeyboardType = keyboardTypeFromString(_stmt.getText(10))
                    }
                    val _tmpInputType : Input.InputType
                    _tmpInputType = inputTypeFromString(_stmt.getText(11))
                    _tmpRelation = FormInputFieldText(_tmpParentSectionId, _tmpId, _tmpLabel,
                        _tmpHintText, _tmpRequired, _tmpTextInputType, _tmpPlaceholder,
                        _tmpPrefixText, _tmpMaximumCharacterCount, _tmpTextContentType,
                        _tmpKeyboardType, _tmpInputType)
                    _map.put(_tmpKey, _tmpRelation)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Attaches an UnknownEntry per parent entry id, built only from the row's id and parent id. A
     * repeated parent keeps the last row.
     */
    fun loadUnknownEntries(connection : SQLiteConnection,
                           _map : ArrayMap<String, UnknownEntry?>) {
        if (_map.isEmpty()) {
            return
        }
        if (_map.size > 999) {
            recursiveFetchArrayMap(_map, false) {
                loadUnknownEntries(connection, it) }
            return
        }
        val _stringBuilder : StringBuilder = StringBuilder()
        _stringBuilder.append("SELECT `id`,`parentEntryId` FROM `DatabaseUnknownEntry` WHERE " +
                "`parentEntryId` IN (")
        val _inputSize : Int = _map.size
        val _stmt : SQLiteStatement = StatementPool.prepare(_stringBuilder, _inputSize, ")", "toString(...)", connection)
        var _argIndex : Int = 1
        for (_item: String in _map.keys) {
            _stmt.bindText(_argIndex, _item)
            _argIndex ++
        }
        try {
            val _cursorIndexOfParentEntryId : Int = getColumnIndex(_stmt, "parentEntryId")
            if (_cursorIndexOfParentEntryId == -1) {
                return
            }
            while (_stmt.step()) {
                val _key : String = _stmt.getText(_cursorIndexOfParentEntryId)
                if (_map.containsKey(_key)) {
                    val _item_1 : UnknownEntry
                    val _tmpId : String
                    _tmpId = _stmt.getText(0)
                    val _tmpParentEntryId : String
                    _tmpParentEntryId = _stmt.getText(1)
                    _item_1 = UnknownEntry(_tmpId, _tmpParentEntryId)
                    _map.put(_key, _item_1)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Attaches one web view per parent entry id. url and formattedUrl are nullable text parsed by
     * UriConverter.parse, which receives null when the column is NULL. queryParams and pathParams
     * are read as text and turned into maps by MapConverter.toMap.
     */
    fun loadWebViews(connection : SQLiteConnection,
                     _map : ArrayMap<String, WebViewInput?>) {
        if (_map.isEmpty()) {
            return
        }
        if (_map.size > 999) {
            recursiveFetchArrayMap(_map, false) { loadWebViews(connection, it) }
            return
        }
        val _stringBuilder : StringBuilder = StringBuilder()
        _stringBuilder.append("SELECT `id`,`title`,`url`,`queryParams`,`pathParams`," +
                "`parentEntryId`,`formattedUrl` FROM `DatabaseWebView` WHERE " +
                "`parentEntryId` IN (")
        val _inputSize : Int = _map.size
        val _stmt : SQLiteStatement = StatementPool.prepare(_stringBuilder, _inputSize, ")", "toString(...)", connection)
        var _argIndex : Int = 1
        for (_item: String in _map.keys) {
            _stmt.bindText(_argIndex, _item)
            _argIndex ++
        }
        try {
            val _cursorIndexOfParentEntryId : Int = getColumnIndex(_stmt, "parentEntryId")
            if (_cursorIndexOfParentEntryId == -1) {
                return
            }
            while (_stmt.step()) {
                val _key : String = _stmt.getText(_cursorIndexOfParentEntryId)
                if (_map.containsKey(_key)) {
                    val _item_1 : WebViewInput
                    val _tmpId : String
                    _tmpId = _stmt.getText(0)
                    val _tmpTitle : String
                    _tmpTitle = _stmt.getText(1)
                    val _tmp : String?
                    if (_stmt.isNull(2)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.getText(2)
                    }
                    // parse is handed the possibly null text directly, so the converter decides
                    // what a missing URL becomes.
                    val _tmpUrl : Uri? = UriConverter.parse(_tmp)
                    val _tmpQueryParams : Map<String, String> = MapConverter.toMap(_stmt.getText(3))
                    val _tmpPathParams : Map<String, String> = MapConverter.toMap(_stmt.getText(4))
                    val _tmpParentEntryId : String
                    _tmpParentEntryId = _stmt.getText(5)
                    val _tmpFormattedUrl : Uri?
                    val _tmp_1 : String?
                    if (_stmt.isNull(6)) {
                        _tmp_1 = null
                    } else {
                        _tmp_1 = _stmt.getText(6)
                    }
                    _tmpFormattedUrl = UriConverter.parse(_tmp_1)
                    _item_1 = WebViewInput(_tmpId, _tmpTitle, _tmpUrl, _tmpQueryParams,
                        _tmpPathParams, _tmpParentEntryId, _tmpFormattedUrl)
                    _map.put(_key, _item_1)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Attaches a single attachment per parent entry id for both message loaders. When one entry
     * has several attachment rows, only the last is kept; loadAttachmentLists runs the same query
     * but keeps them all.
     */
    fun loadAttachments(connection : SQLiteConnection, _map : ArrayMap<String,
            AttachmentInput?>) {
        if (_map.isEmpty()) {
            return
        }
        if (_map.size > 999) {
            recursiveFetchArrayMap(_map, false) {
                loadAttachments(connection, it) }
            return
        }
        val _stringBuilder : StringBuilder = StringBuilder()
        _stringBuilder.append("SELECT `id`,`name`,`mimeType`,`url`,`parentEntryId` FROM " +
                "`DatabaseAttachment` WHERE `parentEntryId` IN (")
        val _inputSize : Int = _map.size
        val _stmt : SQLiteStatement = StatementPool.prepare(_stringBuilder, _inputSize, ")", "toString(...)", connection)
        var _argIndex : Int = 1
        for (_item: String in _map.keys) {
            _stmt.bindText(_argIndex, _item)
            _argIndex ++
        }
        try {
            val _cursorIndexOfParentEntryId : Int = getColumnIndex(_stmt, "parentEntryId")
            if (_cursorIndexOfParentEntryId == -1) {
                return
            }
            while (_stmt.step()) {
                val _key : String = _stmt.getText(_cursorIndexOfParentEntryId)
                if (_map.containsKey(_key)) {
                    val _item_1 : AttachmentInput
                    val _tmpId : String
                    _tmpId = _stmt.getText(0)
                    val _tmpName : String
                    _tmpName = _stmt.getText(1)
                    val _tmpMimeType : String
                    _tmpMimeType = _stmt.getText(2)
                    val _tmpUrl : String?
                    if (_stmt.isNull(3)) {
                        _tmpUrl = null
                    } else {
                        _tmpUrl = _stmt.getText(3)
                    }
                    val _tmpParentEntryId : String
                    _tmpParentEntryId = _stmt.getText(4)
                    _item_1 = AttachmentInput(_tmpId, _tmpName, _tmpMimeType, _tmpUrl,
                        _tmpParentEntryId)
                    _map.put(_key, _item_1)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Same query and columns as loadAttachments, but the values are lists and every row is
     * appended, so a carousel keeps all of its attachments. url is the only optional column.
     */
    fun loadAttachmentLists(connection : SQLiteConnection,
                           _map : ArrayMap<String, MutableList<AttachmentInput>>) {
        if (_map.isEmpty()) {
            return
        }
        if (_map.size > 999) {
            recursiveFetchArrayMap(_map, true) {
                loadAttachmentLists(connection, it) }
            return
        }
        val _stringBuilder : StringBuilder = StringBuilder()
        _stringBuilder.append("SELECT `id`,`name`,`mimeType`,`url`,`parentEntryId` FROM " +
                "`DatabaseAttachment` WHERE `parentEntryId` IN (")
        val _inputSize : Int = _map.size
        val _stmt : SQLiteStatement = StatementPool.prepare(_stringBuilder, _inputSize, ")", "toString(...)", connection)
        var _argIndex : Int = 1
        for (_item: String in _map.keys) {
            _stmt.bindText(_argIndex, _item)
            _argIndex ++
        }
        try {
            val _cursorIndexOfParentEntryId : Int = getColumnIndex(_stmt, "parentEntryId")
            if (_cursorIndexOfParentEntryId == -1) {
                return
            }
            while (_stmt.step()) {
                val _tmpRelationCollection : MutableList<AttachmentInput>? =
                    _map.get(_stmt.getText(_cursorIndexOfParentEntryId))
                if (_tmpRelationCollection != null) {
                    val _item_1 : AttachmentInput
                    val _tmpId : String
                    _tmpId = _stmt.getText(0)
                    val _tmpName : String
                    _tmpName = _stmt.getText(1)
                    val _tmpMimeType : String
                    _tmpMimeType = _stmt.getText(2)
                    val _tmpUrl : String?
                    if (_stmt.isNull(3)) {
                        _tmpUrl = null
                    } else {
                        _tmpUrl = _stmt.getText(3)
                    }
                    val _tmpParentEntryId : String
                    _tmpParentEntryId = _stmt.getText(4)
                    _item_1 = AttachmentInput(_tmpId, _tmpName, _tmpMimeType, _tmpUrl,
                        _tmpParentEntryId)
                    _tmpRelationCollection.add(_item_1)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Builds a carousel for each entry id present in DatabaseCarousel, with its interactive items
     * and its attachment list, both keyed by the same parentEntryId. Only parentEntryId is
     * selected, so the carousel object carries nothing else. Entry ids with no carousel row keep
     * their null placeholder.
     */
    fun loadCarousels(
        connection : SQLiteConnection,
        _map : ArrayMap<String, ChoicesInputGroup?>
    ) {
        if (_map.isEmpty()) {
            return
        }
        if (_map.size > 999) {
            recursiveFetchArrayMap(_map, false) { loadCarousels(connection,
                it) }
            return
        }

        val _stringBuilder : StringBuilder = StringBuilder()
        _stringBuilder.append("SELECT `parentEntryId` FROM `DatabaseCarousel` WHERE " +
                "`parentEntryId` IN (")
        val _inputSize : Int = _map.size
        val _stmt : SQLiteStatement = StatementPool.prepare(_stringBuilder, _inputSize, ")", "toString(...)", connection)
        var _argIndex : Int = 1
        for (_item: String in _map.keys) {
            _stmt.bindText(_argIndex, _item)
            _argIndex ++
        }
        try {
            val _cursorIndexOfParentEntryId : Int = getColumnIndex(_stmt, "parentEntryId")
            if (_cursorIndexOfParentEntryId == -1) {
                return
            }
            val _collectionChoicesInput : ArrayMap<String, MutableList<ChoicesResponseEntry>> =
                ArrayMap(0)
            val _collectionAttachmentInput : ArrayMap<String, MutableList<AttachmentInput>> =
                ArrayMap(0)
            // The first pass gives each carousel id an empty list in both child maps, so both
            // getValue calls later succeed even for a carousel with no items or attachments.
            while (_stmt.step()) {
                var item : String = _stmt.getText(0)
                if (!_collectionChoicesInput.containsKey(item)) {
                    val _item : MutableList<ChoicesResponseEntry> =
                        ArrayList<ChoicesResponseEntry>()
                    _collectionChoicesInput.put(item, _item)
                }
                item = _stmt.getText(0)
                if (!_collectionAttachmentInput.containsKey(item)) {
                    val _item_1 : MutableList<AttachmentInput> =
                        ArrayList<AttachmentInput>()
                    _collectionAttachmentInput.put(item, _item_1)
                }
            }
            _stmt.reset()
            // The items loader runs its own nested option load before returning, so the item lists
            // are complete when the second pass uses them.
            loadItemsWithInteractions(connection, _collectionChoicesInput)
            loadAttachmentLists(connection, _collectionAttachmentInput)
            while (_stmt.step()) {
                val _key : String = _stmt.getText(_cursorIndexOfParentEntryId)
                if (_map.containsKey(_key)) {
                    val _item_2 : ChoicesInputGroup
                    val _tmpParentEntryId : String
                    _tmpParentEntryId = _stmt.getText(0)
                    val _tmp : CarouselData = CarouselData(_tmpParentEntryId)
                    val _tmpChoicesCollection : MutableList<ChoicesResponseEntry> =
                        _collectionChoicesInput.getValue(_stmt.getText(0)) as
                                MutableList<ChoicesResponseEntry>
                    val _tmpAttachmentsCollection : MutableList<AttachmentInput> =
                        _collectionAttachmentInput.getValue(_stmt.getText(0)) as
                                MutableList<AttachmentInput>
                    _item_2 = ChoicesInputGroup(_tmp, _tmpChoicesCollection,
                        _tmpAttachmentsCollection)
                    _map.put(_key, _item_2)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Appends citations to their parent entry's list. Each citation needs a cited reference and
     * may have cited details; both are keyed by the citation's Long id from column 1.
     */
    fun loadCitations(connection : SQLiteConnection,
                        _map : ArrayMap<String, MutableList<CitationInput>>) {
        if (_map.isEmpty()) {
            return
        }
        if (_map.size > 999) {
            recursiveFetchArrayMap(_map, true) { loadCitations(connection, it) }
            return
        }
        val _stringBuilder : StringBuilder = StringBuilder()
        _stringBuilder.append("SELECT `parentEntryId`,`id` FROM `DatabaseCitation` WHERE " +
                "`parentEntryId` IN (")
        val _inputSize : Int = _map.size
        val _stmt : SQLiteStatement = StatementPool.prepare(_stringBuilder, _inputSize, ")", "toString(...)", connection)
        var _argIndex : Int = 1
        for (_item: String in _map.keys) {
            _stmt.bindText(_argIndex, _item)
            _argIndex ++
        }
        try {
            val _cursorIndexOfParentEntryId : Int = getColumnIndex(_stmt, "parentEntryId")
            if (_cursorIndexOfParentEntryId == -1) {
                return
            }
            val _collectionCitedReference : LongSparseArray<CitedReferenceEntity?> = LongSparseArray()
            val _collectionCitedDetails : LongSparseArray<CitedDetailsInput?> = LongSparseArray()
            while (_stmt.step()) {
                // Each citation id gets a null placeholder in both maps; the loaders below replace
                // the placeholders they find rows for.
                _collectionCitedReference.put(_stmt.getLong(1), null)
                _collectionCitedDetails.put(_stmt.getLong(1), null)
            }
            _stmt.reset()
            loadCitedReferences(connection, _collectionCitedReference)
            loadCitedDetails(connection, _collectionCitedDetails)
            while (_stmt.step()) {
                val _tmpRelationCollection : MutableList<CitationInput>? =
                    _map.get(_stmt.getText(_cursorIndexOfParentEntryId))
                if (_tmpRelationCollection != null) {
                    val _item_1 : CitationInput
                    val _tmpCitationParentEntryId : String
                    _tmpCitationParentEntryId = _stmt.getText(0)
                    val _tmpCitationId : Long
                    _tmpCitationId = _stmt.getLong(1)
                    val _tmpCitation : CitationEntity = CitationEntity(_tmpCitationParentEntryId,
                            _tmpCitationId)
                    val _tmpCitedReferenceCollection : CitedReferenceEntity? =
                        _collectionCitedReference.get(_stmt.getLong(1))
                    // A citation whose id matched no DatabaseCitedReference row still holds the
                    // null placeholder, so the load stops with IllegalStateException instead of
                    // producing a citation without a reference. Missing details, by contrast, are
                    // allowed and stay null.
                    if (_tmpCitedReferenceCollection == null) {
                        throw IllegalStateException("Relationship item 'citedReference' was " +
                                "expected to be NON-NULL but is NULL in " +
                                "@Relation involving a parent column named 'id' and entityColumn " +
                                "named 'parentId'.")
                    }
                    val _tmpDetailsCollection : CitedDetailsInput? =
                        _collectionCitedDetails.get(_stmt.getLong(1))
                    _item_1 = CitationInput(_tmpCitation, _tmpCitedReferenceCollection,
                        _tmpDetailsCollection)
                    _tmpRelationCollection.add(_item_1)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Attaches cited details to each citation id, matched on parentId, together with their inline
     * metadata. citedDetailsType accepts only "InlineMetadata". A citation id with no details row
     * keeps null, which loadCitations accepts.
     */
    fun loadCitedDetails(connection : SQLiteConnection,
                         _map : LongSparseArray<CitedDetailsInput?>) {
        if (_map.isEmpty()) {
            return
        }
        if (_map.size() > 999) {
            recursiveFetchLongSparseArray(_map, false) {
                loadCitedDetails(connection, it) }
            return
        }
        val _stringBuilder : StringBuilder = StringBuilder()
        _stringBuilder.append("SELECT `parentId`,`citedDetailsType` FROM `DatabaseCitedDetails` " +
                "WHERE `parentId` IN (")
        val _stmt : SQLiteStatement = StatementPool.prepareSparse(_map, _stringBuilder, ")", "toString(...)", connection)
        val _limit : Int = _map.size()
        var _argIndex : Int = 1
        for (_index in 0 until _limit) {
            _argIndex = StatementPool.bindSparse(_map, _index, _stmt, _argIndex, _argIndex, 1)
        }
        try {
            val _cursorIndexOfParentId : Int = getColumnIndex(_stmt, "parentId")
            if (_cursorIndexOfParentId == -1) {
                return
            }
            // Keyed by the details row's parentId from column 0; that same value is what
            // loadCitedInlineMetadata matches on.
            val _collectionInputMetadata : LongSparseArray<MutableList<InlineMetadataInput>> = LongSparseArray()
            while (_stmt.step()) {
                val _tmpKey : Long
                _tmpKey = _stmt.getLong(0)
                if (_collectionInputMetadata.containsKey(_tmpKey)) {
                    continue
                }
                val _item_1 : MutableList<InlineMetadataInput> =
                    ArrayList<InlineMetadataInput>()
                _collectionInputMetadata.put(_tmpKey, _item_1)
            }
            // The rewind is needed so the second pass can attach the metadata lists that
            // loadCitedInlineMetadata filled.
            _stmt.reset()
            loadCitedInlineMetadata(connection, _collectionInputMetadata)
            while (_stmt.step()) {
                val _tmpKey_1 : Long = _stmt.getLong(_cursorIndexOfParentId)
                if (_map.containsKey(_tmpKey_1)) {
                    val _item : CitedDetailsInput
                    val _tmpParentId : Long
                    _tmpParentId = _stmt.getLong(0)
                    val _tmpCitedDetailsTypeString : String
                    _tmpCitedDetailsTypeString = _stmt.getText(1)
                    val _tmpCitedDetailsType : CitedDetailsType
                    _tmpCitedDetailsType = when (_tmpCitedDetailsTypeString) {
                        "InlineMetadata" -> CitedDetailsType.InlineMetadata
                        else -> throw IllegalArgumentException(("Can't convert value to " +
                                "enum, unknown value: " + _tmpCitedDetailsTypeString))
                    }
                    val _tmpDetails : CitedDetailsEntity =
                        CitedDetailsEntity(_tmpParentId, _tmpCitedDetailsType)
                    val _tmpInputCitationMetadata : MutableList<InlineMetadataInput> =
                        _collectionInputMetadata.get(_stmt.getLong(0))
                            ?: throw IllegalStateException("Required value was null.")
                    _item = CitedDetailsInput(_tmpDetails, _tmpInputCitationMetadata)
                    _map.put(_tmpKey_1, _item)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Appends inline metadata rows to the list for their parentId. citedLocationOffset is narrowed
     * to Int, and the row id stays a Long.
     */
    fun loadCitedInlineMetadata(connection : SQLiteConnection,
                                _map : LongSparseArray<MutableList<InlineMetadataInput>>) {
        if (_map.isEmpty()) {
            return
        }
        if (_map.size() > 999) {
            recursiveFetchLongSparseArray(_map, true) {
                loadCitedInlineMetadata(connection, it) }
            return
        }
        val _stringBuilder : StringBuilder = StringBuilder()
        _stringBuilder.append("SELECT `parentId`,`citedLocationOffset`,`id`," +
                "`claimStartOffset`,`claimEndOffset` FROM `DatabaseCitedInlineMetadata` " +
                "WHERE `parentId` IN (")
        val _stmt : SQLiteStatement = StatementPool.prepareSparse(_map, _stringBuilder, ")", "toString(...)", connection)
        val _limit : Int = _map.size()
        var _argIndex : Int = 1
        for (_index in 0 until _limit) {
            _argIndex = StatementPool.bindSparse(_map, _index, _stmt, _argIndex, _argIndex, 1)
        }
        try {
            val _cursorIndexOfParentId : Int = getColumnIndex(_stmt, "parentId")
            if (_cursorIndexOfParentId == -1) {
                return
            }
            while (_stmt.step()) {
                val _tmpRelationCollection : MutableList<InlineMetadataInput>? =
                    _map.get(_stmt.getLong(_cursorIndexOfParentId))
                if (_tmpRelationCollection != null) {
                    val _item : InlineMetadataInput
                    val _tmpParentId : Long
                    _tmpParentId = _stmt.getLong(0)
                    val _tmpCitedLocationOffset : Int
                    _tmpCitedLocationOffset = _stmt.getLong(1).toInt()
                    val _tmpId : Long
                    _tmpId = _stmt.getLong(2)
                    val _tmpClaim : CitationClaim?
                    if (!(_stmt.isNull(3) && _stmt.isNull(4))) {
                        val _tmpClaimStartOffset : Int
                        _tmpClaimStartOffset = _stmt.getLong(3).toInt()
                        val _tmpClaimEndOffset : Int
                        _tmpClaimEndOffset = _stmt.getLong(4).toInt()
                        _tmpClaim = CitationClaim(_tmpClaimStartOffset, _tmpClaimEndOffset)
                    } else {
                        _tmpClaim = null
                    }
                    _item = InlineMetadataInput(_tmpParentId, _tmpClaim, _tmpCitedLocationOffset,
                        _tmpId)
                    _tmpRelationCollection.add(_item)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Attaches one cited reference per citation id. citedReferenceType accepts only "Link", and
     * url is required, while recordId and label are optional. Ids left at null here make
     * loadCitations throw.
     */
    fun loadCitedReferences(
        connection : SQLiteConnection,
        _map : LongSparseArray<CitedReferenceEntity?>
    ) {
        if (_map.isEmpty()) {
            return
        }
        if (_map.size() > 999) {
            recursiveFetchLongSparseArray(_map, false) {
                loadCitedReferences(connection, it)
            }
            return
        }
        val _stringBuilder : StringBuilder = StringBuilder()
        _stringBuilder.append("SELECT `parentId`,`citedReferenceType`,`url`,`recordId`,`label` " +
                "FROM `DatabaseCitedReference` WHERE `parentId` IN (")
        val _stmt : SQLiteStatement = StatementPool.prepareSparse(_map, _stringBuilder, ")", "toString(...)", connection)
        val _limit : Int = _map.size()
        var _argIndex : Int = 1
        for (_index in 0 until _limit) {
            _argIndex = StatementPool.bindSparse(_map, _index, _stmt, _argIndex, _argIndex, 1)
        }
        try {
            val _cursorIndexOfParentId : Int = getColumnIndex(_stmt, "parentId")
            if (_cursorIndexOfParentId == -1) {
                return
            }
            while (_stmt.step()) {
                val _tmpKey : Long = _stmt.getLong(_cursorIndexOfParentId)
                if (_map.containsKey(_tmpKey)) {
                    val _item : CitedReferenceEntity
                    val _tmpParentId : Long
                    _tmpParentId = _stmt.getLong(0)
                    val _tmpCitedReferenceTypeString : String
                    _tmpCitedReferenceTypeString = _stmt.getText(1)
                    val _tmpCitedReferenceType : CitedReferenceType
                    _tmpCitedReferenceType = when (_tmpCitedReferenceTypeString) {
                        "Link" -> CitedReferenceType.Link
                        else -> throw IllegalArgumentException(("Can't convert value to " +
                                "enum, unknown value: " + _tmpCitedReferenceTypeString))
                    }
                    val _tmpUrl : String
                    _tmpUrl = _stmt.getText(2)
                    val _tmpRecordId : String?
                    if (_stmt.isNull(3)) {
                        _tmpRecordId = null
                    } else {
                        _tmpRecordId = _stmt.getText(3)
                    }
                    val _tmpLabel : String?
                    if (_stmt.isNull(4)) {
                        _tmpLabel = null
                    } else {
                        _tmpLabel = _stmt.getText(4)
                    }
                    _item =
                        CitedReferenceEntity(_tmpParentId, _tmpCitedReferenceType, _tmpUrl,
                            _tmpRecordId, _tmpLabel)
                    _map.put(_tmpKey, _item)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Fills one date picker per Long section id. required is tri-state. dateFormat and the three
     * date bounds are kept as the stored text without parsing, and each is null when its column is
     * NULL.
     */
    fun loadDatePickerInputs(connection : SQLiteConnection,
                             _map : LongSparseArray<FormInputFieldDate?>) {
        if (_map.isEmpty()) {
            return
        }
        if (_map.size() > 999) {
            recursiveFetchLongSparseArray(_map, false) {
                loadDatePickerInputs(connection, it) }
            return
        }
        val _stringBuilder : StringBuilder = StringBuilder()
        _stringBuilder.append("SELECT `parentSectionId`,`id`,`label`,`hintText`,`required`," +
                "`dateFormat`,`startDate`,`minimumDate`,`maximumDate`,`inputType` FROM " +
                "`DatabaseDatePickerInput` WHERE `parentSectionId` IN (")
        val _stmt : SQLiteStatement = StatementPool.prepareSparse(_map, _stringBuilder, ")", "toString(...)", connection)
        val _limit : Int = _map.size()
        var _argIndex : Int = 1
        for (_index in 0 until _limit) {
            _argIndex = StatementPool.bindSparse(_map, _index, _stmt, _argIndex, _argIndex, 1)
        }
        try {
            val _cursorIndexOfParentSectionId : Int = getColumnIndex(_stmt,
                "parentSectionId")
            if (_cursorIndexOfParentSectionId == -1) {
                return
            }
            while (_stmt.step()) {
                val _key : Long = _stmt.getLong(_cursorIndexOfParentSectionId)
                if (_map.containsKey(_key)) {
                    val _tmpRelation : FormInputFieldDate
                    val _tmpParentSectionId : Long
                    _tmpParentSectionId = _stmt.getLong(0)
                    val _tmpId : String
                    _tmpId = _stmt.getText(1)
                    val _tmpLabel : String
                    _tmpLabel = _stmt.getText(2)
                    val _tmpHintText : String?
                    if (_stmt.isNull(3)) {
                        _tmpHintText = null
                    } else {
                        _tmpHintText = _stmt.getText(3)
                    }
                    val _tmpRequiredInt : Int?
                    if (_stmt.isNull(4)) {
                        _tmpRequiredInt = null
                    } else {
                        _tmpRequiredInt = _stmt.getLong(4).toInt()
                    }
                    val _tmpRequired : Boolean?
                    if (_tmpRequiredInt == null) {
                        _tmpRequired = null
                    } else {
                        _tmpRequired = _tmpRequiredInt != 0
                    }
                    val _tmpDateFormat : String?
                    if (_stmt.isNull(5)) {
                        _tmpDateFormat = null
                    } else {
                        _tmpDateFormat = _stmt.getText(5)
                    }
                    val _tmpStartDate : String?
                    if (_stmt.isNull(6)) {
                        _tmpStartDate = null
                    } else {
                        _tmpStartDate = _stmt.getText(6)
                    }
                    val _tmpMinimumDate : String?
                    if (_stmt.isNull(7)) {
                        _tmpMinimumDate = null
                    } else {
                        _tmpMinimumDate = _stmt.getText(7)
                    }
                    val _tmpMaximumDate : String?
                    if (_stmt.isNull(8)) {
                        _tmpMaximumDate = null
                    } else {
                        _tmpMaximumDate = _stmt.getText(8)
                    }
                    val _tmpInputType : Input.InputType
                    _tmpInputType = inputTypeFromString(_stmt.getText(9))
                    _tmpRelation = FormInputFieldDate(_tmpParentSectionId, _tmpId, _tmpLabel,
                        _tmpHintText, _tmpRequired, _tmpDateFormat, _tmpStartDate,
                        _tmpMinimumDate, _tmpMaximumDate, _tmpInputType)
                    _map.put(_key, _tmpRelation)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Appends participant change entries to the list for their entryId. Each entry is paired with
     * the participant linked to its unitId and with an optional menu keyed by entryId.
     */
    fun loadEntries(connection : SQLiteConnection,
                    _map : ArrayMap<String, MutableList<ParticipantChangeEntry>>) {
        if (_map.isEmpty()) {
            return
        }
        if (_map.size > 999) {
            recursiveFetchArrayMap(_map, true) { loadEntries(connection,
                it) }
            return
        }
        val _stringBuilder : StringBuilder = StringBuilder()
        _stringBuilder.append("SELECT `entryId`,`operation`,`displayName`,`unitId` FROM " +
                "`DatabaseEntries` WHERE `entryId` IN (")
        val _inputSize : Int = _map.size
        val _stmt : SQLiteStatement = StatementPool.prepare(_stringBuilder, _inputSize, ")", "toString(...)", connection)
        var _argIndex : Int = 1
        for (_item: String in _map.keys) {
            _stmt.bindText(_argIndex, _item)
            _argIndex ++
        }
        try {
            val _cursorIndexOfEntryId : Int = getColumnIndex(_stmt, "entryId")
            if (_cursorIndexOfEntryId == -1) {
                return
            }
            val _collectionParticipant : LongSparseArray<ParticipantData?> = LongSparseArray()
            val _collectionMenu : ArrayMap<String, ParticipantChangeData?> = ArrayMap(0)
            while (_stmt.step()) {
                // Participant placeholders are keyed by the Long unitId from column 3, and menu
                // placeholders by entryId from column 0. Both puts are unguarded, which is
                // harmless because every value written is null.
                _collectionParticipant.put(_stmt.getLong(3), null)
                _collectionMenu.put(_stmt.getText(0), null)
            }
            // Rewinding before the two loaders lets the second pass pair each row with its
            // participant and menu.
            _stmt.reset()
            loadUnitParticipants(connection, _collectionParticipant)
            loadParticipantMenus(connection, _collectionMenu)
            while (_stmt.step()) {
                val _tmpRelationCollection : MutableList<ParticipantChangeEntry>? =
                    _map.get(_stmt.getText(_cursorIndexOfEntryId))
                if (_tmpRelationCollection != null) {
                    val _item_1 : ParticipantChangeEntry
                    val _tmpUnitId : String
                    _tmpUnitId = _stmt.getText(0)
                    val _tmpParticipantChangeOperation : ParticipantChangedOperation
                    _tmpParticipantChangeOperation = participantOperationFromString(
                        _stmt.getText(1))
                    val _tmpDisplayName : String
                    _tmpDisplayName = _stmt.getText(2)
                    val _tmpParticipantSubject : Long
                    _tmpParticipantSubject = _stmt.getLong(3)
                    // The first constructor argument is the entryId column text and the last is
                    // the unitId column as a Long; the order follows the constructor's parameters.
                    val _tmpParticipantChangeData : ParticipantChangeData2 =
                        ParticipantChangeData2(_tmpUnitId, _tmpParticipantChangeOperation,
                            _tmpDisplayName, _tmpParticipantSubject)
                    val _tmpParticipantCollection : ParticipantData? =
                        _collectionParticipant.get(_stmt.getLong(3))
                    // A unitId with no participant row still holds null, so the load stops with
                    // IllegalStateException. A missing menu, by contrast, stays null.
                    if (_tmpParticipantCollection == null) {
                        throw IllegalStateException("Relationship item 'participant' was " +
                                "expected to be NON-NULL but is NULL in " +
                                "@Relation involving a parent column named 'unitId' and " +
                                "entityColumn named 'subject'.")
                    }
                    val _tmpChoicesMenuCollection : ParticipantChangeData? =
                        _collectionMenu.get(_stmt.getText(0))
                    _item_1 = ParticipantChangeEntry(_tmpParticipantChangeData,
                        _tmpParticipantCollection, _tmpChoicesMenuCollection)
                    _tmpRelationCollection.add(_item_1)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Appends form errors to their parent entry's list. errorType goes through its converter,
     * errorMessage is required and errorCode is optional.
     */
    fun loadFormErrors(connection : SQLiteConnection,
                       _map : ArrayMap<String, MutableList<FormErrorData>>) {
        if (_map.isEmpty()) {
            return
        }
        if (_map.size > 999) {
            recursiveFetchArrayMap(_map, true) { loadFormErrors(connection, it) }
            return
        }
        val _stringBuilder : StringBuilder = StringBuilder()
        _stringBuilder.append("SELECT `parentEntryId`,`errorType`,`errorMessage`,`errorCode` " +
                "FROM `DatabaseFormError` WHERE `parentEntryId` IN (")
        val _inputSize : Int = _map.size
        val _stmt : SQLiteStatement = StatementPool.prepare(_stringBuilder, _inputSize, ")", "toString(...)", connection)
        var _argIndex : Int = 1
        for (_item: String in _map.keys) {
            _stmt.bindText(_argIndex, _item)
            _argIndex ++
        }
        try {
            val _cursorIndexOfParentEntryId : Int = getColumnIndex(_stmt, "parentEntryId")
            if (_cursorIndexOfParentEntryId == -1) {
                return
            }
            while (_stmt.step()) {
                val _tmpRelationCollection : MutableList<FormErrorData>? =
                    _map.get(_stmt.getText(_cursorIndexOfParentEntryId))
                if (_tmpRelationCollection != null) {
                    val _item_1 : FormErrorData
                    val _tmpParentEntryId : String
                    _tmpParentEntryId = _stmt.getText(0)
                    val _tmpErrorType : FormError.ErrorType
                    _tmpErrorType = formErrorTypeFromString(_stmt.getText(1))
                    val _tmpMessage : String
                    _tmpMessage = _stmt.getText(2)
                    val _tmpCode : String?
                    if (_stmt.isNull(3)) {
                        _tmpCode = null
                    } else {
                        _tmpCode = _stmt.getText(3)
                    }
                    _item_1 = FormErrorData(_tmpParentEntryId, _tmpErrorType, _tmpMessage,
                        _tmpCode)
                    _tmpRelationCollection.add(_item_1)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Builds a form input for each entry id in DatabaseFormInputs from the row's title and
     * message, with sections supplied by loadSingleInputSectionsChoices. Both formTitle and
     * message are read as required text, and ids with no row keep null. This is the top of the
     * deepest chain: form input, then sections, then select, date and text fields, then select
     * options.
     */
    fun loadFormInputs(connection : SQLiteConnection,
                       _map : ArrayMap<String, FormInput?>) {
        if (_map.isEmpty()) {
            return
        }
        if (_map.size > 999) {
            recursiveFetchArrayMap(_map, false) { loadFormInputs(connection,
                it) }
            return
        }
        val _stringBuilder : StringBuilder = StringBuilder()
        _stringBuilder.append("SELECT `parentEntryId`,`formTitle`,`message` FROM " +
                "`DatabaseFormInputs` WHERE `parentEntryId` IN (")
        val _inputSize : Int = _map.size
        val _stmt : SQLiteStatement = StatementPool.prepare(_stringBuilder, _inputSize, ")", "toString(...)", connection)
        var _argIndex : Int = 1
        for (_item: String in _map.keys) {
            _stmt.bindText(_argIndex, _item)
            _argIndex ++
        }
        try {
            val _cursorIndexOfParentEntryId : Int = getColumnIndex(_stmt, "parentEntryId")
            if (_cursorIndexOfParentEntryId == -1) {
                return
            }
            val _collectionSections : ArrayMap<String, MutableList<SingleInputSectionEntry>> =
                ArrayMap(0)
            while (_stmt.step()) {
                val _tmpKey : String
                _tmpKey = _stmt.getText(0)
                if (!_collectionSections.containsKey(_tmpKey)) {
                    val _item_1 : MutableList<SingleInputSectionEntry> =
                        ArrayList<SingleInputSectionEntry>()
                    _collectionSections.put(_tmpKey, _item_1)
                }
            }
            // The rewind comes before the sections load so each form's list is complete when the
            // second pass attaches it.
            _stmt.reset()
            loadSingleInputSectionsChoices(connection, _collectionSections)
            while (_stmt.step()) {
                val _key : String = _stmt.getText(_cursorIndexOfParentEntryId)
                if (_map.containsKey(_key)) {
                    val _item_2 : FormInput
                    val _tmpFormTitle : FormTitles
                    val _tmpParentEntryId : String
                    _tmpParentEntryId = _stmt.getText(0)
                    val _tmpTitle : String
                    _tmpTitle = _stmt.getText(1)
                    val _tmpMessage : String
                    _tmpMessage = _stmt.getText(2)
                    _tmpFormTitle = FormTitles(_tmpParentEntryId, _tmpTitle, _tmpMessage)
                    val _tmpSectionsCollection : MutableList<SingleInputSectionEntry> =
                        _collectionSections.getValue(_stmt.getText(0)) as
                                MutableList<SingleInputSectionEntry>
                    _item_2 = FormInput(_tmpFormTitle, _tmpSectionsCollection)
                    _map.put(_key, _item_2)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Writes one entry from a coroutine through Room's performSuspending, with false for read-only
     * and true for in-transaction. The insert therefore runs on a writable connection inside a
     * transaction, and insertionAdapter receives that transaction's connection.
     */
    override suspend fun performInTransactionEntry(value : ConversationEntryData) {
        performSuspending(db, false, true) { _connection : SQLiteConnection ->
            insertionAdapter.insert(_connection, value)
        }
    }

}
