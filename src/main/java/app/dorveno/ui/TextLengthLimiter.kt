/*
 * Text-change callback for a pre-chat field that cuts input to field.maxLength, stores it in both
 * the field and the Compose state, and can revalidate.
 */
package app.dorveno.ui

import androidx.compose.runtime.MutableState
import com.salesforce.android.smi.network.data.domain.prechat.PreChatErrorType
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import androidx.compose.ui.text.input.TextFieldValue

internal class TextLengthLimiter(
    private val textState: MutableState<TextFieldValue>,
    private val field: PreChatField,
    private val limitErrors: Boolean,
    private val errorTypeState: MutableState<PreChatErrorType?>
) : (TextFieldValue) -> Unit {
    override fun invoke(value: TextFieldValue) {
        val limit = field.maxLength
        // Keeps at most limit characters: with limit 5, "abcdefg" becomes "abcde", while "abc" is
        // kept whole.
        val text = value.text.substring(0, if (value.text.length < limit) value.text.length else limit)
        // copy keeps the rest of the TextFieldValue and replaces only the text.
        val truncated = value.copy(text = text)

        field.userInput = truncated.text
        textState.value = truncated

        // Validation runs after userInput is set, so it sees the truncated text.
        if (limitErrors) {
            val error = field.validate()
            field.errorType = error
            errorTypeState.value = field.errorType
        }
    }
}
