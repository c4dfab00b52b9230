/*
 * Stand-in for the chat SDK's message reasons
 * (com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.MessageReason; the SDK
 * is not served), with the constants the tree names.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload

enum class MessageReason { AutomatedResponse, Consent }
