/*
 * Stand-in for the chat SDK's conversation entry statuses
 * (com.salesforce.android.smi.network.data.domain.conversationEntry; the SDK is not served), with
 * the constants the tree names, in the order of its switch maps.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry

enum class ConversationEntryStatus {
    Sending, Sent, Delivered, Read, Error, PreconditionFailedError;

    /** The status as the entry table stores it (its status column holds the ordinal). */
    val value: Int get() = ordinal

    companion object {
        /** The status of a stored status value (the entry DAOs store the ordinal). */
        fun fromValue(value: Int): ConversationEntryStatus = entries[value]
    }
}
