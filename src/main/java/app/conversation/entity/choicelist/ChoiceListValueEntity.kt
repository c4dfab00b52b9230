package app.conversation.entity.choicelist

import app.conversation.entity.dorveno.DorveNoFieldEntity
import java.util.UUID

/** A row of DatabaseChoiceListValue: one value of a pre-chat choice list of a conversation. */
data class ChoiceListValueEntity(
    val order: Int,
    val choiceListValueName: String,
    val choiceListValueId: String,
    val isDefaultValue: Boolean,
    val label: String?,
    val choiceListId: String,
    val conversationId: UUID
)

/** A pre-chat field with the values of its choice list. */
data class DorveNoFieldInput(val dorveNoField: DorveNoFieldEntity, val choiceListValues: List<ChoiceListValueEntity>)
