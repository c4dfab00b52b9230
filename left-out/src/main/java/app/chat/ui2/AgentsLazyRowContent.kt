/*
 * Adds chat header items to a lazy list. When agents are shown and at least one participant is an
 * agent, it adds up to three participant rows, a TimeLeft item if there are more than three
 * participants, then a spacer. Otherwise it adds one MessageList item. A null conversation state,
 * or one that is not visible, adds nothing.
 */
package app.chat.ui2

import actions.AgentAction
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import com.salesforce.android.smi.network.data.domain.participant.ParticipantRoleType
import state.ConversationState

internal fun LazyListScope.AgentsLazyRowContent(
    conversationState: ConversationState?,
    showAgents: Boolean,
    agentAction: AgentAction,
) {
    conversationState?.also { state ->
        if (state.isVisible) {
            val participants = state.participants

            // Agents are listed one by one (at most three) only when at least one agent takes part
            if (showAgents && participants.any { it.roleType == ParticipantRoleType.Agent }) {
                // Rows take the first three participants in list order, whatever their role; with
                // five participants, three rows appear and the check below adds TimeLeft.
                items(count = participants.size.coerceIn(0, 3)) { index ->
                    Agent(participant = state.participants[index])
                }

                if (participants.size > 3) {
                    item {
                        TimeLeft()
                    }
                }

                item {
                    Spacer(Modifier)
                }
            } else {
                item {
                    MessageList(
                        state = state,
                        agentAction = agentAction
                    )
                }
            }
        }
    }
}
