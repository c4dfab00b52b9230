package app.conversation.entity.form.result

import app.conversation.entity.form.input.InputValueInput
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.result.FormError

/** A row of DatabaseFormError: the server's error for a form response (parentEntryId). */
data class FormErrorEntity(val parentEntryId: String, val errorType: FormError.ErrorType, val errorMessage: String, val errorCode: String?) {
    /** The names ConversationEntryMapper reads it by. */
    val message: String get() = errorMessage
    val fieldName: String? get() = errorCode
}

/** A form response's row (formresult.FormResponseData) with its input values, record results and errors. */
data class FormResponseData(
    val formResponseTitles: formresult.FormResponseData,
    val inputValues: List<InputValueInput>,
    val recordResults: List<RecordResultEntity>,
    val formErrors: List<FormErrorEntity>
) {
    /** The names ConversationEntryMapper reads it by. */
    val header: formresult.FormResponseData get() = formResponseTitles
    val inputs: List<InputValueInput> get() = inputValues
    val records: List<RecordResultEntity> get() = recordResults
    val errors: List<FormErrorEntity> get() = formErrors
}

/** A row of DatabaseRecordResult: a record the server created for a form response (parentEntryId). */
data class RecordResultEntity(val parentEntryId: String, val recordReferenceId: String, val resultMessage: String?, val isCreated: Boolean) {
    /** The names ConversationEntryMapper reads it by. */
    val recordId: String get() = recordReferenceId
    val isSelected: Boolean get() = isCreated
    val name: String? get() = resultMessage
}
