package app.events

import app.chat.ConversationEntryRepository
import app.conversation.remote.ConversationRepository
import app.conversation.remote.DeliverAcknowledgementsLauncher
import app.store.ConversationEntryStore
import com.salesforce.android.smi.database.room.CoreDatabase
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import com.salesforce.android.smi.network.data.domain.conversationEntry.CoreConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.ConversationEntryType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputSection
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputValue
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.result.FormResult
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormResponseFormat
import com.salesforce.android.smi.remote.internal.dto.request.acknowledgement.AcknowledgementEntry
import com.salesforce.android.smi.remote.internal.dto.response.ConversationEntriesQueryResponse.ConversationEntryResponse
import app.database.entity.ParticipantChangeData
import app.endpoint.ServiceEndpoint
import coreevents.EntryEvent
import coreevents.SdkEvent
import forminput.DatePickerInput
import forminput.FormInputField
import formresult.FormResponseData
import inputs.SectionType
import inputs.SelectInputEntity
import inputs.SingleInputSectionEntity
import inputs.TextInputEntity
import androidx.room.withTransaction
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlin.coroutines.cancellation.CancellationException
import org.json.JSONObject
import records.ParticipantData
import sse.SseEvent
import java.util.UUID
import java.util.logging.Level
import java.util.logging.Logger

/**
 * The chat's event store (app.factory.ServiceFactory builds it; LastEventCollector reads the server's
 * event stream for it through `connector`, from `readLastEvent`): each entry of the stream is read once
 * (ConversationRepository.deserializeEntry); an entry of the transcript (a message, a participant change, a
 * routing result or work) is stored through the tree's ConversationEntryRepository, and a
 * page of earlier entries (EntryPagingSource's EntryDispatchCoroutine) the same way; what that repository
 * leaves waiting is written here, in a transaction of its own once the repository has newly stored the entry: the
 * entry's sender, one row for each participant who joins or leaves, an agent's form with its sections and inputs,
 * the user's form response with its input values.
 * An acknowledgement moves the status of the entry it names (Delivered, Read). Every entry goes on `entries`
 * (the chat's screens), a stored one with its stored status; each message from the other side is acknowledged
 * as delivered (DeliverAcknowledgementsLauncher) and handed on as an entry event on the core event flow.
 */
