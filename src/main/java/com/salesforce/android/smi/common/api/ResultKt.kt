@file:JvmName("ResultKt")

package com.salesforce.android.smi.common.api

/**
 * The data of a [Result.Success], otherwise null.
 */
val <T> Result<T>.data: T?
    get() = (this as? Result.Success)?.data

/**
 * Apply [block] to [Result.Success] data, otherwise pass on the other [Result] type.
 */
fun <T, R> Result<T>.map(block: (T) -> Result<R>) = when (this) {
    is Result.Success<T> -> block(this.data)
    is Result.Loading -> Result.Loading
    is Result.Empty -> Result.Empty
    is Result.Error -> Result.Error(exception = this.exception)
}
