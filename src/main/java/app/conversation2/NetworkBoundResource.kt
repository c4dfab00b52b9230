package app.conversation2

import com.salesforce.android.smi.common.api.Result
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * A value kept in the chat's local store and fetched from the server when the stored one won't do (forced, or
 * [shouldFetch]): the fetched value is saved and answered; a failure is answered as [Result.Error].
 */
abstract class NetworkBoundResource<T>(private val dispatcher: CoroutineDispatcher) {

    open fun shouldForceFetch(): Boolean = false

    abstract fun shouldFetch(data: T): Boolean

    /** The stored value; none where the store's read waits. */
    open suspend fun createCall(): T? = null

    abstract suspend fun processResponse(response: T): T

    abstract suspend fun saveCallResult(data: T)

    abstract suspend fun loadFromNetwork(): T

    companion object {
        @Suppress("UNCHECKED_CAST")
        suspend fun <T> load(resource: NetworkBoundResource<T>): Result<T> = withContext(resource.dispatcher) {
            try {
                val stored = resource.createCall() as T
                if (!resource.shouldForceFetch() && !resource.shouldFetch(stored)) {
                    Result.Success(stored)
                } else {
                    val fetched = resource.processResponse(resource.loadFromNetwork())
                    resource.saveCallResult(fetched)
                    Result.Success(fetched)
                }
            } catch (e: Exception) {
                Result.Error(e)
            }
        }
    }
}
