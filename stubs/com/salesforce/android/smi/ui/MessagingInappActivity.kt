/*
 * Stand-in for the chat SDK's screen host (com.salesforce.android.smi.ui.MessagingInappActivity; the
 * SDK is not served), which the plugin starts and watches by this exact name. A ComponentActivity, as
 * the plugin hooks its back presses; it shows the tree's chat screen (entries.InappContentLambda.ShowScreen
 * with entries.InappScreen: the chat's navigation, whose start shows conversation.ui.ConversationScreen,
 * its link handler, view components and the chat feed) for the UI client that the plugin made
 * (entries.DefaultStyles.defaultTheme), with its view model on that client's core client.
 */
package com.salesforce.android.smi.ui

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.salesforce.android.smi.core.internal.InternalCoreClient
import conversation.ui.ConversationUiProvider
import conversation.ui.ConversationViewModel
import entries.DefaultStyles
import entries.InappContentLambda
import entries.InappScreen

class MessagingInappActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val uiClient = DefaultStyles.defaultTheme.current as ConversationUiProvider
        val viewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                ConversationViewModel(uiClient.createCoreClient(this@MessagingInappActivity) as InternalCoreClient, uiClient.configuration) as T
        })[ConversationViewModel::class.java]
        setContent { InappContentLambda().ShowScreen(InappScreen(viewModel), this) }
    }
}
