package app.chat

import android.content.Context
import androidx.room.withTransaction
import com.salesforce.android.smi.database.room.CoreDatabase
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputSection
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputValue
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.result.FormResult
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.value.Value
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken.StreamingToken
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken.StreamingTokenMessageFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken.StreamingTokenType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesResponseFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormResponseFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.MessageFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
import com.salesforce.android.smi.network.data.domain.webview.MutableTemplatedWebView
import com.salesforce.android.smi.network.data.domain.webview.TemplatedWebView
import app.conversation.entity.component.AttachmentEntity as AttachmentInput
import app.conversation.entity.component.CarouselEntity as EntryIdInput
import app.conversation.entity.component.OptionItemInput as OptionSource
import app.conversation.entity.component.ItemWithInteractionsEntity as ParticipantInputRecord
import app.conversation.entity.component.RichLinkEntity as RichLinkInput
import app.conversation.entity.component.WebViewEntity as WebViewRecord
import records.EntryRecord
/* waits for the records and helpers that only the waiting parts below store or call, held by no file (AttachmentInput, DateInputRecord, SelectInputRecord and TextInputRecord are the chat database's rows under names and fields that differ from app/conversation/entity's; the app.record.* rows are its cross-references):
import app.form.DateInputRecord
*/
import forminput.FormInputField
import app.conversation.entity.form.input.FormTitles
import app.conversation.entity.form.input.SingleInputSectionEntity as SectionRecord
/* waits for the records and helpers that only the waiting parts below store or call, held by no file (AttachmentInput, DateInputRecord, SelectInputRecord and TextInputRecord are the chat database's rows under names and fields that differ from app/conversation/entity's; the app.record.* rows are its cross-references):
import app.form.SelectInputRecord
import app.form.TextInputRecord
*/
import app.conversation.mapping.ConversationEntryMapper
import app.conversation.mapping.toBaseEntry
import app.conversation.model.DatabaseMessage
import app.options.buildOptionItems
/* waits for the records and helpers that only the waiting parts below store or call, held by no file (AttachmentInput, DateInputRecord, SelectInputRecord and TextInputRecord are the chat database's rows under names and fields that differ from app/conversation/entity's; the app.record.* rows are its cross-references):
import app.record.ChoiceRecord
import app.record.EntrySenderRecord
import app.record.OptionRecord
import app.record.ParentIdRecord
import app.record.TimestampRecord
*/
import formresult.FormResponseData as FormResponseInput
import app.routing.RoutingResultData
import app.conversation.entity.event.RoutingWorkEntity as RoutingWorkData
import app.conversation.entity.event.UnknownEntryEntity as UnknownPayloadInput
import app.store.ConversationEntryStore
import app.database.entity.StreamingTokenEntity
import app.uri.UriUtils as UrlUtils
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.coroutines.cancellation.CancellationException

/**
 * Saves conversation entries and their payloads to the database.
 *
 * @param context used to obtain the Room database
 */
