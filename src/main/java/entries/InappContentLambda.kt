package entries

import androidx.compose.ui.graphics.vector.ImageVector as c_2
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.window.DialogWindowProvider
import app.config.ServiceConfig
import com.salesforce.android.smi.ui.MessagingInappActivity
/* waits for the waiting composables below (O6.*, app.chat.*: held by no file; the entry items and ParticipantChangedEntry are in the build, but only those composables use them):
import O6.b_2
import O6.k_2
import app.chat.components.DialogSection
import app.chat.components.ParticipantChangedRow
import app.chat.dialog.CloseButton
import app.chat.dimens.Dimens
import conversation.ui.EntryMessageItem
import conversation.ui.EntryStatusItem
import app.chat.retry.EntryWithRetry
import app.chat.theme.ChatColors
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.event.entries.ParticipantChangedEntry
*/

class InappContentLambda {

    @Composable
    fun ShowScreen(screen: InappScreen, activity: MessagingInappActivity) {
        // Leaving the screen finishes the hosting activity.
        screen.Content(onExit = activity::finish)
    }

/* waits for a dialog state class of (isVisible, onDismiss, onConfirm), which the tree names ServiceConfig, an interface of the core configuration:
    @Composable
    fun ShowConfig(dialogVisible: MutableState<Boolean>, content: @Composable (ServiceConfig) -> Unit) {
        // Reading the state here makes this composable recompose when dialogVisible changes.
        val isVisible = dialogVisible.value
        content(
            ServiceConfig(
                isVisible,
                { dialogVisible.value = false },
                { }
            )
        )
    }
*/
    @Composable
    fun ShowIconButton(icon: c_2?, onClick: () -> Unit) {
        // A null icon renders nothing, not an empty button.
        if (icon != null) {
            IconButton(onClick = onClick) {
                // A null description leaves the icon out of screen reader output.
                Icon(icon, contentDescription = null)
            }
        }
    }

/* waits for the chat's components (app.chat.components, app.chat.dialog, app.chat.dimens, app.chat.retry, app.chat.theme), held by no file, and the entry items' conversationEntry (the build's conversation.ui.EntryMessageItem and EntryStatusItem hold it as entry; the stand-in ParticipantChangedEntry is in the build):
    @Composable
    fun ConversationTextBurst(item: EntryMessageItem, entry: ParticipantChangedEntry) {
        ParticipantChangedRow(
            item.conversationEntry.timestamp,
            entry.displayName,
            entry.participant.roleType,
            entry.operation
        )
    }

    @Composable
    fun ConversationTextBurstContent(item: EntryStatusItem, onRetry: (EntryStatusItem) -> Unit) {
        EntryWithRetry(item, onRetry)
    }

    @Composable
    @Suppress("FunctionName")
    fun ShowText(colors: ChatColors, message: String) {
        // Descendant Text uses titleMedium, centred, in the chat text colour, unless it sets its
        // own style.
        CompositionLocalProvider(
            LocalTextStyle provides MaterialTheme.typography.titleMedium.copy(
                color = colors.textColor,
                textAlign = TextAlign.Center
            )
        ) {
            Text(message)
        }
    }

    @Composable
    fun ShowDialogContent(content: @Composable () -> Unit, onClose: () -> Unit) {
        // Lighten the dim behind the hosting dialog window, if there is one.
        val dialogWindowProvider = LocalView.current.parent as? DialogWindowProvider
        dialogWindowProvider?.window?.setDimAmount(0.2f)
        // Fills the dialog and anchors its content at the bottom centre.
        Box(
            modifier = Modifier.fillMaxSize().padding(Dimens.spacing),
            contentAlignment = Alignment.BottomCenter
        ) {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.spacedBy(Dimens.spacing),
                horizontalAlignment = Alignment.Start
            ) {
                // The caller's content comes first, so the close button always sits below it.
                DialogSection(content = content)
                DialogSection {
                    CloseButton(onClose)
                }
            }
        }
    }
*/
/* waits for O6.k_2 and O6.b_2 (R8 names that no file holds):
*/
    /**
     * True only when each value equals its own expected value. A swapped pair does not match.
     */
/* waits for O6.k_2 and O6.b_2 (R8 names that no file holds) (as above):
    fun matches(first: k_2, second: k_2, expectedFirst: b_2, expectedSecond: b_2): Boolean =
        first == expectedFirst && second == expectedSecond
*/
    @Composable
    @Suppress("FunctionName")
    fun TextField(message: String, description: String) {
        Text(
            text = message,
            modifier = Modifier.semantics { contentDescription = description }
        )
    }

}
