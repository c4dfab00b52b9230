package app.conversation

import app.config.SdkInstances
import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.core.internal.InternalCoreClient
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits Result.Loading first and then the result returned by the client
 */
suspend fun FlowCollector<Any?>.loadingThenResultFlow(
    client: SdkInstances
) {
    emit(Result.Loading)

    // The cast throws ClassCastException for other client types, after Loading has already been
    // emitted.
    val result = (client as InternalCoreClient).c.d()

    emit(result)
}
