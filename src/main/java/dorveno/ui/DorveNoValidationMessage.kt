/*
 * Shows the localized message for a pre-chat validation error below a field. Nothing is drawn when
 * isError is false or when the error type has no message. The text's content description combines
 * the field label with the message.
 */
package dorveno.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.TextUnit
import com.salesforce.android.smi.network.data.domain.prechat.PreChatErrorType
import com.salesforce.android.smi.ui.R
import theme.ChatTheme

/**
 * Shows error message.
 *
 * @param isError True will show error message.
 * @param validationError Type of validation error to show.
 * @param label Label associated with the validation.
 */
@Composable
fun showValidationError(
    modifier: Modifier = Modifier,
    isError: Boolean,
    validationError: PreChatErrorType,
    label: String,
    color: Color = ChatTheme.current.style.errorColor,
    textSize: TextUnit = MaterialTheme.typography.labelSmall.fontSize,
) {
    if (isError) {
        val message =
            when (validationError) {
                // Five error types map to string resources; any other type, such as None, yields
                // null.
                PreChatErrorType.RequiredField -> {
                    stringResource(R.string.smi_pre_chat_error_field_required)
                }
                PreChatErrorType.InvalidEmail -> {
                    stringResource(R.string.smi_pre_chat_error_valid_email_format)
                }
                PreChatErrorType.InvalidNumber -> {
                    stringResource(R.string.smi_pre_chat_error_valid_number_format)
                }
                PreChatErrorType.InvalidPhone -> {
                    stringResource(R.string.smi_pre_chat_error_valid_phone_format)
                }
                PreChatErrorType.InvalidTermsAndConditions -> {
                    stringResource(R.string.smi_terms_and_conditions_error)
                }
                else -> null
            }
        // Null here means no Text at all, so a true isError with an unmapped type renders nothing
        // rather than an empty line.
        message?.also {
            // The accessibility resource is a format string filled with the label and the message,
            // so the content description names the field as well as the error.
            val validationAccessibility = stringResource(id = R.string.smi_pre_chat_error_accessibility, label, message)
            Text(
                modifier = modifier.semantics { this.contentDescription = validationAccessibility },
                text = message, fontSize = textSize, color = color
            )
        }
    }
}
