/*
 * Stand-in for the chat SDK's templated web view
 * (com.salesforce.android.smi.network.data.domain.webview.TemplatedWebView; the SDK is not served): the web view of a web view
 * message, which ConversationEntryRepository hands to its web view handler, and its address.
 */
package com.salesforce.android.smi.network.data.domain.webview

import android.net.Uri

interface TemplatedWebView {
    /** The page's address, once built. */
    val formattedUri: Uri?
}
