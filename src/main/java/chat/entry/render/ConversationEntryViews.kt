/*
 * Renders one conversation entry as Compose UI, from the outer padded slot down to the
 * payload-specific view. EntryWithRetry is the outer piece: it announces the entry for
 * accessibility, sets up the retry dialog for failed local entries, and stacks
 * ConversationEntryItem above QuickReplies. ConversationEntryItem builds a saved streaming state
 * for incoming text or streaming-token entries and uses that state's visibility to animate the
 * bubble in or out. MessageRow adds the accessibility description, tap and long-press handling,
 * status rows, the copy menu and focus requests around EntryPayloadContent, which picks the view
 * for the payload and its format. The same StreamingTextState instance is passed down to both
 * MessageRow and EntryPayloadContent, so the footer and the rendered text read one shared state.
 */
@file:JvmName("ConversationEntryViews")

package chat.entry.render

import android.content.ClipData
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.ClipEntry
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import chat.attachments.FileAttachmentsRow
import chat.dialog.ChatAlertDialog
import chat.entry.components.ChatCarouselChoices
import app.chat.ui2.ChoicesOptionList as ChoicesDisplayBubble
import chat.entry.components.FormResultCard
import app.chat.ui2.OptionItemsSection as QuickReplyOptions
import chat.entry.components.UnsupportedEntry
import chat.entry.state.BubbleVisibility
import chat.entry.state.LocalEntryFocusController
import chat.entry.state.ReceivedEntryStatus
import app.conversation.ui.deliveryStatus as SentEntryStatus
import app.conversation.ui.StreamingTextState
import chat.form.FormInputsCard
import chat.link.ChatLinkCard
import chat.markdown.ChatMarkdown
import chat.theme.Insets
import chat.theme.Sizes
import chat.theme.Spacing
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.NetworkError
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken.StreamingToken
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesResponseFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormResponseFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
import com.salesforce.android.smi.ui.R
import conversation.content.messageContent
import conversation.content.rememberAccessibilityLabel
import conversation.content.rememberCopyText
import conversation.content.senderLabel
import conversation.ui.EntryStatusItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import kotlinx.coroutines.launch

// Delayed expand from the top combined with a fade in.
val EntryEnterTransition: EnterTransition =
    expandVertically(tween(durationMillis = 1000, delayMillis = 1000), expandFrom = Alignment.Top) +
        fadeIn(tween(durationMillis = 1000, delayMillis = 1000))

// Shrink towards the top combined with a fade out.
val EntryExitTransition: ExitTransition =
    shrinkVertically(tween(durationMillis = 2000), shrinkTowards = Alignment.Top) +
        fadeOut(tween(durationMillis = 2000))

/**
 * Shows one entry's bubble, animated by streaming visibility. When no streaming state is built
 * (local entries, or incoming content that is neither a streaming token nor text), visibility is
 * null and the row is always shown. The state's fields are rewritten from the current payload on
 * every recomposition, so the latest payload always wins over whatever was restored.
 */
@Composable
fun ConversationEntryItem(
    item: EntryStatusItem,
    onRetryClick: (() -> Unit)?,
    onNavigate: (EntryStatusItem) -> Unit,
    onSelection: (OptionItem) -> Unit,
) {
    val entry = item.entry
    // Only incoming streaming or text entries keep a saved streaming state.
    val streamingState =
        if (!item.isLocal &&
            (entry.payload is EntryPayload.StreamingTokenPayload ||
                messageContent(item) is StaticContentFormat.TextFormat)
        ) {
            // Keyed by the entry identifier, so a new identifier starts from a fresh
            // StreamingTextState, while the Saver lets the state survive recreation of the
            // saveable registry.
            val state = rememberSaveable(saver = StreamingTextState.Saver, key = entry.identifier) {
                StreamingTextState()
            }
            when (val payload = entry.payload) {
                is EntryPayload.MessagePayload -> {
                    val content = payload.abstractMessage.content
                    if (content is StaticContentFormat.TextFormat) {
                        state.text = content.text
                        // A missing revision flag counts as not revised.
                        state.wasRevised = payload.wasRevised ?: false
                        state.isStreaming = false
                        // A final text of "" or "  " gives HIDDEN, so a blank finished message
                        // animates out instead of showing an empty bubble.
                        state.visibility =
                            if (!state.text.isNullOrBlank()) BubbleVisibility.VISIBLE else BubbleVisibility.HIDDEN
                        state.onTextUpdated()
                    }
                }
                is EntryPayload.StreamingTokenPayload -> {
                    state.text = payload.text
                    state.isStreaming = true
                    // Message tokens become visible once any non-blank text has arrived.
                    // Validation tokens never show the bubble: batch 1 gives INVALID and any later
                    // batch gives HIDDEN.
                    state.visibility =
                        when (payload.streamingToken) {
                            is StreamingToken.MessageStreamingToken ->
                                if (!state.text.isNullOrBlank()) BubbleVisibility.VISIBLE else BubbleVisibility.HIDDEN
                            is StreamingToken.StreamingTokenValidation ->
                                // Only the first validation batch marks the entry as invalid.
                                if (payload.streamingToken.batchNumber == 1) BubbleVisibility.INVALID else BubbleVisibility.HIDDEN
                        }
                    state.onTextUpdated()
                }
                else -> {}
            }
            state
        } else {
            null
        }

    // Null whenever no streaming state exists, which the content lambda below treats as visible.
    val visibility = streamingState?.visibility

    // A change of visibility swaps content with a 1000 ms expand and fade that starts after a 1000
    // ms delay, while the outgoing content shrinks and fades over 2000 ms.
    AnimatedContent(
        targetState = visibility,
        transitionSpec = { EntryEnterTransition togetherWith EntryExitTransition },
    ) { targetVisibility ->
        if (targetVisibility == null || targetVisibility == BubbleVisibility.VISIBLE) {
            MessageRow(
                item = item,
                streamingState = streamingState,
                onRetryClick = onRetryClick,
                onNavigate = onNavigate,
            ) {
                EntryPayloadContent(
                    item = item,
                    streamingState = streamingState,
                    onSelection = onSelection
                )
            }
        }
    }
}

