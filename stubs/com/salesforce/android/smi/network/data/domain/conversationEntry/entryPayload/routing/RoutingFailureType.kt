/*
 * Stand-in for the chat SDK's routing failure types
 * (com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing.RoutingFailureType;
 * the SDK is not served): the values the tree stores and reads.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing

enum class RoutingFailureType { None, Unknown, SubmissionError, RoutingError, Cancelled }
