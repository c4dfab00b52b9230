package formresult

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.result.FormResult.FormResultType

/** A row of DatabaseFormResponse: a form message's response or result (parentEntryId), its kind and the form's title. */
data class FormResponseData(
    val parentEntryId: String,
    val resultType: FormResultType,
    val formTitle: String?
)
