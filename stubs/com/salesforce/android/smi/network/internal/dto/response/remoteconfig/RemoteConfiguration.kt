/*
 * Stand-in for the chat SDK's remote configuration of a deployment (com.salesforce.android.smi.network.internal.dto.response.remoteconfig;
 * the SDK is not served), read from the messaging server's JSON (GET iamessage/v1/configuration): its
 * forms (the pre-chat form first), terms and conditions, and whether it takes the user's attachments (not unless it says so).
 */
package com.salesforce.android.smi.network.internal.dto.response.remoteconfig

import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import com.salesforce.android.smi.network.data.domain.prechat.PreChatLabels
import com.salesforce.android.smi.network.data.domain.prechat.choicelist.ChoiceList
import com.salesforce.android.smi.network.data.domain.prechat.choicelist.ChoiceListField
import com.salesforce.android.smi.network.data.domain.prechat.choicelist.ChoiceListValue
import com.salesforce.android.smi.network.data.domain.prechat.termsAndConditions.TermsAndConditions
import org.json.JSONArray
import org.json.JSONObject

class RemoteConfiguration(val forms: List<PreChatForm>, val termsAndConditions: TermsAndConditions?, val attachmentConfiguration: AttachmentConfiguration) {
    companion object {
        fun fromJson(json: JSONObject): RemoteConfiguration {
            val forms = json.optJSONArray("forms") ?: JSONArray()
            val terms = json.optJSONObject("termsAndConditions")
            return RemoteConfiguration((0 until forms.length()).map { i ->
                val form = forms.getJSONObject(i)
                PreChatForm(fields(form.optJSONArray("formFields")), fields(form.optJSONArray("hiddenFormFields")))
            }, terms?.let { TermsAndConditions(it.optString("label", null), it.optBoolean("isTermsAndConditionsRequired")) },
                AttachmentConfiguration(json.optJSONObject("attachmentConfiguration")?.optBoolean("endUserToAgent") ?: false))
        }

        private fun fields(array: JSONArray?): List<PreChatField> = (0 until (array?.length() ?: 0)).map { i ->
            val field = array!!.getJSONObject(i)
            val labels = PreChatLabels(field.optJSONObject("labels")?.optString("display") ?: field.getString("name"))
            val choices = field.optJSONObject("choiceList")?.optJSONArray("choiceListValues")
            if (choices == null) {
                PreChatField(field.getString("name"), field.optInt("order"), field.optString("type", "Text"), field.optBoolean("required"),
                    field.optInt("maxLength", 255), field.optBoolean("isHidden"), labels)
            } else {
                ChoiceListField(field.getString("name"), field.optInt("order"), field.optBoolean("required"), field.optBoolean("isHidden"), labels,
                    ChoiceList((0 until choices.length()).map { c ->
                        val value = choices.getJSONObject(c)
                        ChoiceListValue(value.optInt("order"), value.getString("choiceListValueName"), value.optString("choiceListValueId"),
                            value.optBoolean("isDefaultValue"), value.optString("label", null))
                    }), field.optString("choiceListId", null))
            }
        }
    }
}
