package com.salesforce.android.smi.common.api

/**
 * State of an operation: [Success] with data, [Error], [Empty] or [Loading].
 */
sealed class Result<out R> {
    /**
     * Error, Empty and Loading are typed Nothing, so covariance lets them stand for any Result<T>.
     */
    data class Success<out T>(val data: T) : Result<T>()
    data class Error(val exception: Exception) : Result<Nothing>()
    object Empty : Result<Nothing>()
    object Loading : Result<Nothing>()

    override fun toString(): String = when (this) {
        is Success<*> -> "Success[data=$data]"
        is Error -> "Error[exception=$exception]"
        is Empty -> "Empty"
        is Loading -> "Loading"
    }
}
