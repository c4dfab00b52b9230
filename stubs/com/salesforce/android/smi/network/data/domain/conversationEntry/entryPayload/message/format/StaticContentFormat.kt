/*
 * Stand-in for the chat SDK's static content formats
 * (com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat;
 * the SDK is not served): each kind (its formatType in JSON) in the order of its callers' arguments.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.citations.CitationContent
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.titleItem.TitleItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.richLink.LinkItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.webView.SurveyParameter
import com.salesforce.android.smi.network.data.domain.webview.MutableTemplatedWebView
import com.salesforce.android.smi.network.data.domain.webview.TemplatedWebView

sealed interface StaticContentFormat : MessageFormat {
    data class TextFormat(val text: String, val citationContent: CitationContent? = null) : StaticContentFormat

    enum class StaticContentFormatType : MessageFormat.FormatType { Text, Attachments, RichLink, WebView }

    data class RichLinkFormat(val image: FileAsset.ImageAsset.RichLinkImage?, val linkItem: LinkItem, val text: String) : StaticContentFormat

    data class AttachmentsFormat(val text: String?, val attachments: List<FileAsset>) : StaticContentFormat

    data class WebViewFormat(val surveyId: String, val titleItem: TitleItem, val parameters: List<SurveyParameter> = emptyList(), val uri: String?) : StaticContentFormat {
        /** The names ConversationEntryRepository reads it by: its title and base url. */
        val title: TitleItem get() = titleItem
        val baseUrl: String? get() = uri

        /** The survey page, which the repository hands to its web view handler and builds the address of. */
        @Transient val templatedWebView: TemplatedWebView = MutableTemplatedWebView(uri, parameters)
    }
}
