/*
 * Stand-in for the chat SDK's pre-chat terms and conditions (com.salesforce.android.smi.network.data.domain.prechat.termsAndConditions;
 * the SDK is not served): the text shown with the pre-chat form, whether the user must accept it, and
 * whether the user has.
 */
package com.salesforce.android.smi.network.data.domain.prechat.termsAndConditions

class TermsAndConditions(val label: String?, val isTermsAndConditionsRequired: Boolean?) {
    var isAccepted: Boolean = false
}
