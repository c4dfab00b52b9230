package app.events

import app.conversation.remote.ConversationRepository
import app.conversation.remote.DeliverAcknowledgementsLauncher
import app.conversation.converters.MessageConverters
import app.conversation.model.DatabaseMessage
import app.endpoint.ServiceEndpoint
import com.salesforce.android.smi.database.room.CoreDatabase
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.ConversationEntryType
import com.salesforce.android.smi.remote.internal.dto.request.acknowledgement.AcknowledgementEntry
import coreevents.EntryEvent
import coreevents.SdkEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import org.json.JSONObject
import androidx.room.withTransaction
import java.util.logging.Level
import java.util.logging.Logger
import records.EntryRecord
import app.routing.RoutingResultData
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.RoutingType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing.EstimatedWaitTime
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing.RoutingFailureType
import app.database.entity.ParticipantChangeData
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import records.ParticipantData
import sse.SseEvent
import java.util.UUID
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputSection
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputValue
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.result.FormResult
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormResponseFormat
import forminput.DatePickerInput
import forminput.FormInputField
import formresult.FormResponseData
import inputs.SectionType
import inputs.SelectInputEntity
import inputs.SingleInputSectionEntity
import inputs.TextInputEntity

/**
 * The chat's event store (app.factory.ServiceFactory builds it; LastEventCollector reads the server's
 * event stream for it through `connector`, from `readLastEvent`): each message that comes from the
 * other side is acknowledged as delivered (DeliverAcknowledgementsLauncher) and handed on as an entry
 * event on the core event flow; every entry goes on entries too (the chat's screens). Each message, the
 * user's and the other side's, is stored in the chat's database with its sender (its status Sent), as is
 * each participant change (who joined or left) and routing result, and
 * an agent's form with its sections and inputs, the user's form response with its input values, and
 * each acknowledgement moves the status of the message it names (Delivered, Read); acknowledgements and
 * participant changes are read through their payloads' Moshi adapters.
 */
