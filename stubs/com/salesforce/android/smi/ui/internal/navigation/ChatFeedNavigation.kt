/*
 * Stand-in for the chat SDK's chat feed screen (com.salesforce.android.smi.ui.internal.navigation's
 * ChatFeedNavigation.ChatFeedScreen; the SDK is not served), which the tree's ConversationScreen shows: the
 * conversation's entries in order, each message drawn by the tree's entry bubble (chat.entry.render.EntryWithRetry over
 * ConversationEntryItem: the text with its citations, the other side's choices, a rich link, attachments, a web view link
 * as unsupported, a message streamed in tokens, a form message's card; the user's status and the other side's name and
 * time under the last of a sender's group; a tap on a failed message of the user's asks to send it again, on a form
 * message opens its form (app.ui.form.FormScreen)); a participant who joins or leaves and a routing result as the tree
 * draws them; the other side's typing indicator, and the message field with its send control, on the view model's state.
 * Each message that it shows counts as seen (the view model acknowledges the other side's as read).
 * Where the core client waits on a pre-chat form, it shows the tree's pre-chat form (app.dorveno.DorveNoScreen) instead.
 */
package com.salesforce.android.smi.ui.internal.navigation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.chat.ui2.ParticipantChangedContent
import app.chat.ui2.RoutingFailureContent
import chat.entry.render.EntryWithRetry
import com.salesforce.android.smi.network.data.domain.conversationEntry.CoreConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.ConversationEntryType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken.StreamingToken
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken.StreamingTokenMessageFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
import com.salesforce.android.smi.network.data.domain.participant.CoreParticipant
import com.salesforce.android.smi.network.data.domain.participant.ParticipantRoleType
import conversation.ui.ConversationView
import conversation.ui.ConversationViewModel
import conversation.ui.EntryStatusItem
import app.dorveno.DorveNoScreen
import app.ui.form.FormScreen
import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import java.util.UUID

object ChatFeedNavigation {
    @JvmStatic
    @Composable
    fun ChatFeedScreen(viewModel: ConversationViewModel, modifier: Modifier?) {
        // The pre-chat form comes first where the deployment has one (ChatFeedDestination.DorveNo); back leaves it as it leaves the chat.
        val back = LocalOnBackPressedDispatcherOwner.current
        if (viewModel.coreClient.dorveNo.collectAsState().value != null) {
            val view = remember { ConversationView(viewModel.coreClient) { back?.onBackPressedDispatcher?.onBackPressed() } }
            return DorveNoScreen(view, ChatFeedDestination.DorveNo.DorveNoMode.ConversationStart, view)
        }
        // A form message's form opens over the feed (ChatFeedDestination.Form); back closes it.
        viewModel.openForm?.let { viewModel.forms[it]?.second }?.let { form ->
            BackHandler { viewModel.openForm = null }
            return FormScreen(form) { viewModel.submitForm() }
        }
        Column((modifier ?: Modifier).fillMaxSize()) {
            Column(Modifier.weight(1f).fillMaxWidth().verticalScroll(rememberScrollState())) {
                val entries = viewModel.entries
                for ((index, entry) in entries.withIndex()) key(entry.identifier) {
                    LaunchedEffect(entry) { viewModel.shown(entry) }
                    when (val event = entry.event) {
                        is ConversationViewModel.ParticipantChange -> ParticipantChangedContent(event.name, event.role, event.operation)
                        is ConversationViewModel.RoutingFailure -> RoutingFailureContent(event.data, event.failureType)
                        // A tap on the bubble of a form message opens its form.
                        else -> EntryWithRetry(item(viewModel, entry, entries.getOrNull(index + 1)), { viewModel.retry(entry) },
                            { if (viewModel.forms[entry.identifier] != null) viewModel.openForm = entry.identifier }) { viewModel.choose(entry, it) }
                    }
                }
                if (viewModel.typing) Text("typing…")
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                TextField(viewModel.input, { viewModel.typed(it) }, Modifier.weight(1f), placeholder = { Text("Message") })
                Button({ viewModel.send() }) { Text("Send") }
            }
        }
    }

    /**
     * A feed entry as the tree's bubble takes it: the domain's entry (the user's, or the other side's under its display name) with its
     * status, and its message (a streamed one while its final message has not come) with the user's reply; the last of its sender's
     * group when the next entry is another sender's or an event. The bubble reads no conversation id.
     */
    private fun item(viewModel: ConversationViewModel, entry: ConversationViewModel.FeedEntry, next: ConversationViewModel.FeedEntry?): EntryStatusItem {
        val payload = entry.streaming?.let { streaming ->
            val token = StreamingToken.MessageStreamingToken(1, entry.timestamp, entry.identifier, 1, "",
                StreamingTokenMessageFormat.StreamingTextFormat(streaming.getStreamingText().orEmpty()))
            EntryPayload.StreamingTokenPayload(entry.identifier, token, listOf(token))
        } ?: run {
            val form = viewModel.forms[entry.identifier]?.second
            val message = when {
                entry.fromUser && entry.reply is Message.ChoicesResponseMessage -> entry.reply!!
                entry.choices != null -> Message.ChoicesMessage(entry.messageId, content = entry.choices)
                form != null -> Message.FormMessage(entry.messageId, content = form)
                else -> Message.StaticContentMessage(entry.messageId, content = entry.staticContent ?: StaticContentFormat.TextFormat(entry.text, entry.citations))
            }
            EntryPayload.MessagePayload(entry.identifier, message).apply { reply = entry.reply }
        }
        val sender = CoreParticipant(if (entry.fromUser) CoreParticipant.localSubject else entry.sender, entry.fromUser,
            roleType = if (entry.fromUser) ParticipantRoleType.EndUser else ParticipantRoleType.Agent, displayName = entry.sender)
        return EntryStatusItem(CoreConversationEntry(entry.sender, UUID(0, 0), sender, payload, ConversationEntryType.Message, entry.identifier,
            timestamp = entry.timestamp, status = entry.status), next == null || next.event != null || next.fromUser != entry.fromUser || next.sender != entry.sender)
    }
}
