/*
 * Stand-in for the chat SDK's mutable templated web view
 * (com.salesforce.android.smi.network.data.domain.webview.MutableTemplatedWebView; the SDK is not served): the survey page of a web view
 * message, its address built (constructUri) from the message's base url with each survey parameter as a query parameter.
 */
package com.salesforce.android.smi.network.data.domain.webview

import android.net.Uri
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.webView.SurveyParameter

class MutableTemplatedWebView(val baseUrl: String?, val parameters: List<SurveyParameter>) : TemplatedWebView {
    override var formattedUri: Uri? = null
        private set

    fun constructUri() {
        formattedUri = baseUrl?.let { url ->
            parameters.fold(Uri.parse(url).buildUpon()) { builder, it -> builder.appendQueryParameter(it.name, it.value.textValue) }.build()
        }
    }
}
