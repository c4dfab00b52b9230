/*
 * Stand-in for the chat SDK's routing types
 * (com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.RoutingType; the SDK is
 * not served), with the constants the tree names.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload

enum class RoutingType { Initial, Transfer, Conference, Unknown }
