/*
 * Stand-in for the chat SDK's cited details types
 * (com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.citations.CitedDetailsType;
 * the SDK is not served): the values the tree stores and reads.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.citations

enum class CitedDetailsType { InlineMetadata }
