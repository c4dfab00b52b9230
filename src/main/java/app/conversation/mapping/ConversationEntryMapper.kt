/*
 * Converts between stored conversation rows and the SDK's domain conversation entries, in both
 * directions, and holds no state of its own. In the inbound direction, toCoreConversationEntry
 * chooses a payload by the position of the entry type and calls toMessage for message entries. It
 * also works out a display status from the read-up-to times and the current clock. toMessage
 * switches on the class and value of the message's format type and rebuilds the matching Message
 * from the related rows, mapping a related message one level deep. In the outbound direction,
 * toConversationEntryData flattens a domain entry into a storable row, keying streaming tokens by
 * the message they target.
 */
package app.conversation.mapping

import app.conversation.model.DatabaseMessageWithRelated
import chat.options.mapping.buildFilteredOptionItems
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.citations.CitedDetailsType as DetailsType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.citations.CitedReferenceType as ReferenceType
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import com.salesforce.android.smi.network.data.domain.conversationEntry.CoreConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.NetworkError
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.event.entries.ParticipantChangedEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.AttachmentType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.citations.Citation
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.citations.CitationContent
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.citations.CitationLink
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.citations.CitedDetails
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.citations.CitedInlineMetadata
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.citations.CitedReference
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputValue
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.result.FormError
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.result.FormResult
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.result.RecordResult
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.value.Value
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.titleItem.TitleItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.richLink.LinkItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken.StreamingToken
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.webView.SurveyParameter
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.webView.SurveyParameterValue
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.webView.ValueType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesResponseFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormResponseFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing.EstimatedWaitTime
import entries.ConversationEntryData
import records.EntryErrorData
import app.conversation.entity.entry.EntryData as EntryInput

/**
 * Object to map domain objects to data classes [Message] and [ConversationEntryData].
 */
object ConversationEntryMapper {

