/*
 * Stand-in for the chat SDK's chat feed screen (com.salesforce.android.smi.ui.internal.navigation's
 * ChatFeedNavigation.ChatFeedScreen; the SDK is not served), which the tree's ConversationScreen shows: the
 * conversation's entries in order (who, the text or the other side's choices, a message's status, a text's citations (a tap opens the link), a rich link (a tap opens it), attachments (a tap opens the attachment viewer), a web view link (which the tree's bubble draws as unsupported), a message streamed in tokens (its text as the tree's StreamingTextState shows it); a participant who joins or leaves, a routing result; as the tree draws them), the other side's typing indicator,
 * and the message field with its send control, on the view model's state (a tap on a failed message, its bubble,
 * sends it again); each message that it shows
 * counts as seen (the view model acknowledges the other side's as read).
 * Where the core client waits on a pre-chat form, it shows the tree's pre-chat form (app.dorveno.DorveNoScreen)
 * instead; an agent's form message shows a button with its title, which opens its form (app.ui.form.FormScreen).
 */
package com.salesforce.android.smi.ui.internal.navigation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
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
import androidx.compose.ui.platform.LocalUriHandler
import app.chat.ui2.ChoicesOptionList
import app.chat.ui2.OptionItemsSection
import app.chat.ui2.ParticipantChangedContent
import app.chat.ui2.RoutingFailureContent
import app.conversation.ui.CitationComposables
import app.conversation.ui.CitationLinks
import chat.attachments.FileAttachmentsRow
import chat.entry.components.ChatCarouselChoices
import chat.entry.components.UnsupportedEntry
import chat.link.ChatLinkCard
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
import app.conversation.ui.deliveryStatus
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import conversation.ui.ConversationView
import conversation.ui.ConversationViewModel
import app.dorveno.DorveNoScreen
import app.ui.form.FormScreen
import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import entries.LocalNavigate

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
                val uriHandler = LocalUriHandler.current
                val navigate = LocalNavigate.current
                for (entry in viewModel.entries) key(entry.identifier) {
                    LaunchedEffect(entry) { viewModel.shown(entry) }
                    when (val event = entry.event) {
                        is ConversationViewModel.ParticipantChange -> ParticipantChangedContent(event.name, event.role, event.operation)
                        is ConversationViewModel.RoutingFailure -> RoutingFailureContent(event.data, event.failureType)
                        else -> {
                            Text(if (entry.fromUser) "You" else entry.sender)
                            when (val choices = entry.choices) {
                                is ChoicesFormat.DisplayableOptionsFormat ->
                                    ChoicesOptionList(entry.identifier, choices.text, choices.optionItems, entry.reply) { viewModel.choose(entry, it) }
                                is ChoicesFormat.CarouselFormat -> ChatCarouselChoices(null, choices, entry.reply) { viewModel.choose(entry, it) }
                                is ChoicesFormat.QuickRepliesFormat -> {
                                    Text(entry.text)
                                    OptionItemsSection(choices.optionItems, entry.reply) { viewModel.choose(entry, it) }
                                }
                                null -> when (val content = entry.staticContent) {
                                    is StaticContentFormat.RichLinkFormat -> Box(Modifier.clickable { uriHandler.openUri(content.linkItem.uri.toString()) }) {
                                        ChatLinkCard(entry.fromUser, entry.identifier, content.linkItem.titleItem.title, content.linkItem.uri, content.image?.file)
                                    }
                                    is StaticContentFormat.AttachmentsFormat ->
                                        FileAttachmentsRow(entry.fromUser, entry.identifier, content.attachments, content.text) { navigate(ChatFeedDestination.AttachmentViewer(it.id)) }
                                    is StaticContentFormat.WebViewFormat -> UnsupportedEntry(entry.fromUser)
                                    else -> {
                                        Text(entry.streaming?.text ?: entry.text, if (entry.status == ConversationEntryStatus.Error)
                                            Modifier.clickable { viewModel.retry(entry) } else Modifier)
                                        entry.citations?.let { CitationLinks.citationList(it) { uri -> uriHandler.openUri(uri.toString()) } }
                                        viewModel.forms[entry.identifier]?.second?.let { form -> Button({ viewModel.openForm = entry.identifier }) { Text(form.formTitle) } }
                                    }
                                }
                            }
                            if (entry.fromUser) deliveryStatus(entry.status, entry.timestamp, null, false)
                            else CitationComposables.timeLabel(entry.sender, entry.timestamp)
                        }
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
}
