package app.dorveno

import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import com.salesforce.android.smi.network.data.domain.prechat.termsAndConditions.TermsAndConditions

/** An entry of the pre-chat form: one of its fields, or its terms and conditions. */
sealed interface DorveNoField {
    class Field(val field: PreChatField) : DorveNoField

    class Terms(val termsAndConditions: TermsAndConditions) : DorveNoField
}
