/*
 * Stand-in for the chat SDK's static content formats
 * (com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat;
 * the SDK is not served): each kind (its formatType in JSON) in the order of its callers' arguments.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format

sealed interface StaticContentFormat : MessageFormat {
    data class TextFormat(val text: String, val citationContent: Any? = null) : StaticContentFormat

    enum class StaticContentFormatType : MessageFormat.FormatType { Text, Attachments, RichLink, WebView }
}
