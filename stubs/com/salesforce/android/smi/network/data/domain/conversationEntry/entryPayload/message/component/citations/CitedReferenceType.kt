/*
 * Stand-in for the chat SDK's cited reference types
 * (com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.citations.CitedReferenceType;
 * the SDK is not served): the values the tree stores and reads.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.citations

enum class CitedReferenceType { Link }
