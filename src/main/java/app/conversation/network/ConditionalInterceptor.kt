package app.conversation.network

import com.salesforce.android.smi.common.api.Result
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.HttpException

/**
 * An OkHttp interceptor of the REST client's that applies to the requests it matches (ConversationInterceptor,
 * DeviceCapabilitiesInterceptor).
 */
abstract class ConditionalInterceptor : Interceptor {

    /** Whether the interceptor applies to the request. */
    abstract fun matches(request: Request): Boolean

    companion object {
        /** The answer given for the request when a step before it failed: the failure's HTTP code (else 500) and message. */
        fun errorResponse(result: Result<*>, request: Request): Response {
            val error = (result as? Result.Error)?.exception
            val message = error?.message ?: "Unknown error"
            return Response.Builder().request(request).protocol(Protocol.HTTP_1_1)
                .code((error as? HttpException)?.code() ?: 500).message(message)
                .body(message.toResponseBody()).build()
        }
    }
}