class EventStore2(
    private val repository: ConversationRepository,
    val connector: ServiceEndpoint,
    private val coreEventFlow: MutableSharedFlow<SdkEvent>,
    var lastEventId: String?,
    private val entries: MutableSharedFlow<ConversationEntry>,
    private val database: CoreDatabase,
    private val store: ConversationEntryRepository,
) : ConversationEntryStore {
    fun readLastEvent(): String? = lastEventId

    suspend fun onEvent(event: SseEvent) {
        lastEventId = event.id ?: lastEventId
        // An entry that can't be read is only logged, as one that can't be stored.
        val entry = try {
            val data = JSONObject(event.data)
            repository.deserializeEntry(UUID.fromString(data.getString("conversationId")), ConversationRepository.moshi
                .adapter(ConversationEntryResponse::class.java).fromJson(data.getJSONObject("conversationEntry").toString())!!)
        } catch (e: Exception) {
            Logger.getLogger("EventStore2").log(Level.WARNING, "Failed to read entry", e)
            null
        } ?: return
        when (val payload = entry.payload) {
            is EntryPayload.AcknowledgeDeliveryPayload -> database.conversationEntryDao().updateStatus(payload.acknowledgedConversationEntryIdentifier,
                ConversationEntryStatus.Delivered)
            is EntryPayload.AcknowledgeReadPayload -> database.conversationEntryDao().updateStatus(payload.acknowledgedConversationEntryIdentifier,
                ConversationEntryStatus.Read)
            else -> Unit
        }
        saveEntry(entry, true) {}
        if (entry.entryType != ConversationEntryType.Message || entry.sender.isLocal) return
        repository.pendingAcknowledgements.add(AcknowledgementEntry(entry.conversationId, UUID.randomUUID().toString(), entry.identifier,
            System.currentTimeMillis(), "DeliveryAcknowledgement"))
        DeliverAcknowledgementsLauncher(repository).launch()
        coreEventFlow.emit(EntryEvent(EntryEvent.Entry(ConversationEntryType.Message, ConversationEntryStatus.Delivered)))
    }

    /**
     * Stores an entry of the transcript through the tree's repository (an entry stored before keeps its rows) and what that leaves
     * waiting for a newly stored one (an entry that can't be stored is only logged), and hands it on with the status stored.
     */
    override suspend fun saveEntry(entry: ConversationEntry, isRemote: Boolean, onSaved: (ConversationEntry) -> Unit): String {
        if (entry.entryType !in TRANSCRIPT) return entry.entryId.also { entries.emit(entry) }
        val stored = database.conversationEntryDao().status(entry.identifier) != null
        val id = store.saveEntry(entry, isRemote, onSaved)
        val status = database.conversationEntryDao().status(entry.identifier)
        if (!stored && status != null) try {
            database.withTransaction { saveWaiting(entry) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Logger.getLogger("EventStore2").log(Level.WARNING, "Failed to save entry", e)
        }
        entries.emit(if (status == null || entry !is CoreConversationEntry) entry else entry.copy(status = status))
        return id
    }

    /** What the tree's repository leaves waiting: the entry's sender, its participant changes, a form's sections and inputs, a form response's values. */
    private suspend fun saveWaiting(entry: ConversationEntry) {
        val entryId = entry.entryId
        val sender = entry.sender
        database.participantDao().insertSender(entryId, ParticipantData(sender.subject, sender.isLocal, sender.app, sender.roleType.name, null,
            entry.senderDisplayName ?: sender.displayName ?: sender.subject))
        val payload = entry.payload
        // A participant change: one row for each participant who joins or leaves.
        if (payload is EntryPayload.ParticipantChangedPayload) for (change in payload.entries) {
            database.entriesDao().insert(ParticipantChangeData(entryId, change.operation,
                change.displayName ?: change.participant.displayName ?: change.participant.subject, 0))
        }
        val content = (payload as? EntryPayload.MessagePayload)?.content
        // An agent's form: a row for each of its sections (numbered by the database), and one for the section's input in its kind's table.
        for (section in (content as? FormFormat.InputsFormat)?.sections.orEmpty().filterIsInstance<InputSection.SingleInputSection>()) {
            val sectionId = (database.singleInputSectionDao().insert(SingleInputSectionEntity(entryId, null, section.submitForm,
                SectionType.SingleInputSection, 0)) as Long).toInt()
            when (val input = section.input) {
                is Input.TextInput -> database.textInputDao().insert(TextInputEntity(sectionId, input.id, input.label.title, null, input.required,
                    input.textInputType, input.placeholderText, input.prefixText, input.maximumCharacterCount, null, input.keyboardType, Input.InputType.TextInput))
                is Input.DatePickerInput -> database.datePickerInputDao().insert(DatePickerInput(sectionId, input.id, input.label.title, null, input.required,
                    input.dateOrTimeFormat, input.startDate, input.minimumDate, input.maximumDate, Input.InputType.DatePickerInput))
                is Input.SelectInput -> database.selectInputDao().insert(SelectInputEntity(sectionId, input.id, input.label.title, null, input.required,
                    input.multipleSelection, null, Input.InputType.SelectInput))
                is Input.OptionPickerInput -> database.selectInputDao().insert(SelectInputEntity(sectionId, input.id, input.label.title, null, input.required,
                    false, null, Input.InputType.OptionPickerInput))
            }
        }
        // The user's form response: its row under the form's title, and a row for each input's value.
        if (content is FormResponseFormat.InputsFormResponseFormat) {
            database.formResponseDao().insert(FormResponseData(entryId, FormResult.FormResultType.FormInputsResponse, content.formTitle))
            for (value in content.inputValues) {
                database.inputValueDao().insert(FormInputField(entryId, InputValue.InputValueType.SingleInputValue, value.inputId, null, null, value.value, 0))
            }
        }
    }

    companion object {
        /**
         * The kinds of entry that are stored; the others (typing, acknowledgements, streamed tokens, whose rows would take the identifier
         * of the message that they build before it comes) only go on.
         */
        private val TRANSCRIPT = setOf(ConversationEntryType.Message, ConversationEntryType.ParticipantChanged, ConversationEntryType.RoutingResult,
            ConversationEntryType.RoutingWorkResult)
    }
}
