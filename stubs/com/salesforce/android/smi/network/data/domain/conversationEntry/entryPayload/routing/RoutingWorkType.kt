/*
 * Stand-in for the chat SDK's routing work types
 * (com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing.RoutingWorkType;
 * the SDK is not served): the values the tree stores and reads.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing

enum class RoutingWorkType { Accepted, Assigned, Cancelled, Closed, Declined, Transferred, TransferError, Unknown }
