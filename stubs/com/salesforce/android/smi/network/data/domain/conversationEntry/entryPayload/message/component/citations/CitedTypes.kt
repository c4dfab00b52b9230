/*
 * Stand-ins for the chat SDK's kinds of cited details and references
 * (com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.citations.CitedDetailsType / CitedReferenceType;
 * the SDK is not served): the values the chat's database stores.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.citations

enum class CitedDetailsType { InlineMetadata }

enum class CitedReferenceType { Link }
