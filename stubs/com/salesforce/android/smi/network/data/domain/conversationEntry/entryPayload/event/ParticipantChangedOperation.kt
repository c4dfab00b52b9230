/*
 * Stand-in for the chat SDK's participant change operations
 * (com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.event.ParticipantChangedOperation;
 * the SDK is not served): the values the tree stores and reads.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.event

enum class ParticipantChangedOperation { Add, Remove, Unknown }
