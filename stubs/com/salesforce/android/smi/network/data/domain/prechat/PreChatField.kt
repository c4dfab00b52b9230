/*
 * Stand-ins for the chat SDK's pre-chat field model (com.salesforce.android.smi.network.data.domain.prechat;
 * the SDK is not served), as the pre-chat form (app.dorveno) and the repository read them: a field of the
 * deployment's pre-chat form, with what the user enters (userInput), its validation (validate) and the
 * error last found (errorType).
 */
package com.salesforce.android.smi.network.data.domain.prechat

enum class PreChatErrorType {
    None, RequiredField, InvalidEmail, InvalidNumber, InvalidPhone, InvalidTermsAndConditions;

    /** The errors under the names the entry DAO reads them by (the stored names of DorveNoFieldDaoImpl). */
    companion object {
        val EmailFormat = InvalidEmail
        val NumberFormat = InvalidNumber
        val PhoneFormat = InvalidPhone
        val RequiresTermsAccepted = InvalidTermsAndConditions
    }
}

class PreChatLabels(val display: String)

open class PreChatField(
    val name: String,
    val order: Int,
    val type: String,
    val required: Boolean,
    val maxLength: Int,
    val isHidden: Boolean,
    val labels: PreChatLabels,
    var userInput: String = "",
    var errorType: PreChatErrorType = PreChatErrorType.None,
    var isEditable: Boolean = true,
) {
    /** The error of what is entered: a required field left empty, or an email, number or phone field in another form. */
    open fun validate(): PreChatErrorType = when {
        userInput.isBlank() -> if (required) PreChatErrorType.RequiredField else PreChatErrorType.None
        type == "Email" && !Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(userInput) -> PreChatErrorType.InvalidEmail
        type == "Number" && userInput.toDoubleOrNull() == null -> PreChatErrorType.InvalidNumber
        type == "Phone" && !Regex("\\+?[0-9 ()-]{3,}").matches(userInput) -> PreChatErrorType.InvalidPhone
        else -> PreChatErrorType.None
    }
}

/** The kinds of pre-chat field (a field's type names one), as the chat's database stores them. */
enum class PreChatFieldType { Email, Text, Number, Phone, Checkbox, ChoiceList }
