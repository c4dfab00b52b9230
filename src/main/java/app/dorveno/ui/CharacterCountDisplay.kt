/*
 * Draws the length counter and validation message under a pre-chat text field. It reads the
 * current text and error type from state owned by the caller, so a change to textState recomposes
 * it and updates the counter.
 */
package app.dorveno.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.salesforce.android.smi.network.data.domain.prechat.PreChatErrorType
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import com.salesforce.android.smi.ui.R
import androidx.compose.ui.text.input.TextFieldValue
import dorveno.ui.showValidationError

@Composable
internal fun CharacterCountDisplay(
    hidden: Boolean,
    field: PreChatField,
    hasError: Boolean,
    textState: MutableState<TextFieldValue>,
    errorTypeState: MutableState<PreChatErrorType?>,
) {
    // Returning before the Column emits nothing, so a hidden field shows neither the counter nor
    // its validation error.
    if (hidden) return

    Column(modifier = Modifier.fillMaxWidth().background(Color.Transparent)) {
        val currentLength = textState.value.text.length
        // Converting both sides to Double keeps the fraction. With maxLength 100, 80 characters
        // gives 0.8 and the counter shows, while 79 gives 0.79 and it stays hidden. A maxLength of
        // 0 gives Infinity once there is any text, which shows the counter, or NaN for empty text,
        // which hides it.
        val ratio = currentLength.toDouble() / field.maxLength.toDouble()

        // The counter only appears once 80% of the allowed length is used
        if (ratio >= 0.8) {
            // The resource is filled with the current length and then field.maxLength, in that
            // order, and is drawn in the theme's error colour, aligned to the end.
            Text(
                text = stringResource(R.string.smi_form_message_divider, textState.value.text.length, field.maxLength),
                modifier = Modifier.background(Color.Transparent).testTag("PRE_CHAT_CHAR_COUNT"),
                color = MaterialTheme.colorScheme.error,
                textAlign = TextAlign.End,
                style = MaterialTheme.typography.labelSmall
            )
        }
        // The error line is drawn whether or not the counter shows; a null error type in state is
        // passed on as PreChatErrorType.None.
        showValidationError(
            Modifier,
            hasError,
            errorTypeState.value ?: PreChatErrorType.None,
            field.labels.display,
        )
    }
}
