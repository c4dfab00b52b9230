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

    /** Any other error the server answered, with its message and code. */
    class ResponseError(override val message: String?, override val code: Int?) : NetworkError()

    companion object {
        /** The error of a stored message and code (the entry table's error columns): the kinds told apart by their HTTP code, else a response error. */
        fun fromCode(message: String?, code: Int?): NetworkError = when (code) {
            412 -> PreconditionFailedError
            415 -> UnsupportedFileTypeError
            417 -> ExpectationFailedError
            else -> ResponseError(message, code)
        }
    }
}
