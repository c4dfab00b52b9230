/*
 * Stand-ins for the chat SDK's pre-chat choice list model (com.salesforce.android.smi.network.data.domain.prechat.choicelist;
 * the SDK is not served): a pre-chat field whose input is one of its choices (the choice's name), under its choice list's id.
 */
package com.salesforce.android.smi.network.data.domain.prechat.choicelist

import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import com.salesforce.android.smi.network.data.domain.prechat.PreChatLabels

class ChoiceListValue(
    val order: Int,
    val choiceListValueName: String,
    val choiceListValueId: String,
    val isDefaultValue: Boolean,
    val label: String?,
)

class ChoiceList(val choiceListValues: List<ChoiceListValue>)

class ChoiceListField(
    name: String,
    order: Int,
    required: Boolean,
    isHidden: Boolean,
    labels: PreChatLabels,
    val choiceList: ChoiceList,
    val choiceListId: String? = null,
) : PreChatField(name, order, "ChoiceList", required, Int.MAX_VALUE, isHidden, labels)