class ConversationEntryRepository(private val context: Context,
                                  private val repository: EntryRepository,
                                  private val webViewHandler: suspend (TemplatedWebView) -> Unit
) : ConversationEntryStore {

    private val logger = Logger.getLogger("CERepositoryDao")
    /**
     * Resolved anew on every access, including each use inside a transaction.
     */
    private val db: CoreDatabase get() = CoreDatabase.CORE_INFO.getInstance(context) as CoreDatabase

    /**
     * This function handles saving the ConversationEntry to the DB
     *
     * It will save the base entry, followed by the payload
     */
    override suspend fun saveEntry(entry: ConversationEntry,
                                   isRemote: Boolean,
                                   onSaved: (ConversationEntry) -> Unit
    ): String {
        // The entry id is returned whether the save succeeded or failed, so callers cannot detect
        // a failure from the result; failures appear only in the log. Cancellation is rethrown.
        return try {
            // The base entry, the payload rows and the onSaved callback share one transaction. An
            // exception from any of them, onSaved included, leaves none of this entry's rows
            // written.
            db.withTransaction {
                insertBaseEntry(entry, isRemote)
                saveEntryPayload(entry.entryId, entry.payload)
                // Runs before the transaction commits.
                onSaved(entry)
                entry.entryId
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            logger.log(Level.WARNING, "Failed to save entry", e)
            entry.entryId
        }
    }

    private suspend fun insertBaseEntry(entry: ConversationEntry,
                                        isRemote: Boolean
    ): EntryRecord {
        val payload = entry.payload
        val baseEntry: EntryRecord
        // Only message streaming tokens go through insertEntry. Validation tokens and every other
        // payload use insertEntryBlocking. The mapping to a base entry is the same on both paths.
        if (payload is EntryPayload.StreamingTokenPayload &&
            payload.streamingToken.tokenType == StreamingTokenType.MessageStreamingToken
        ) {
            baseEntry = ConversationEntryMapper.toBaseEntry(entry, isRemote)
            logger.log(Level.INFO, "Inserting base entry: ${baseEntry.entryId}")
            db.conversationEntryDao().insertEntry(baseEntry)
        } else {
            baseEntry = ConversationEntryMapper.toBaseEntry(entry, isRemote)
            logger.log(Level.INFO, "Saving base entry: ${baseEntry.entryId}")
            db.conversationEntryDao().insertEntry(baseEntry)
        }
        // Keyed by the mapped entry's entryId and written after the base entry insert.
/* waits for the entry-sender DAO (CoreDatabase's B(): conversationEntryParticipantDao, its type held by no file) and the cross-reference row EntrySenderRecord, held by no file:
        db.B().insert(EntrySenderRecord(baseEntry.entryId, entry.sender.subject))
*/
        return baseEntry
    }

    /**
     * Only two cases are stored: a message token carrying streaming text, or a validation token.
     * Anything else throws NoWhenBranchMatchedException. Reached through saveEntry, that exception
     * discards the whole entry and is only logged.
     */
    suspend fun saveStreamingToken(payload: EntryPayload.StreamingTokenPayload) {
        when (val streamingToken = payload.streamingToken) {
            is StreamingToken.MessageStreamingToken -> {
                val streamingTokenFormat = streamingToken.token

                if (streamingTokenFormat !is StreamingTokenMessageFormat.StreamingTextFormat) {
                    throw NoWhenBranchMatchedException()
                }
                val streamingTokenEntity = StreamingTokenEntity(streamingToken)
                val streamingTokenId = db.streamingTokenDao().insert(streamingTokenEntity)

                logger.log(Level.INFO, "Saved streaming token [$streamingTokenId]: $streamingTokenEntity")
            }

            is StreamingToken.StreamingTokenValidation -> {
                val streamingTokenEntity = StreamingTokenEntity(streamingToken)
                val streamingTokenId = db.streamingTokenDao().insert(streamingTokenEntity)

                logger.log(Level.INFO, "Saved streaming token [$streamingTokenId]: $streamingTokenEntity")
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }

    private suspend fun saveMessagePayload(entryId: String, messagePayload: EntryPayload.MessagePayload) {
        val abstractMessage = messagePayload.abstractMessage
        val messageId = messagePayload.id
        val messageReason = messagePayload.messageReason
        val wasRevised = messagePayload.wasRevised
        val inReplyToMessageId = abstractMessage.inReplyToMessageId
        val messageFormat = abstractMessage.content

        // The text column is null for carousel, selection and form formats, and an empty string
        // for rich link and web view. Only buttons, quick replies, attachments and plain text keep
        // the format's text.
        val databaseMessage = when (messageFormat) {
            is ChoicesFormat.DisplayableOptionsFormat -> {
                DatabaseMessage(
                    entryId,
                    Message.ConversationEntryMessageType.ChoicesMessage,
                    ChoicesFormat.ChoicesFormatType.Buttons,
                    messageFormat.text,
                    inReplyToMessageId,
                    messageReason,
                    messageId,
                    wasRevised
                )
            }

            is ChoicesFormat.QuickRepliesFormat -> {
                DatabaseMessage(
                    entryId,
                    Message.ConversationEntryMessageType.ChoicesMessage,
                    ChoicesFormat.ChoicesFormatType.QuickReplies,
                    messageFormat.text,
                    inReplyToMessageId,
                    messageReason,
                    messageId,
                    wasRevised
                )
            }

            is ChoicesFormat.CarouselFormat -> {
                DatabaseMessage(
                    entryId,
                    Message.ConversationEntryMessageType.ChoicesMessage,
                    ChoicesFormat.ChoicesFormatType.Carousel,
                    null,
                    inReplyToMessageId,
                    messageReason,
                    messageId,
                    wasRevised
                )
            }

            is ChoicesResponseFormat.ChoicesResponseSelectionsFormat -> {
                DatabaseMessage(
                    entryId,
                    Message.ConversationEntryMessageType.ChoicesResponseMessage,
                    ChoicesResponseFormat.ChoicesResponseFormatType.Selections,
                    null,
                    inReplyToMessageId,
                    messageReason,
                    messageId,
                    wasRevised
                )
            }

            is StaticContentFormat.AttachmentsFormat -> {
                DatabaseMessage(
                    entryId,
                    Message.ConversationEntryMessageType.StaticContentMessage,
                    StaticContentFormat.StaticContentFormatType.Attachments,
                    messageFormat.text,
                    inReplyToMessageId,
                    messageReason,
                    messageId,
                    wasRevised
                )
            }

            is StaticContentFormat.RichLinkFormat -> {
                DatabaseMessage(
                    entryId,
                    Message.ConversationEntryMessageType.StaticContentMessage,
                    StaticContentFormat.StaticContentFormatType.RichLink,
                    "",
                    inReplyToMessageId,
                    messageReason,
                    messageId,
                    wasRevised
                )
            }

            is StaticContentFormat.TextFormat -> {
                DatabaseMessage(
                    entryId,
                    Message.ConversationEntryMessageType.StaticContentMessage,
                    StaticContentFormat.StaticContentFormatType.Text,
                    messageFormat.text,
                    inReplyToMessageId,
                    messageReason,
                    messageId,
                    wasRevised
                )
            }

            is StaticContentFormat.WebViewFormat -> {
                DatabaseMessage(
                    entryId,
                    Message.ConversationEntryMessageType.StaticContentMessage,
                    StaticContentFormat.StaticContentFormatType.WebView,
                    "",
                    inReplyToMessageId,
                    messageReason,
                    messageId,
                    wasRevised
                )
            }

            is FormFormat.InputsFormat -> {
                DatabaseMessage(
                    entryId,
                    Message.ConversationEntryMessageType.FormMessage,
                    FormFormat.FormFormatType.Inputs,
                    null,
                    inReplyToMessageId,
                    messageReason,
                    messageId,
                    wasRevised
                )
            }

            is FormResponseFormat.InputsFormResponseFormat -> {
                DatabaseMessage(
                    entryId,
                    Message.ConversationEntryMessageType.FormResponseMessage,
                    FormResponseFormat.FormResponseFormatType.Inputs,
                    null,
                    inReplyToMessageId,
                    messageReason,
                    messageId,
                    wasRevised
                )
            }

            is FormResponseFormat.ResultFormResponseFormat -> {
                DatabaseMessage(
                    entryId,
                    Message.ConversationEntryMessageType.FormResponseMessage,
                    FormResponseFormat.FormResponseFormatType.Result,
                    null,
                    inReplyToMessageId,
                    messageReason,
                    messageId,
                    wasRevised
                )
            }
        }

        // The message row is written before any of its format-specific rows.
        val messageInsert = db.messageDao().insert(databaseMessage)

        logger.log(Level.INFO, "Saved message ($entryId): $messageInsert")

        saveMessageFormat(entryId, messagePayload.content)
    }

    private suspend fun saveAttachmentsFormat(entryId: String, attachmentsFormat: StaticContentFormat.AttachmentsFormat) {
        val attachmentsInput = attachmentsFormat.attachments.map {
            // The attachment id is stored as its title as well as its id.
            AttachmentInput(
                id = it.id,
                name = it.id,
                mimeType = it.mimeType,
                url = it.url,
                parentEntryId = entryId
            )
        }

        db.attachmentDao().insertAll(attachmentsInput)
    }


    private suspend fun saveRichLinkFormat(entryId: String, richLinkFormat: StaticContentFormat.RichLinkFormat) {
        // A missing image is replaced by a default RichLinkImage, and a null image URL by an empty
        // string, so a rich link row is written even when the link has no image.
        val image = richLinkFormat.image
            ?: FileAsset.ImageAsset.RichLinkImage()

        val richLinkInput = RichLinkInput(
            image.id,
            richLinkFormat.linkItem.titleItem.title,
            richLinkFormat.linkItem.url,
            image.url ?: "",
            image.mimeType,
            image.description,
            image.name,
            entryId
        )

        db.richLinkDao().insert(richLinkInput)
    }

    private suspend fun saveWebViewFormat(entryId: String, webViewFormat: StaticContentFormat.WebViewFormat) {
        // The handler receives the web view before constructUri runs on it.
        webViewHandler(webViewFormat.templatedWebView)

        (webViewFormat.templatedWebView as? MutableTemplatedWebView)?.apply {
            constructUri()
        }

        val uri = UrlUtils.parse(webViewFormat.baseUrl)
        val title = webViewFormat.title.title
        // Null parameters give an empty map. For parameters that share a name, associate keeps the
        // last value.
        val parameters = webViewFormat.parameters?.associate { it.name to it.value.textValue } ?: emptyMap()

        db.webViewDao().insert(
            WebViewRecord(
                entryId,
                title,
                uri,
                parameters,
                emptyMap(),
                entryId,
                webViewFormat.templatedWebView.formattedUri
            )
        )
    }

    /**
     * The carousel's images are stored as attachments of the entry, and its items are stored
     * separately, each with its own options.
     */
/* waits for the carousel, carousel item, option item and item cross-reference DAOs (CoreDatabase's r(), P(), T(), O(), their types held by no file), app.options.buildOptionItems over TitleOptionItems, TimestampRecord and the carousel format's items / interaction items, held by no file:
    private suspend fun saveCarousel(entryId: String, carouselFormat: ChoicesFormat.CarouselFormat) {
        val carouselItems = carouselFormat.items
        db.r().insert(EntryIdInput(entryId))
        db.q().insertAll(carouselFormat.images.map {
            AttachmentInput(
                it.id,
                it.id,
                it.mimeType,
                it.url,
                entryId
            )
        })
        // Each item gets its own participant row. The row id returned by that insert is wrapped in
        // a TimestampRecord, whose parentId becomes the parent of the item's options. The list
        // built by map is discarded; map is used only for the inserts.
        carouselItems.map { carouselItem ->
            val choiceCarouselId =
                db.P().insert(
                    ParticipantInputRecord(
                        entryId,
                        carouselItem.titleItem.title,
                        carouselItem.titleItem.subTitle,
                        carouselItem.titleItem.imageId,
                        0L
                    )
                )

            val timestampRecord = TimestampRecord(choiceCarouselId)

            val options = carouselItem.interactionItems.map {
                OptionItem.TypedOptionItem.TitleOptionItem(
                    it.optionId,
                    timestampRecord.parentId,
                    it.titleItem,
                    carouselItem.titleItem
                )
            }

            db.T().insertAll(
                buildOptionItems(
                    timestampRecord.parentId,
                    options,
                    ChoicesFormat.ChoicesFormatType.Carousel
                )
            )

            // Written after the item's options.
            db.O().insert(timestampRecord)
        }
    }
*/

    /**
     * A selected-options value gets no value type or value here. Its selected options are written
     * as separate OptionRecord rows, keyed by the row id of the inserted field.
     */
/* waits for the form titles, option item and option cross-reference DAOs (CoreDatabase's J(), T(), K(), their types held by no file), the form inputs' records under their names (SelectInputRecord, DateInputRecord, TextInputRecord, ParentIdRecord: the build's DAOs a0(), Z(), D(), c0() take inputs.* / forminput.* rows whose fields differ), and the members of the chat model's stand-ins it reads (InputValue's kinds, Value's kinds, Input's hintText, textInputType, textContentType, ...), held by no file:
    private fun inputFieldFor(entryId: String, inputValue: InputValue): FormInputField {
        return when (inputValue) {
            is InputValue.SelectedOptionsInputValue -> {
                FormInputField(
                    entryId,
                    inputValue.inputValueType,
                    inputValue.inputId,
                    inputValue.inputlabel?.title,
                    null,
                    null,
                    0L
                )
            }

            is InputValue.SingleInputValue -> {
                val value = inputValue.value
                // Every single value is stored as a string: an IntegerValue of 42 becomes "42",
                // and a DoubleValue of 1.5 becomes "1.5".
                FormInputField(
                    entryId,
                    inputValue.inputValueType,
                    inputValue.inputId,
                    inputValue.inputlabel?.title,
                    value.valueType,
                    when (value) {
                        is Value.DateTimeValue -> value.dateTimeValue
                        is Value.DateValue -> value.dateValue
                        is Value.DoubleValue -> value.doubleValue.toString()
                        is Value.IntegerValue -> value.integerValue.toString()
                        is Value.TextValue -> value.textValue
                        is Value.UrlValue -> value.urlValue.toString()
                    },
                    0L
                )
            }
        }
    }

    private suspend fun saveInputsFormat(entryId: String, messageFormat: FormFormat.InputsFormat) {
        db.J().insert(
            FormTitles(
                entryId,
                messageFormat.formTitle.title,
                messageFormat.message.title
            )
        )

        // Each section's returned row id is passed to saveInput as the section its input belongs
        // to. SingleInputSection is the only section type handled, so each section holds exactly
        // one input.
        messageFormat.sections.map { inputSection ->
            val sectionId = db.a0().insert(
                when (inputSection) {
                    is InputSection.SingleInputSection -> SectionRecord(
                        entryId,
                        inputSection.nextSectionInputId,
                        inputSection.submitForm,
                        InputSection.SectionType.SingleInputSection,
                        0L
                    )
                }
            )

            val input = when (inputSection) {
                is InputSection.SingleInputSection -> inputSection.input
            }

            saveInput(sectionId, input)
        }
    }

    suspend fun saveInput(sectionId: Long, input: Input) {
        // An OptionPickerInput is stored as a SelectInputRecord with single selection and its
        // selected option index. A SelectInput keeps its own multiple-selection flag and has no
        // selected index.
        val mappedInput = when (input) {
            is Input.SelectInput -> {
                SelectInputRecord(
                    sectionInputId = sectionId,
                    inputId = input.id,
                    label = input.label.title,
                    hintText = input.hintText,
                    isRequired = input.required,
                    isMultipleSelection = input.multipleSelection,
                    selectIndex = null,
                    type = Input.InputType.SelectInput
                )
            }

            is Input.TextInput -> {
                TextInputRecord(
                    sectionInputId = sectionId,
                    inputId = input.id,
                    label = input.label.title,
                    hintText = input.hintText,
                    isRequired = input.required,
                    type = input.textInputType,
                    placeholder = input.placeholder,
                    prefixText = input.prefixText,
                    maxCharActionCount = input.maximumCharacterCount,
                    textContentType = input.textContentType,
                    keyboardType = input.keyboardType,
                    inputType = Input.InputType.TextInput
                )
            }

            is Input.OptionPickerInput -> {
                SelectInputRecord(
                    sectionInputId = sectionId,
                    inputId = input.id,
                    label = input.label.title,
                    hintText = input.hintText,
                    isRequired = input.required,
                    isMultipleSelection = false,
                    selectIndex = input.selectedOptionIndex,
                    type = Input.InputType.OptionPickerInput
                )
            }

            is Input.DatePickerInput -> {
                DateInputRecord(
                    sectionInputId = sectionId,
                    inputId = input.id,
                    label = input.label.title,
                    hintText = input.hintText,
                    isRequired = input.required,
                    dateFormat = input.dateFormat,
                    minDate = input.minimumDate,
                    maxDate = input.maximumDate,
                    startDate = input.startDate,
                    inputType = Input.InputType.DatePickerInput
                )
            }
        }

        // The record type chosen above decides which table the input goes into.
        val inputId = when (mappedInput) {
            is SelectInputRecord -> {
                db.Z().insert(mappedInput)
            }

            is DateInputRecord -> {
                db.D().insert(mappedInput)
            }

            is TextInputRecord -> {
                db.c0().insert(mappedInput)
            }
        }

        // Inputs without option items return here, so no ParentIdRecord is written for them. An
        // empty option list still writes one.
        val optionItems = when (input) {
            is Input.SelectInput -> input.optionItems
            is Input.OptionPickerInput -> input.optionItems
            else -> null
        } ?: return

        // Option items of a form input are stored under the section's id
        val parentIdRecord = ParentIdRecord(sectionId)
        val parentId = parentIdRecord.parentId

        // Only TitleOptionItem entries are kept, but index is taken from the full list, so dropped
        // items leave gaps: for [title, other, title] the stored indices are 0 and 2. The option's
        // title fills both the label and the value position.
        val inputs = optionItems
            .mapIndexed { index, value ->
                if (value is OptionItem.TypedOptionItem.TitleOptionItem) {
                    OptionSource(
                        value.optionId,
                        value.titleItem.title,
                        FormFormat.FormFormatType.Inputs,
                        index,
                        value.titleItem.title,
                        parentId
                    )
                } else {
                    null
                }
            }
            .filterNotNull()

        db.T().insertAll(inputs)

        // Written after the option rows it parents.
        db.K().insert(parentIdRecord)
    }
*/

    /**
     * Returns one Unit for each handled payload. Participant changes return whatever
     * saveParticipants returns. Unhandled payload types return an empty list and store nothing
     * beyond the base entry and its sender.
     */
    private suspend fun saveEntryPayload(entryId: String, payload: EntryPayload): List<Any> {
        return when (payload) {
            is EntryPayload.MessagePayload -> {
                saveMessagePayload(
                    entryId,
                    payload
                )
                listOf(Unit)
            }

            is EntryPayload.RoutingResultPayload -> {
                // A null recordId or failureReason is stored as an empty string.
                val routingResult = RoutingResultData(
                    payload.id,
                    payload.recordId ?: "",
                    payload.failureType,
                    payload.routingType,
                    payload.failureReason ?: "",
                    payload.estimatedWaitTime,
                    entryId
                )
                db.routingResultDao().insert(routingResult)
                listOf(Unit)
            }

            is EntryPayload.RoutingWorkResultPayload -> {
                val routingWork = RoutingWorkData(
                    payload.id,
                    payload.workType,
                    entryId
                )
                db.routingWorkResultDao().insert(routingWork)
                listOf(Unit)
            }

/* waits for the unknown entry DAO (CoreDatabase's d0(), unknownEntryDao(): its type held by no file) and EntryRepository.saveParticipants (held by no file):
            is EntryPayload.ParticipantChangedPayload -> {
                // Runs inside the transaction opened by saveEntry, so participant rows are
                // committed or discarded together with the entry.
                db.withTransaction {
                    repository.saveParticipants(payload, entryId)
                }
            }

            is EntryPayload.UnknownEntryPayload -> {
                val unknownPayloadInput = UnknownPayloadInput(
                    payload.id,
                    entryId
                )
                db.d0().insert(unknownPayloadInput)
                listOf(Unit)
            }
*/

            is EntryPayload.StreamingTokenPayload -> {
                saveStreamingToken(payload)
                listOf(Unit)
            }

            else -> emptyList()
        }
    }

    private suspend fun saveMessageFormat(entryId: String, format: MessageFormat) {
        // A format without a branch throws NoWhenBranchMatchedException. Reached through
        // saveEntry, this discards the whole entry.
        when (format) {
/* waits for the carousel store (waiting above; until it comes, a carousel takes the ChoicesFormat branch, its options without its images or items):
            is ChoicesFormat.CarouselFormat -> {
                // This branch must stay ahead of the general ChoicesFormat branch. A carousel is
                // itself a ChoicesFormat and would otherwise get only option items, without its
                // images or items.
                saveCarousel(
                    entryId,
                    format
                )
            }

*/
            is ChoicesFormat -> {
                db.optionItemDao().insertAll(
                    buildOptionItems(
                        entryId,
                        format.optionItems,
                        format.formatType
                    )
                )
            }

/* waits for the selection and form stores (waiting above; the selections' DAOs S() and L() have types held by no file, as do ChoiceRecord and OptionRecord), the form response format's members the stand-in lacks (formTitle as a title item, InputValue's kinds) and EntryRepository.saveFormResult, held by no file:
            is ChoicesResponseFormat.ChoicesResponseSelectionsFormat -> {
                // Selections are keyed by the entry id, not by the message's own id.
                db.S().insertAll(format.selectedOptions.map {
                    ChoiceRecord(
                        messageId = entryId,
                        optionId = it.optionId
                    )
                })
            }

*/
            is StaticContentFormat.AttachmentsFormat -> {
                saveAttachmentsFormat(entryId, format)
            }

            is StaticContentFormat.RichLinkFormat -> {
                saveRichLinkFormat(entryId, format)
            }

            is StaticContentFormat.WebViewFormat -> {
                saveWebViewFormat(entryId, format)
            }

/* waits for the form stores (waiting above), the form response format's members the stand-in lacks (formTitle as a title item, InputValue's kinds), the form response, input value and selected option cross-reference DAOs under their R8 names N(), I(), L() (L()'s type and OptionRecord held by no file) and EntryRepository.saveFormResult, held by no file:
            is FormFormat.InputsFormat -> {
                saveInputsFormat(entryId, format)
            }

            is FormResponseFormat.InputsFormResponseFormat -> {
                // The response title row is written before the per-input field rows.
                db.N().insert(
                    FormResponseInput(
                        entryId,
                        FormResult.FormResultType.FormInputsResponse,
                        format.formTitle.title
                    )
                )
                format.inputValues.map { inputValue ->
                    val inputField = inputFieldFor(
                        entryId,
                        inputValue
                    )
                    // The returned row id links this field's selected-option rows to it.
                    val formInputFieldInsert = db.I().insert(inputField)

                    if (inputValue is InputValue.SelectedOptionsInputValue) {
                        db.L().insertAll(inputValue.selectedOptions.map {
                            OptionRecord(
                                value_id = formInputFieldInsert,
                                optionId = it.optionId
                            )
                        })
                    }
                }
            }

            is FormResponseFormat.ResultFormResponseFormat -> {
                db.withTransaction {
                    repository.saveFormResult(entryId, format)
                }
            }

*/
            // While the stores above wait, these formats keep only their message row here (the event store writes a form's and a
            // form response's rows itself), rather than failing the entry.
            is ChoicesResponseFormat, is FormFormat, is FormResponseFormat -> Unit

            is StaticContentFormat.TextFormat -> {
                // A text message without citation content writes nothing beyond its message row.
                val citationContent = format.citationContent
/* waits for EntryRepository.saveCitationContent (and the citation DAOs), held by no file:
                citationContent?.let {
                    db.withTransaction {
                        repository.saveCitationContent(citationContent, entryId)
                    }
                }
*/
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }
}
