package entity

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.MessageFormat

/** A row of DatabaseOptionItem as app.database.dao.OptionItemDao writes it: an option of a choice (parentId), its format type and sort order. */
data class OptionSource(
    val optionId: String,
    val title: String?,
    val type: MessageFormat.FormatType,
    val sortId: Long,
    val optionValue: String?,
    val parentId: String
)
