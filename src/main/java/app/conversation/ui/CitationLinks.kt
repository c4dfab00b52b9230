/*
 * Renders citations as a wrapping row of numbered buttons. citationList lays out a FlowRow whose
 * content comes from CitationFlowContent, which calls back into citationButton for each link
 * citation. Each button reports its Uri through onSelection when pressed.
 */
package app.conversation.ui

import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.citations.CitationContent
import com.salesforce.android.smi.ui.R
import dimens.CornerRadius
import dimens.Spacing
import theme.chatTheme

object CitationLinks {

    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    fun citationList(
        citationContent: CitationContent,
        onSelection: (Uri?) -> Unit,
    ) {
        // Spacing.citation is used as the vertical padding and as both the horizontal and vertical
        // gaps, so wrapped lines of buttons are spaced like neighbours on one line.
        FlowRow(
            modifier = Modifier.fillMaxWidth().padding(vertical = Spacing.citation),
            horizontalArrangement = Arrangement.spacedBy(Spacing.citation, Alignment.Start),
            verticalArrangement = Arrangement.spacedBy(Spacing.citation, Alignment.Top),
            content = CitationFlowContent(citationContent.citations, onSelection)
        )
    }

    @Composable
    fun citationButton(
        index: Int,
        linkUri: Uri?,
        label: String?,
        onSelection: (Uri?) -> Unit,
    ) {
        // Falls back to the link's host when the citation has no label; nothing is shown without either.
        val citationLabel = label ?: linkUri?.host ?: return

        // The positional arguments are the container, content, disabled container and disabled
        // content colors, so a disabled button looks the same as an enabled one.
        val colors = ButtonDefaults.buttonColors(
            chatTheme().colors.citationButtonContainer,
            chatTheme().colors.citationButtonContent,
            chatTheme().colors.citationButtonContainer,
            chatTheme().colors.citationButtonContent,
        )
        // index is zero-based, so the first citation is titled with 1 together with its label or
        // host.
        val title = stringResource(R.string.smi_citation_source_button_title, index + 1, citationLabel)

        // Padding is equal on all four sides. A button that has a label but no Uri still calls
        // onSelection, passing null.
        PaddingValues(Spacing.citation, Spacing.citation, Spacing.citation, Spacing.citation).also {
            Button(
                onClick = { onSelection(linkUri) },
                shape = RoundedCornerShape(CornerRadius.citationButton),
                colors = colors,
                contentPadding = it,
                content = {
                    Text(text = title)
                },
            )
        }
    }
}
