package app.conversation.entity.dorveno

import com.salesforce.android.smi.network.data.domain.prechat.PreChatErrorType
import com.salesforce.android.smi.network.data.domain.prechat.PreChatFieldType
import com.salesforce.android.smi.network.data.domain.prechat.PreChatLabels
import java.util.UUID

/** A row of DatabaseDorveNoField as the entry DAO reads it (order and maxLength as Int, the display column as labels). */
data class DorveNoFieldEntity(
    val name: String,
    val order: Int,
    val labels: PreChatLabels,
    val type: PreChatFieldType,
    val required: Boolean,
    val maxLength: Int,
    val userInput: String,
    val errorType: PreChatErrorType,
    val isHidden: Boolean,
    val conversationId: UUID,
    val choiceListId: String?
)
