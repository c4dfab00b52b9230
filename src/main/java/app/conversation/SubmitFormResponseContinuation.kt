/*
 * Builds a guest form-response entry from an inputs form message and sends it through the
 * repository. Values come only from the form's single-input sections. The response gets a freshly
 * generated id, which also serves as the entry's id.
 */
package app.conversation

import app.entry.ConversationEntryFactory
import app.factory.ConversationService
import ui.compose.UuidSupplier
import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputSection
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormResponseFormat

suspend fun ChatController.submitFormResponse(message: Message.FormMessage): Result<*> {
    val responseEntry =
        with(serviceProvider as ConversationService) {
            // Any other content type fails this cast with a ClassCastException, which propagates
            // to the caller.
            val format = message.content as FormFormat.InputsFormat
            // The !! throws if the supplier yields null.
            val responseId = UuidSupplier.UUID_GENERATOR()!!
            // Only single-input sections contribute values to the response.
            val inputs =
                format.sections
                    .filterIsInstance<InputSection.SingleInputSection>()
                    .map { it.input.asInputValue() }
            // Inputs whose asInputValue gave null are dropped, so three sections with one null
            // value send two values.
            val responseMessage =
                Message.FormResponseMessage(
                    responseId,
                    message.id,
                    FormResponseFormat.InputsFormResponseFormat(format.formTitle, inputs.filterNotNull()),
                    null,
                    entryFactory.label
                )
            ConversationEntryFactory.createGuestEntry(responseMessage.id, conversationId, responseMessage)
        }
    return (this.serviceProvider as ConversationService).repository.sendEntry(responseEntry)
}