/**
 * Wraps an entry with its retry dialog, its quick replies and an accessibility announcement. The
 * retry callback passed to the caller's onRetry receives the same item that was rendered.
 */
@Composable
fun EntryWithRetry(
    item: EntryStatusItem,
    onRetry: (EntryStatusItem) -> Unit,
    onNavigate: (EntryStatusItem) -> Unit,
    onSelection: (OptionItem) -> Unit,
) {
    val view = LocalView.current
    val accessibilityLabel = rememberAccessibilityLabel(item)
    // Runs on first composition and again whenever the label changes, announcing only when the
    // label and its text are non-null.
    LaunchedEffect(accessibilityLabel) {
        accessibilityLabel?.text?.let { view.announceForAccessibility(it) }
    }

    // Held with remember only, so an open dialog is lost if the composable leaves composition.
    var showRetryDialog by remember { mutableStateOf(false) }
    if (showRetryDialog) {
        // The arguments are, in order, title, message, the dismiss action, the confirm action, the
        // cancel label, the retry label, and null.
        ChatAlertDialog(
            R.string.smi_alert_title_failed,
            R.string.smi_alert_message_failed,
            { showRetryDialog = false },
            {
                // The retry is sent before the dialog is closed, so both happen in the same click.
                onRetry(item)
                showRetryDialog = false
            },
            R.string.smi_action_cancel,
            R.string.smi_alert_action_retry,
            null,
        )
    }

    val entry = item.entry
    // Failed local entries can be retried, except for expectation failures.
    val retryable =
        item.isLocal &&
            entry.status == ConversationEntryStatus.Error &&
            entry.error !is NetworkError.ExpectationFailedError
    val onRetryClick: (() -> Unit)? =
        if (retryable) {
            { showRetryDialog = true }
        } else {
            null
        }

    PaddedSlots(
        item = item,
        topContent = { ConversationEntryItem(item, onRetryClick, onNavigate, onSelection) },
        bottomContent = { QuickReplies(item = item, onSelection = onSelection) }
    )
}