class EventStore2(
    private val repository: ConversationRepository,
    val connector: ServiceEndpoint,
    private val coreEventFlow: MutableSharedFlow<SdkEvent>,
    private var lastEventId: String?,
    private val entries: MutableSharedFlow<JSONObject>? = null,
    private val database: CoreDatabase? = null,
) {
    fun readLastEvent(): String? = lastEventId

    suspend fun onEvent(event: SseEvent) {
        lastEventId = event.id ?: lastEventId
        val entry = JSONObject(event.data).getJSONObject("conversationEntry")
        entries?.emit(entry)
        database?.let { store(it, entry) }
        if (event.type != ConversationEntryType.Message.name || entry.optJSONObject("sender")?.optString("role") == "EndUser") return
        repository.pendingAcknowledgements.add(AcknowledgementEntry(UUID.fromString(entry.getString("conversationId")),
            UUID.randomUUID().toString(), entry.getString("identifier"), System.currentTimeMillis(), "DeliveryAcknowledgement"))
        DeliverAcknowledgementsLauncher(repository).launch()
        coreEventFlow.emit(EntryEvent(EntryEvent.Entry(ConversationEntryType.Message, ConversationEntryStatus.Delivered)))
    }

    private suspend fun store(database: CoreDatabase, entry: JSONObject) {
        val payload = entry.getJSONObject("entryPayload")
        when (entry.getString("entryType")) {
            "DeliveryAcknowledgement" -> database.conversationEntryDao().updateStatus(ConversationRepository.moshi.adapter(EntryPayload.AcknowledgeDeliveryPayload::class.java)
                .fromJson(payload.toString())!!.acknowledgedConversationEntryIdentifier, ConversationEntryStatus.Delivered)
            "ReadAcknowledgement" -> database.conversationEntryDao().updateStatus(ConversationRepository.moshi.adapter(EntryPayload.AcknowledgeReadPayload::class.java)
                .fromJson(payload.toString())!!.acknowledgedConversationEntryIdentifier, ConversationEntryStatus.Read)
            ConversationEntryType.Message.name, ConversationEntryType.ParticipantChanged.name, ConversationEntryType.RoutingResult.name -> try {
                database.withTransaction { storeEntry(database, entry, payload) }
            } catch (e: Exception) {
                // As the repository's saveEntry: an entry that can't be stored leaves none of its rows, and is only logged.
                Logger.getLogger("EventStore2").log(Level.WARNING, "Failed to save entry", e)
            }
        }
    }

    private suspend fun storeEntry(database: CoreDatabase, entry: JSONObject, payload: JSONObject) {
        val entryId = payload.getString("id")
        val sender = entry.getJSONObject("sender")
        val displayName = entry.optString("senderDisplayName", sender.getString("subject"))
        database.conversationEntryDao().insertEntry(EntryRecord(displayName, UUID.fromString(entry.getString("conversationId")),
            entry.getString("identifier"), ConversationEntryType.valueOf(entry.getString("entryType")), entry.optLong("transcriptedTimestamp"),
            entry.optLong("clientTimestamp"), ConversationEntryStatus.Sent, null, entryId, false))
        val role = sender.optString("role", null)
        database.participantDao().insertSender(entryId, ParticipantData(sender.getString("subject"), role == "EndUser", sender.optString("app", null),
            role, null, displayName))
        if (entry.getString("entryType") == ConversationEntryType.RoutingResult.name) {
            val estimate = payload.optJSONObject("estimatedWaitTime")
            database.routingResultDao().insert(RoutingResultData(entryId, payload.optString("recordId", ""),
                RoutingFailureType.valueOf(payload.optString("failureType", "None")), RoutingType.valueOf(payload.optString("routingType", "Unknown")),
                payload.optString("failureReason", ""), estimate?.let { EstimatedWaitTime(if (it.has("isEWTRequested")) it.getBoolean("isEWTRequested") else null,
                    if (it.has("estimatedWaitTimeInSeconds")) it.getInt("estimatedWaitTimeInSeconds") else null) }, entryId))
            return
        }
        // A participant change: one row for each participant who joins or leaves.
        if (payload.has("entries")) {
            for (change in ConversationRepository.moshi.adapter(EntryPayload.ParticipantChangedPayload::class.java).fromJson(payload.toString())!!.entries) {
                database.entriesDao().insert(ParticipantChangeData(entryId, change.operation,
                    change.displayName ?: change.participant.displayName ?: change.participant.subject, 0))
            }
            return
        }
        val message = payload.getJSONObject("abstractMessage")
        val content = message.optJSONObject("staticContent")
        val form = message.optJSONObject("form")?.let { FormFormat.InputsFormat.fromJson(it) }
        val response = message.optJSONObject("formResponse")
        database.messageDao().insert(DatabaseMessage(entryId, Message.ConversationEntryMessageType.valueOf(message.getString("messageType")),
            when { form != null -> FormFormat.FormFormatType.Inputs; response != null -> FormResponseFormat.FormResponseFormatType.Inputs
                else -> MessageConverters.toFormatType(message.getJSONObject("staticContent").getString("formatType")) }, content?.optString("text", null),
            message.optString("inReplyToMessageId", null), null, message.optString("id", entryId), null))
        // An agent's form: a row for each of its sections (numbered by the database), and one for the section's input in its kind's table.
        for (section in form?.sections.orEmpty().filterIsInstance<InputSection.SingleInputSection>()) {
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
        if (response != null) {
            database.formResponseDao().insert(FormResponseData(entryId, FormResult.FormResultType.FormInputsResponse, response.optString("formTitle", null)))
            val values = response.getJSONArray("inputValues")
            for (i in 0 until values.length()) {
                database.inputValueDao().insert(FormInputField(entryId, InputValue.InputValueType.SingleInputValue,
                    values.getJSONObject(i).getString("inputId"), null, null, values.getJSONObject(i).getString("value"), 0))
            }
        }
    }
}