    /**
     * Builds a domain Message from a stored message and the related rows it carries (citations,
     * attachment, rich link, web view, choices, selections, form, form response). It first tests
     * which format-type class formatType belongs to, then which value it holds within that class.
     * entryId is stamped on the result. A related message is mapped by calling toMessage again
     * with relatedMessage set to null, so the nesting stops after one level. A format type that
     * matches none of the classes reaches the final else and throws NoWhenBranchMatchedException.
     */
    fun toMessage(message: DatabaseMessageWithRelated, relatedMessage: DatabaseMessageWithRelated?, entryId: String): Message {
        val domainMessage = message.message
        val formatType = domainMessage.formatType
        val messageText = domainMessage.text
        return when (formatType) {
            is StaticContentFormat.StaticContentFormatType -> Message.StaticContentMessage(
                entryId,
                domainMessage.title,
                when (formatType) {
                    // A null text becomes an empty string. A null citation list and an empty one
                    // both give null citation content rather than an empty CitationContent,
                    // because takeIf turns an empty list into null before the map runs.
                    StaticContentFormat.StaticContentFormatType.Text -> StaticContentFormat.TextFormat(
                        messageText.orEmpty(),
                        message.citations?.takeIf { it.isNotEmpty() }?.map { citation ->
                            val citedReference = citation.reference.let { reference ->
                                when (reference.type) {
                                    // Each stored reference becomes a link reference that carries
                                    // its URL, title and description. Citations keep the order of
                                    // the stored list.
                                    ReferenceType.Link -> {
                                        CitedReference.LinkCitedReference(
                                            CitationLink(reference.linkUrl),
                                            reference.title,
                                            reference.description
                                        )
                                    }
                                }
                            }
                            // Details are optional. A citation without details is still kept, with
                            // null details. Inline metadata entries are copied one for one, in
                            // order, as claim and position pairs.
                            val citedDetails = citation.details?.let { details ->
                                when (details.entity.type) {
                                    DetailsType.InlineMetadata -> {
                                        CitedDetails.InlineMetadataCitedDetails(
                                            details.inlineMetadata.map { metadata ->
                                                CitedInlineMetadata(
                                                    metadata.claim,
                                                    metadata.position
                                                )
                                            }
                                        )
                                    }
                                }
                            }
                            // Pairs the mapped reference with its optional details. One Citation
                            // is produced for each stored citation, so none are merged or dropped.
                            Citation(
                                citedReference,
                                citedDetails
                            )
                        }?.let { citations -> CitationContent(citations) }
                    )
                    // A message stores at most one attachment, so the resulting list has either
                    // zero or one element. A missing attachment gives an empty list rather than
                    // null.
                    StaticContentFormat.StaticContentFormatType.Attachments -> {
                        val attachments = message.attachment?.let { attachment ->
                            when (attachment.mimeType) {
                                // The stored MIME type is compared as an exact string against the
                                // listed enum values, so the match is case-sensitive. Any type not
                                // listed falls through to Unknown and is mapped as an UnknownAsset
                                // rather than failing.
                                FileAsset.ImageAsset.ImageMimeType.PNG.value,
                                FileAsset.ImageAsset.ImageMimeType.GIF.value,
                                FileAsset.ImageAsset.ImageMimeType.BMP.value,
                                FileAsset.ImageAsset.ImageMimeType.JPG.value,
                                FileAsset.ImageAsset.ImageMimeType.TIFF.value,
                                FileAsset.ImageAsset.ImageMimeType.JPEG.value -> AttachmentType.Image
                                FileAsset.PdfAsset.PdfMimeType.PDF.value -> AttachmentType.Pdf
                                else -> AttachmentType.Unknown
                            }.let { type: AttachmentType ->
                                when (type) {
                                    // All three asset constructors take the same five fields in
                                    // the same order (url, title, description, name, mimeType).
                                    // Only the asset class depends on the type chosen above.
                                    AttachmentType.Image -> FileAsset.ImageAsset(attachment.url, attachment.title, attachment.description, attachment.name, attachment.mimeType)
                                    AttachmentType.Pdf -> FileAsset.PdfAsset(attachment.url, attachment.title, attachment.description, attachment.name, attachment.mimeType)
                                    AttachmentType.Unknown -> FileAsset.UnknownAsset(attachment.url, attachment.title, attachment.description, attachment.name, attachment.mimeType)
                                }
                            }
                        }?.let { listOf(it) } ?: emptyList()
                        // Unlike the other static branches, the text is passed here without
                        // orEmpty, so a null text stays null in the attachments format.
                        StaticContentFormat.AttachmentsFormat(
                            messageText,
                            attachments
                        )
                    }
                    // When no rich-link row exists, the message becomes a plain TextFormat with
                    // the message text instead. Otherwise the image fields, the link URL and the
                    // title are copied into a RichLinkFormat.
                    StaticContentFormat.StaticContentFormatType.RichLink -> {
                        message.richLink?.let { richLink ->
                            StaticContentFormat.RichLinkFormat(
                                FileAsset.ImageAsset.RichLinkImage(
                                    richLink.imageUrl,
                                    richLink.imageTitle,
                                    richLink.imageWidth,
                                    richLink.imageType,
                                    richLink.imageHeight,
                                    richLink.imageAlt
                                ),
                                LinkItem(
                                    richLink.linkUrl,
                                    TitleItem.TitleLinkItem(richLink.title)
                                ),
                                messageText.orEmpty()
                            )
                        } ?: StaticContentFormat.TextFormat(messageText.orEmpty())
                    }
                    // The survey id is converted with toString, and the title is wrapped in a
                    // default title item. A missing web-view row gives a plain TextFormat with the
                    // message text, as in the rich-link case.
                    StaticContentFormat.StaticContentFormatType.WebView -> {
                        message.webView?.let { webView ->
                            StaticContentFormat.WebViewFormat(
                                webView.surveyId.toString(),
                                TitleItem.DefaultTitleItem(webView.title),
                                webView.parameters.map {
                                    // Every parameter value is tagged as a text value, whatever
                                    // its content. For example, a parameter with key k and value 5
                                    // becomes a TextValue holding 5. Parameters keep the order in
                                    // which the stored list holds them.
                                    SurveyParameter(
                                        it.key,
                                        SurveyParameterValue(ValueType.TextValue, it.value)
                                    )
                                },
                                webView.uri
                            )
                        } ?: StaticContentFormat.TextFormat(messageText.orEmpty())
                    }
                },
                relatedMessage?.let {
                    // The related message is mapped with its own entry id, not the parent's, and
                    // with no related message of its own, which ends the recursion.
                    toMessage(
                        message = it,
                        relatedMessage = null,
                        entryId = it.message.entryId
                    )
                }
            )
            is ChoicesFormat.ChoicesFormatType -> Message.ChoicesMessage(
                entryId,
                domainMessage.title,
                // Matched by enum position: 0 and 1 are option lists, 2 is the carousel.
                when (formatType.ordinal) {
                    // Position 0 maps to quick replies. Null choices give an empty option list,
                    // and a null text gives an empty string. The option items themselves are built
                    // by buildFilteredOptionItems, using the entry id.
                    0 -> ChoicesFormat.QuickRepliesFormat(
                        message.choices?.let { buildFilteredOptionItems(entryId, it) } ?: emptyList(),
                        messageText.orEmpty()
                    )
                    // Position 1 maps to displayable options, built the same way as the quick
                    // replies. Any other position reaches the else branch and throws
                    // NoWhenBranchMatchedException.
                    1 -> ChoicesFormat.DisplayableOptionsFormat(
                        message.choices?.let { buildFilteredOptionItems(entryId, it) } ?: emptyList(),
                        messageText.orEmpty()
                    )
/* waits for the carousel as this branch reads it (choicesResponse.options / .carousel: the build's DatabaseMessageWithRelated holds it as carousel, a CarouselInput of items with their options and images, and its choicesResponse is the selected options) and toOptionItem (a carousel item as an option item), held by no file:
                    // Carousel options and images both come from choicesResponse. Either one may
                    // be missing on its own, and each then becomes empty.
                    2 -> ChoicesFormat.CarouselFormat(
                        (message.choicesResponse?.options ?: emptyList())
                            .mapEach { toOptionItem(entryId, it) },
                        message.choicesResponse?.carousel?.map {
                            FileAsset.ImageAsset.CarouselImage(it.url, it.title, it.description, it.name, it.mimeType)
                        } ?: emptyList()
                    )
*/
                    else -> throw NoWhenBranchMatchedException()
                },
                relatedMessage?.let {
                    // Maps the related message one level deep, as in the static-content branch.
                    toMessage(
                        message = it,
                        relatedMessage = null,
                        entryId = it.message.entryId
                    )
                }
            )
            is ChoicesResponseFormat.ChoicesResponseFormatType -> when (formatType) {
                // Selections are sorted by their stored index before mapping, so the order of the
                // rows does not matter. For example, indexes 2, 0, 1 come out as 0, 1, 2. If the
                // message title is null, the result is an empty selections format, even when
                // selections are stored.
                ChoicesResponseFormat.ChoicesResponseFormatType.Selections -> Message.ChoicesResponseMessage(
                    entryId,
                    domainMessage.title,
                    domainMessage.title?.let { title ->
                        ChoicesResponseFormat.ChoicesResponseSelectionsFormat(
                            message.selections
                                ?.sortedBy { it.index }
                                ?.map {
                                    // Each option carries its value and the message title. Its
                                    // label is displayLabel when present, and otherwise label.
                                    OptionItem.SelectionsOptionItem(it.value, title, it.displayLabel ?: it.label)
                                } ?: emptyList()
                        )
                    } ?: ChoicesResponseFormat.ChoicesResponseSelectionsFormat(
                        emptyList()
                    ),
                    relatedMessage?.let {
                        toMessage(
                            message = it,
                            relatedMessage = null,
                            entryId = it.message.entryId
                        )
                    }
                )
            }
            is FormFormat.FormFormatType -> Message.FormMessage(
                entryId,
                domainMessage.title,
                when (formatType) {
                    // A missing form row gives empty title and subtitle and no fields. Inputs that
                    // toFormInputField maps to null are dropped by filterNotNull, so the field
                    // list can be shorter than the stored inputs.
                    FormFormat.FormFormatType.Inputs -> message.form?.let {
                        FormFormat.InputsFormat(
                            TitleItem.DefaultTitleItem(it.titles.title),
                            TitleItem.DefaultTitleItem(it.titles.subtitle),
                            it.inputs.map(::toFormInputField).filterNotNull()
                        )
                    } ?: FormFormat.InputsFormat(
                        TitleItem.DefaultTitleItem(""),
                        TitleItem.DefaultTitleItem(""),
                        emptyList()
                    )
                },
                relatedMessage?.let {
                    toMessage(
                        message = it,
                        relatedMessage = null,
                        entryId = it.message.entryId
                    )
                }
            )
            is FormResponseFormat.FormResponseFormatType -> Message.FormResponseMessage(
                entryId,
                domainMessage.title,
                // Matched by enum position: 0 carries the submitted inputs, 1 the result.
                when (formatType.ordinal) {
/* waits for InputValue's kinds (SingleInputValue, SelectedOptionsInputValue: the stand-in is one class of an input's id and text value, which the running chat sends as JSON through the REST client's Moshi adapters), Value.stringValueToResponseValue and the stored input value with its selected options under these names (field, selectedOptions), held by no file:
                    0 -> FormResponseFormat.InputsFormResponseFormat(
                        TitleItem.DefaultTitleItem(message.formResponse?.header?.title.orEmpty()),
                        message.formResponse?.inputs?.mapNotNull {
                            val label = it.field.label
                            // Field types are matched by enum position, with 0 a single value and
                            // 1 selected options. Reordering that enum would swap the two, and
                            // adding a value before them would throw.
                            when (it.field.type.ordinal) {
                                // A value that cannot be converted for its valueType maps to null,
                                // and mapNotNull then drops the whole input.
                                0 -> Value.stringValueToResponseValue(it.field.value, it.field.valueType)?.let { inputValue ->
                                    InputValue.SingleInputValue(
                                        it.field.id,
                                        label?.let { text ->
                                            TitleItem.DefaultTitleItem(text)
                                        },
                                        inputValue
                                    )
                                }
                                1 -> InputValue.SelectedOptionsInputValue(
                                    it.field.id,
                                    label?.let { text ->
                                        TitleItem.DefaultTitleItem(text)
                                    },
                                    it.selectedOptions.map { selectedOption ->
                                        OptionItem.SelectionsOptionItem(selectedOption.value)
                                    }
                                )
                                else -> throw NoWhenBranchMatchedException()
                            }
                        } ?: emptyList()
                    )
*/
                    1 -> FormResponseFormat.ResultFormResponseFormat(
                        when (message.formResponse?.header?.resultType) {
                            // The result type is read from the response header. Success maps the
                            // stored records (id, selected flag, name), and Error maps the stored
                            // errors. A null header, a null result type or any other value falls
                            // to an empty records result.
                            FormResult.FormResultType.Success -> FormResult.FormRecordsResult(
                                message.formResponse?.records?.map {
                                    RecordResult(
                                        it.recordId,
                                        it.isSelected,
                                        it.name
                                    )
                                } ?: emptyList()
                            )
                            // Each error keeps its type, message and field name. A null error list
                            // gives an empty error result rather than a records result.
                            FormResult.FormResultType.Error -> FormResult.FormErrorResult(
                                message.formResponse?.errors?.map {
                                    FormError(
                                        it.errorType,
                                        it.message,
                                        it.fieldName
                                    )
                                } ?: emptyList()
                            )
                            else -> FormResult.FormRecordsResult(
                                emptyList()
                            )
                        }
                    )
                    else -> throw NoWhenBranchMatchedException()
                },
                relatedMessage?.let {
                    // Only position 1 is mapped in this when. Every other position, including 0,
                    // reaches the else branch and throws NoWhenBranchMatchedException.
                    toMessage(
                        message = it,
                        relatedMessage = null,
                        entryId = it.message.entryId
                    )
                }
            )
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Converts an [EntryInput] into a [CoreConversationEntry].
     *
     * @param conversationEntry The [EntryInput] object containing all the necessary data.
     * @param readUpTo read-up-to time that entries of the local participant are compared against.
     * @param readUpToOther read-up-to time that entries of other participants are compared against.
     * @return The corresponding [CoreConversationEntry].
     */
    fun toCoreConversationEntry(conversationEntry: EntryInput, readUpTo: Long?, readUpToOther: Long?): CoreConversationEntry {
        // The entry row supplies the identifiers, the type, the timestamps, the stored status and
        // the error used below.
        val entryData = conversationEntry.entry
        val participant = ParticipantMapper.fromParticipantRecord(conversationEntry.participant)
        // Entry types are matched by their position in the entry type enum.
        val payload: EntryPayload = when (entryData.entryType.ordinal) {
            // Position 0 is a message entry. If the message row is missing, let returns null and
            // the elvis after the when turns the result into an UnknownEntryPayload. The message's
            // reason, reference id and hidden flag are passed through unchanged.
            0 -> conversationEntry.message?.let {
                EntryPayload.MessagePayload(
                    entryData.payloadIdentifier,
                    toMessage(
                        message = it,
                        relatedMessage = conversationEntry.relatedMessage,
                        entryId = entryData.identifier
                    ),
                    it.message.reason,
                    it.message.referenceId,
                    it.message.hidden
                )
            }
            // Position 8 is a routing result. A missing estimated wait time is replaced with a
            // default-constructed EstimatedWaitTime, so the payload never holds null for it.
            8 -> conversationEntry.routingResult?.let {
                EntryPayload.RoutingResultPayload(
                    it.entryId,
                    it.description,
                    it.failureType,
                    it.routingType,
                    it.workId,
                    it.estimatedWaitTime ?: EstimatedWaitTime()
                )
            }
            // Position 9 is routing work, carrying only the entry id and the work type. A missing
            // row falls back to the unknown payload.
            9 -> conversationEntry.routingWork?.let {
                EntryPayload.RoutingWorkResultPayload(
                    it.entryId,
                    it.workType
                )
            }
            // Position 1 holds the participant changes. Each change's participant is mapped on its
            // own, together with its operation and reason, in stored order.
            1 -> conversationEntry.participantChanges?.let {
                EntryPayload.ParticipantChangedPayload(
                    entryData.payloadIdentifier,
                    it.map { change ->
                        ParticipantChangedEntry(
                            ParticipantMapper.fromParticipantRecord(change.participant),
                            change.data.operation,
                            change.data.reason
                        )
                    }
                )
            }
            // Position 10 holds streaming tokens. Tokens that mapToStreamingToken maps to null are
            // dropped, and the rest are sorted by sequence number. The payload holds the
            // lowest-numbered token plus the whole sorted list. For example, sequence numbers 3,
            // 1, 2 give the list 1, 2, 3 with token 1 first. An empty list gives null, and so an
            // unknown payload.
            10 -> conversationEntry.streamingTokens?.map { mapToStreamingToken(it) }
                ?.filterNotNull()
                ?.sortedBy(StreamingToken::sequenceNumber)
                ?.let { streamingTokens: List<StreamingToken> ->
                    streamingTokens.firstOrNull()?.let {
                        EntryPayload.StreamingTokenPayload(
                            entryData.payloadIdentifier,
                            it,
                            streamingTokens
                        )
                    }
                }
            // Position 11 maps directly to an unknown payload. Any position without a branch gives
            // null, and the elvis below maps that to an unknown payload as well, so this method
            // never throws on the entry type.
            11 -> EntryPayload.UnknownEntryPayload(entryData.payloadIdentifier)
            else -> null
        } ?: EntryPayload.UnknownEntryPayload(entryData.payloadIdentifier)

        val timestamp = entryData.timestamp

        val isLocal = conversationEntry.participant.isLocal

        // The Read check needs a non-null transcript timestamp, and the Error check needs a null
        // one, so at most one of the two can be true.
        val transcribedTimeStamp = entryData.transcriptedTimestamp

        // Local entries are compared with readUpTo, and others with readUpToOther. For example,
        // with readUpTo 1000, a local entry transcribed at 900 becomes Read, one transcribed at
        // 1100 keeps its stored status, and a null bound never marks an entry Read. The Error
        // check compares the entry's timestamp with System.currentTimeMillis, so that timestamp
        // must be in epoch milliseconds for the 5000 ms window to apply.
        val status = run {
            // Local entries are read once readUpTo reaches them, other entries once readUpToOther does.
            val messageHasBeenRead = (isLocal && transcribedTimeStamp != null && readUpTo != null && transcribedTimeStamp <= readUpTo) ||
                    (!isLocal && transcribedTimeStamp != null && readUpToOther != null && transcribedTimeStamp <= readUpToOther)

            // A local entry still sending after 5 seconds without transcript is shown as failed.
            val isErrorConversationEntry = isLocal && transcribedTimeStamp == null &&
                    entryData.status == ConversationEntryStatus.Sending &&
                    System.currentTimeMillis() - entryData.timestamp > 5000L

            // Read is checked before Error. When neither holds, the stored status is returned
            // unchanged.
            when {
                messageHasBeenRead -> ConversationEntryStatus.Read
                isErrorConversationEntry -> ConversationEntryStatus.Error
                else -> entryData.status
            }
        }

        // A stored error is turned back into a NetworkError from its message and code. With no
        // stored error, the entry's error is null.
        val error = entryData.error?.let { NetworkError.fromCode(it.message, it.code) }

        val senderDisplayName = entryData.senderDisplayName

        // The arguments are positional, so their order must match the CoreConversationEntry
        // constructor. The entry type is passed through unchanged, even when the payload fell back
        // to an unknown payload.
        return CoreConversationEntry(
            senderDisplayName,
            entryData.conversationId,
            participant,
            payload,
            entryData.entryType,
            entryData.identifier,
            transcribedTimeStamp,
            timestamp,
            status,
            error
        )
    }

    /**
     * Maps a [ConversationEntry] to a [ConversationEntryData] data class entity.
     *
     * @param conversationEntry The [ConversationEntry] object to be mapped.
     * @return [ConversationEntryData] The mapped data class entity.
     * @param isLocal whether the entry belongs to the local participant, stored with the entry
     */
    fun toConversationEntryData(conversationEntry: ConversationEntry, isLocal: Boolean): ConversationEntryData {
        // This is null for every payload other than a streaming-token payload, which selects the
        // ordinary path below.
        val streamingTokenPayload = conversationEntry.payload as? EntryPayload.StreamingTokenPayload
        // Streaming-token rows take the identifier of the message they target, so tokens for one
        // message share that identifier. Any other payload, or a streaming token of some other
        // subtype, keeps the entry's own identifier.
        val targetMessageIdentifier = when (val streamingToken = streamingTokenPayload?.streamingToken) {
            is StreamingToken.MessageStreamingToken -> streamingToken.targetMessageIdentifier
            is StreamingToken.StreamingTokenValidation -> streamingToken.targetMessageIdentifier
            else -> conversationEntry.identifier
        }
        // Only a non-streaming entry that is a CoreConversationEntry supplies a transcript
        // timestamp. Other ConversationEntry implementations, and all streaming tokens, store
        // null.
        val transcriptedTimestamp = if (streamingTokenPayload == null) {
            (conversationEntry as? CoreConversationEntry)?.transcriptedTimestamp
        } else {
            null
        }
        // The payload identifier takes the transcript timestamp as text when there is one. For
        // example, a transcript timestamp of 1700 gives the payload identifier "1700", while a
        // streaming token gives its target message identifier.
        return ConversationEntryData(
            senderDisplayName = conversationEntry.senderDisplayName,
            conversationId = conversationEntry.conversationId,
            identifier = targetMessageIdentifier,
            entryType = conversationEntry.entryType,
            transcriptedTimestamp = transcriptedTimestamp,
            timestamp = conversationEntry.timestamp,
            status = conversationEntry.status,
            error = if (conversationEntry.status == ConversationEntryStatus.Error) {
                // An error row is written only when the status is Error. Its message and code are
                // null if the entry carries no error object.
                EntryErrorData(
                    message = conversationEntry.error?.message,
                    code = conversationEntry.error?.code
                )
            } else {
                null
            },
            // Keyed by the transcript timestamp when there is one, else by the target message.
            payloadIdentifier = transcriptedTimestamp?.toString() ?: targetMessageIdentifier,
            isUser = isLocal
        )
    }
}