/**
 * Builds the interactive bubble row. Taps go to retry, link or navigation, a long press opens the
 * copy menu, and the row requests focus when the focus controller marks this entry as the target.
 * isLastInGroup and isLocal default to the item's own values but can be overridden.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun MessageRow(
    modifier: Modifier = Modifier,
    item: EntryStatusItem,
    streamingState: StreamingTextState?,
    onRetryClick: (() -> Unit)?,
    onNavigate: (EntryStatusItem) -> Unit,
    isLastInGroup: Boolean = item.isLastInGroup,
    isLocal: Boolean = item.isLocal,
    content: @Composable () -> Unit,
) {
    // Local entries use their accessibility label text, or an empty string when there is none.
    // Incoming entries use the sender label.
    val description =
        if (item.isLocal) {
            val accessibilityLabel = rememberAccessibilityLabel(item)
            stringResource(R.string.smi_local_message_identifier_accessibility, accessibilityLabel?.text ?: "")
        } else {
            stringResource(R.string.smi_message_received_event_accessibility, senderLabel(item))
        }
    val uriHandler = LocalUriHandler.current
    val interactionSource = remember { MutableInteractionSource() }
    var showMenu by remember { mutableStateOf(false) }
    // A null copy text means EntryContextMenu composes nothing, so a long press sets showMenu but
    // nothing appears.
    val copyText = rememberCopyText(item)?.text
    val focusController = LocalEntryFocusController.current
    // Kept as a state object and read through .value further down, so changes to it restart the
    // focus effect.
    val shouldFocus = focusController.isFocusTarget(item.entry.entryId)
    val focusRequester = remember { FocusRequester() }
    val format = messageContent(item)
    // Option lists handle their own taps, so the bubble is only clickable for other formats.
    val clickModifier =
        if (format !is ChoicesFormat.DisplayableOptionsFormat) {
            // No indication is passed, so taps draw no ripple on the bubble.
            Modifier.combinedClickable(
                interactionSource = interactionSource,
                indication = null,
                onLongClick = { showMenu = true },
                onClick = {
                    val link = messageContent(item) as? StaticContentFormat.RichLinkFormat
                    when {
                        // Order matters: a pending retry wins over a rich link, so a failed local
                        // link entry opens the retry dialog rather than the URL.
                        onRetryClick != null -> onRetryClick()
                        link != null -> uriHandler.openUri(link.linkItem.uri.toString())
                        else -> onNavigate(item)
                    }
                },
            )
        } else {
            Modifier
        }

    // focusRequester is attached before focusable so requestFocus targets this row. The leading
    // slot only matters for incoming entries, where it shows the sender without status; the footer
    // repeats the status with a timestamp under the last entry of a group once streaming has
    // stopped.
    LayoutWithSlots(
        modifier =
            modifier
                .focusRequester(focusRequester)
                .focusable()
                .semantics { contentDescription = description }
                .then(clickModifier),
        isLocal = isLocal,
        leading = {
            EntryStatusRow(item = item, showStatus = isLocal, showTimestamp = isLastInGroup)
        },
        footer = {
            if (streamingState?.isStreaming != true && isLastInGroup) {
                EntryStatusRow(item = item, showStatus = true, showTimestamp = true)
            }
        },
        content = content,
    )

    // Composed after the layout, as a sibling, and aligned to the bubble's side by isLocal.
    EntryContextMenu(
        isLocal = isLocal,
        expanded = showMenu,
        copyText = copyText,
        onDismiss = { showMenu = false }
    )

    // Reading the value here makes the effect restart whenever the focus target flag flips. Focus
    // is requested only when the flag is true.
    val focused = shouldFocus.value
    LaunchedEffect(focused) {
        if (shouldFocus.value) {
            focusRequester.requestFocus()
        }
    }
}

/**
 * Places the leading slot and the content side by side, aligned at the bottom, with the footer in
 * a full-width column below them.
 */
@Composable
fun LayoutWithSlots(
    modifier: Modifier = Modifier,
    isLocal: Boolean,
    leading: @Composable () -> Unit,
    footer: @Composable () -> Unit,
    content: @Composable () -> Unit,
) {
    Column(modifier = modifier.fillMaxWidth()) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(Spacing.Medium),
            verticalAlignment = Alignment.Bottom,
        ) {
            // Local entries keep the leading slot's space empty.
            if (isLocal) {
                // Reserves one avatar width so local bubbles stay indented; the leading lambda is
                // never called for them.
                Spacer(Modifier.width(Sizes.Avatar))
            } else {
                leading()
            }
            content()
        }
        footer()
    }
}

/**
 * Picks the sent or received status view by whether the entry is local. The sent view gets status,
 * timestamp and error; the received view gets the sender label and the timestamp flag.
 */
@Composable
fun EntryStatusRow(
    item: EntryStatusItem,
    showStatus: Boolean,
    showTimestamp: Boolean,
) {
    // Adds top padding only when the status itself is shown.
    Box(modifier = if (showStatus) Modifier.padding(top = Spacing.Small) else Modifier) {
        val entry = item.entry
        if (item.isLocal) {
            SentEntryStatus(entry.status, entry.timestamp, entry.error, showStatus)
        } else {
            ReceivedEntryStatus(senderLabel(item), entry.timestamp, showStatus, showTimestamp)
        }
    }
}

/**
 * Stacks the bubble above its extra content. Example: the last entry of a group gets
 * Spacing.Medium bottom padding and any other entry gets Insets.Default, which separates groups.
 */
@Composable
fun PaddedSlots(
    item: EntryStatusItem,
    topContent: @Composable () -> Unit,
    bottomContent: @Composable () -> Unit,
) {
    val bottomPadding = if (item.isLastInGroup) Spacing.Medium else Insets.Default
    Column(modifier = Modifier.padding(bottom = bottomPadding)) {
        topContent()
        bottomContent()
    }
}

/**
 * Copy-only dropdown for a bubble. Whether it is open is decided entirely by the caller through
 * expanded and onDismiss; without copy text nothing is composed.
 */
