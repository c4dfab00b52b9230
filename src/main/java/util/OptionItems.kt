package util

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.network.data.domain.participant.CoreParticipant

/**
 * The items with the client menu option items of their participant (looked up by the participant's subject): a participant
 * gets the options as its client menu where there are some; other items, and participants without options, stay as they are.
 */
fun <T> attachOptionItems(input: List<T>, optionItems: (String) -> List<OptionItem>?): ArrayList<T> =
    input.mapTo(ArrayList()) { item ->
        @Suppress("UNCHECKED_CAST")
        (item as? CoreParticipant)?.let { participant -> optionItems(participant.subject)?.let { participant.copy(clientMenu = it) as T } } ?: item
    }
