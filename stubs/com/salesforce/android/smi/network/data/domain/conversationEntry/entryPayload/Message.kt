/*
 * Stand-in for the chat SDK's message payload
 * (com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message; the SDK is
 * not served), the body type of ConversationService.sendMessage; no member of its is called yet.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload

interface Message
