/*
 * Stand-in for the chat SDK's citation link (com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.citations.CitationLink; the
 * SDK is not served): the cited page's address.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.citations

import android.net.Uri

data class CitationLink(val uri: Uri?)
