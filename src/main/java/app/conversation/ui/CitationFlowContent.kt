/*
 * Turns a citation list into FlowRow content, emitting a citationButton for each link citation and
 * skipping all others.
 */
package app.conversation.ui

import android.net.Uri
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.citations.Citation
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.citations.CitedReference

// Content of the citation flow row: one button per link citation.
@OptIn(ExperimentalLayoutApi::class)
fun CitationFlowContent(
    citations: List<Citation>,
    onSelection: (Uri?) -> Unit,
): @Composable FlowRowScope.() -> Unit = {
    citations.forEachIndexed { index, citation ->
        val citedReference = citation.citedReference
        // Other reference kinds make the cast yield null. Because index counts every citation,
        // numbering keeps gaps: [link, other, link] gives buttons 1 and 3.
        val linkCitation = citedReference as? CitedReference.LinkCitedReference
        if (linkCitation != null) {
            CitationLinks.citationButton(index, linkCitation.link.uri, linkCitation.label, onSelection)
        }
    }
}
