/*
 * Groups one DatabaseMessage with the optional related records that a message entry may carry, so
 * callers get the whole entry as one value.
 */
package app.conversation.model

import app.conversation.entity.component.AttachmentEntity as AttachmentInput
import app.conversation.entity.component.CarouselInput as ChoicesInput
import app.conversation.entity.component.RichLinkEntity as RichLinkInput
import app.conversation.entity.component.WebViewEntity as WebViewInput
import app.conversation.entity.form.input.FormInput
import app.conversation.entity.form.result.FormResponseData
import app.conversation.entity.component.OptionItemInput as DatabaseChoiceWithChoice
import app.conversation.entity.component.OptionItemInput as DatabaseChoicesResponseWithChoice
import app.conversation.entity.citation.CitationInput as CitationWithDatabaseCitation

/**
 * Each related field is nullable, and none is checked against base.messageType, so readers pick
 * the ones that fit the type and treat null as absent. choices and choicesResponse both hold
 * OptionItemInput elements.
 */
data class DatabaseMessageWithRelated(
    val base: DatabaseMessage,
    val attachment: AttachmentInput?,
    val choices: List<DatabaseChoiceWithChoice>?,
    val choicesResponse: List<DatabaseChoicesResponseWithChoice>?,
    val carousel: ChoicesInput?,
    val richLink: RichLinkInput?,
    val webView: WebViewInput?,
    val form: FormInput?,
    val formResponse: FormResponseData?,
    val citations: List<CitationWithDatabaseCitation>?,
)
