/*
 * Stand-in for the chat SDK's templated web view
 * (com.salesforce.android.smi.network.data.domain.webview.TemplatedWebView; the SDK is not served): the web view of a web view
 * message, which ConversationEntryRepository hands to its web view handler.
 */
package com.salesforce.android.smi.network.data.domain.webview

interface TemplatedWebView
