package app.database.entity

import com.salesforce.android.smi.network.data.domain.prechat.PreChatErrorType
import com.salesforce.android.smi.network.data.domain.prechat.PreChatFieldType
import com.salesforce.android.smi.network.data.domain.prechat.PreChatLabels
import java.util.UUID

/** A row of DatabaseDorveNoField: a pre-chat field of a conversation with what the user entered (DorveNoFieldDaoImpl). */
data class PreChatFieldEntity(
    val name: String,
    val order: Long,
    val fieldDisplay: PreChatLabels,
    val type: PreChatFieldType,
    val required: Boolean,
    val maxLength: Long,
    val userInput: String,
    val errorType: PreChatErrorType,
    val isHidden: Boolean,
    val conversationId: UUID,
    val choiceListId: String?,
)
