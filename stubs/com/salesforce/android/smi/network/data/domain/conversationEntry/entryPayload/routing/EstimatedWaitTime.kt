/*
 * Stand-in for the chat SDK's estimated wait time of a routing result
 * (com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing.EstimatedWaitTime;
 * the SDK is not served), in the order of its callers' arguments.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing

data class EstimatedWaitTime(val isEWTRequested: Boolean? = null, val estimatedWaitTimeInSeconds: Int? = null)
