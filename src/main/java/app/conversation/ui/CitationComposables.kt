/*
 * Footer building blocks: timeLabel formats a timestamp and passes a FooterRowContent lambda to
 * clickableSection, which lays any row content out full width. themedText draws each text piece in
 * small body style.
 */
package app.conversation.ui

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import com.salesforce.android.smi.ui.R
import dimens.Spacing
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import modifiers.thenIf
import theme.chatTheme

object CitationComposables {
    @Composable
    fun timeLabel(
        name: String,
        time: Long,
        isFocusable: Boolean = true,
        enabled: Boolean = false,
        messageTextColor: Color = chatTheme().colors.timestampText,
    ) {
        // The pattern gives a 12-hour clock with a zero-padded hour and an AM/PM marker in the
        // device locale and time zone, so 14:05 reads as 02:05 PM in English; a new formatter is
        // built each time this runs.
        val formater = SimpleDateFormat("hh:mm aa", Locale.getDefault())
        val date = Date(time).let {
            formater.format(it)
        }
        // Screen readers hear the time followed by the smi_streaming_revised string, whether or
        // not enabled shows that marker on screen.
        val describedContent = "$date ${stringResource(R.string.smi_streaming_revised)}"

        // enabled becomes the visible flag of FooterRowContent, which drives the delayed fade-in
        // of the trailing marker.
        clickableSection(
            modifier = Modifier.thenIf(isFocusable) { focusable() },
            message = describedContent,
            content = FooterRowContent(name, messageTextColor, date, enabled),
        )
    }

    @Composable
    fun clickableSection(
        modifier: Modifier = Modifier,
        message: String? = null,
        content: @Composable RowScope.() -> Unit
    ) {
        // mergeDescendants makes the whole row one accessibility node; a non-null message is set
        // as its content description, and a null one leaves it unset.
        Row(
            modifier = modifier.fillMaxWidth().semantics(mergeDescendants = true) {
                if (message != null) contentDescription = message
            },
            horizontalArrangement = Arrangement.spacedBy(Spacing.footerItem, Alignment.Start),
            verticalAlignment = Alignment.CenterVertically,
            content = content
        )
    }

    @Composable
    fun themedText(
        text: String,
        modifier: Modifier = Modifier,
        color: Color,
    ) {
        Text(
            text = text,
            modifier = modifier,
            color = color,
            style = MaterialTheme.typography.bodySmall
        )
    }

}
