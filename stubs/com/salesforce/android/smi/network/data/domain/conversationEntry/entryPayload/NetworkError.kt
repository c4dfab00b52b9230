/*
 * Stand-in for the chat SDK's network error of a conversation entry
 * (com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.NetworkError; the
 * SDK is not served): the kinds that the tree tells apart.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload

sealed class NetworkError {
    /** The server's message and code of the error, where it has them. */
    open val message: String? get() = null
    open val code: Int? get() = null

    class FileSizeLimitError(val fileSizeLimit: Int) : NetworkError()
    object PreconditionFailedError : NetworkError()
    object UnsupportedFileTypeError : NetworkError()
    object ExpectationFailedError : NetworkError()
}
