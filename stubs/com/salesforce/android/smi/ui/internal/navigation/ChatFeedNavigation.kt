/*
 * Stand-in for the chat SDK's chat feed screen (com.salesforce.android.smi.ui.internal.navigation's
 * ChatFeedNavigation.ChatFeedScreen; the SDK is not served), which the tree's ConversationScreen shows: the
 * conversation's entries in order, each message drawn by the tree's entry bubble (chat.entry.render.EntryWithRetry over
 * ConversationEntryItem: the text with its citations, the other side's choices, a rich link, attachments, a web view link
 * as unsupported, a message streamed in tokens, a form message's card; the user's status and the other side's name and
 * time under the last of a sender's group; a tap on a failed message of the user's asks to send it again, on a form
 * message opens its form (app.ui.form.FormScreen)); a participant who joins or leaves and a routing result as the tree
 * draws them; the other side's typing indicator, and the message field with its send control, on the view model's state.
 * Each message that it shows counts as seen (the view model acknowledges the other side's as read). It draws the view model's
 * entries, the domain's as the event store hands them on.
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
import app.chat.ui2.RoutingFailureData
import chat.entry.render.EntryWithRetry
import com.salesforce.android.smi.network.data.domain.conversationEntry.CoreConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken.StreamingToken
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken.StreamingTokenMessageFormat
import conversation.ui.ConversationView
import conversation.ui.ConversationViewModel
import conversation.ui.EntryStatusItem
import app.dorveno.DorveNoScreen
import app.ui.form.FormScreen
import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember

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
            // The newest entries stay in view as they come (the scroll counts from the end); the user scrolls up for older ones.
            Column(Modifier.weight(1f).fillMaxWidth().verticalScroll(rememberScrollState(), reverseScrolling = true)) {
                val entries = viewModel.entries
                for ((index, entry) in entries.withIndex()) key(entry.identifier) {
                    LaunchedEffect(entry) { viewModel.shown(entry) }
                    when (val payload = entry.entry.payload) {
                        is EntryPayload.ParticipantChangedPayload -> for (change in payload.entries) ParticipantChangedContent(
                            change.displayName ?: change.participant.displayName ?: change.participant.subject, change.participant.roleType, change.operation)
                        is EntryPayload.RoutingResultPayload -> RoutingFailureContent(RoutingFailureData(payload.failureReason.orEmpty()), payload.failureType)
                        // A tap on the bubble of a form message opens its form.
                        else -> EntryWithRetry(item(entry, entries.getOrNull(index + 1)), { viewModel.retry(entry) },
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
     * A feed entry as the tree's bubble takes it: the domain's entry with its status, under the feed's identifier, its message with the
     * user's reply (a streamed one, while its final message has not come, as its text so far); the last of its sender's group when the
     * next entry is another sender's or not a message.
     */
    private fun item(entry: ConversationViewModel.FeedEntry, next: ConversationViewModel.FeedEntry?): EntryStatusItem {
        val core = entry.entry as CoreConversationEntry
        val payload = entry.streaming?.let { streaming ->
            val token = StreamingToken.MessageStreamingToken(1, core.timestamp, entry.identifier, 1, "",
                StreamingTokenMessageFormat.StreamingTextFormat(streaming.getStreamingText().orEmpty()))
            EntryPayload.StreamingTokenPayload(entry.identifier, token)
        } ?: (core.payload as EntryPayload.MessagePayload).copy().apply { reply = entry.reply }
        val nextIsMessage = next?.entry?.payload is EntryPayload.MessagePayload || next?.streaming != null
        return EntryStatusItem(core.copy(identifier = entry.identifier, payload = payload, status = entry.status),
            !nextIsMessage || next!!.entry.sender.subject != core.sender.subject)
    }
}