@Composable
fun EntryContextMenu(
    isLocal: Boolean,
    expanded: Boolean,
    copyText: String?,
    onDismiss: () -> Unit,
) {
    if (copyText != null) {
        val scope = rememberCoroutineScope()
        val clipboard = LocalClipboardManager.current
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = if (isLocal) Arrangement.End else Arrangement.Start,
        ) {
            Box {
                DropdownMenu(
                    expanded = expanded,
                    onDismissRequest = onDismiss,
                    modifier = Modifier.padding(Insets.Default),
                ) {
                    DropdownMenuItem(
                        text = { Text(stringResource(android.R.string.copy)) },
                        onClick = {
                            scope.launch {
                                // The copied text is used as both the clip label and its content.
                                // The clip is set in a coroutine from the remembered scope while
                                // onDismiss runs right away, so the menu closes without waiting.
                                clipboard.setClip(ClipEntry(ClipData.newPlainText(copyText, copyText)))
                            }
                            onDismiss()
                        },
                    )
                }
            }
        }
    }
}

/**
 * Chooses the view for the entry's payload. Message payloads branch further on the format returned
 * by messageContent; any unmatched format or payload falls back to UnsupportedEntry.
 */
@Composable
fun EntryPayloadContent(
    item: EntryStatusItem,
    streamingState: StreamingTextState?,
    onSelection: (OptionItem) -> Unit,
) {
    val entry = item.entry
    when (val payload = entry.payload) {
        is EntryPayload.StreamingTokenPayload -> {
            if (streamingState != null) {
                // A streaming payload without a streaming state, as with a local entry, renders
                // nothing.
                ChatMarkdown(false, entry.entryId, streamingState.displayedText(), null, streamingState.text)
            }
        }
        is EntryPayload.MessagePayload -> {
            when (val content = messageContent(item)) {
                is StaticContentFormat.RichLinkFormat -> {
                    ChatLinkCard(
                        item.isLocal,
                        entry.entryId,
                        content.linkItem.titleItem.title,
                        content.linkItem.uri,
                        content.image?.file,
                    )
                }
                is StaticContentFormat.TextFormat -> {
                    // Incoming text shows the streaming state's displayed text. Local text has no
                    // state and falls back to the raw content text for both values.
                    ChatMarkdown(
                        item.isLocal,
                        entry.entryId,
                        streamingState?.displayedText() ?: content.text,
                        content.citationContent,
                        streamingState?.text ?: content.text,
                    )
                }
                is ChoicesFormat.CarouselFormat -> {
                    ChatCarouselChoices(null, content, payload.reply, onSelection)
                }
                is ChoicesFormat.DisplayableOptionsFormat -> {
                    ChoicesDisplayBubble(entry.entryId, content.text, content.optionItems, payload.reply, onSelection)
                }
                is ChoicesFormat.QuickRepliesFormat -> {
                    // Only the prompt text goes in the bubble; the options themselves are drawn
                    // beneath it by QuickReplies through PaddedSlots.
                    ChatMarkdown(false, entry.entryId, content.text, null)
                }
                is ChoicesResponseFormat.ChoicesResponseSelectionsFormat -> {
                    // Only the first selected option's title is shown; an empty selection renders
                    // nothing.
                    val title = content.selectedOptions.firstOrNull()?.title
                    if (title != null) {
                        ChatMarkdown(item.isLocal, entry.entryId, title, null)
                    }
                }
                is FormFormat.InputsFormat -> {
                    FormInputsCard(
                        entry.entryId,
                        content.message.title,
                        !item.isLocal && payload.reply == null,
                    )
                }
                is FormResponseFormat.InputsFormResponseFormat,
                is FormResponseFormat.ResultFormResponseFormat -> {
                    FormResultCard(entry.entryId, item)
                }
                is StaticContentFormat.AttachmentsFormat -> {
                    FileAttachmentsRow(item.isLocal, entry.entryId, content.attachments, content.text)
                }
                else -> {
                    UnsupportedEntry(item.isLocal)
                }
            }
        }
        is EntryPayload.RoutingResultPayload,
        is EntryPayload.RoutingWorkResultPayload -> Unit
        is EntryPayload.UnknownEntryPayload -> {
            UnsupportedEntry(item.isLocal)
        }
        else -> {
            UnsupportedEntry(item.isLocal)
        }
    }
}

/**
 * Draws quick-reply options under the bubble, only for message payloads whose content is a
 * QuickRepliesFormat, passing the existing reply along with the options.
 */
@Composable
fun QuickReplies(
    item: EntryStatusItem,
    onSelection: (OptionItem) -> Unit,
) {
    val payload = item.entry.payload
    if (payload is EntryPayload.MessagePayload) {
        val content = messageContent(item)
        if (content is ChoicesFormat.QuickRepliesFormat) {
            QuickReplyOptions(content.optionItems, payload.reply, onSelection)
        }
    }
}
