/*
 * Stand-in for the chat SDK's screen host (com.salesforce.android.smi.ui.MessagingInappActivity; the
 * SDK is not served), which the plugin starts and watches by this exact name. A ComponentActivity, as
 * the plugin hooks its back presses; its content is an empty frame: the tree's Compose chat screens
 * (entries.InappContentLambda) still wait in pending/.
 */
package com.salesforce.android.smi.ui

import android.os.Bundle
import android.widget.FrameLayout
import androidx.activity.ComponentActivity

class MessagingInappActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this))
    }
}
