/*
 * Stand-in for the chat SDK's chat feed screen (com.salesforce.android.smi.ui.internal.navigation's
 * ChatFeedNavigation.ChatFeedScreen; the SDK is not served), which the tree's ConversationScreen shows: the
 * conversation's entries in order (who, the text, a message's status), the other side's typing indicator,
 * and the message field with its send control, on the view model's state; each message that it shows
 * counts as seen (the view model acknowledges the other side's as read). Where the core client waits on a pre-chat
 * form, it shows the tree's pre-chat form (app.dorveno.DorveNoScreen) instead; an agent's form message shows a button
 * with its title, which opens its form (app.ui.form.FormScreen).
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
import conversation.ui.ConversationView
import conversation.ui.ConversationViewModel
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
            Column(Modifier.weight(1f).fillMaxWidth().verticalScroll(rememberScrollState())) {
                for (entry in viewModel.entries) key(entry.identifier) {
                    LaunchedEffect(entry) { viewModel.shown(entry) }
                    Text(if (entry.fromUser) "You" else entry.sender)
                    Text(entry.text)
                    viewModel.forms[entry.identifier]?.second?.let { form -> Button({ viewModel.openForm = entry.identifier }) { Text(form.formTitle) } }
                    if (entry.fromUser) Text(entry.status.name)
                }
                if (viewModel.typing) Text("typing…")
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                TextField(viewModel.input, { viewModel.input = it }, Modifier.weight(1f), placeholder = { Text("Message") })
                Button({ viewModel.send() }) { Text("Send") }
            }
        }
    }
}
