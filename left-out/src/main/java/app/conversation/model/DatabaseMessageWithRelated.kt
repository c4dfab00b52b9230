package app.conversation.model

import w4.AttachmentInput
import w4.ChoicesInput
import w4.RichLinkInput
import w4.WebViewInput
import y4.FormInput
import z4.FormResponseData

/**
 * Joins a message row with its related records; every related field is nullable and consumers must
 * treat each as possibly absent.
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
