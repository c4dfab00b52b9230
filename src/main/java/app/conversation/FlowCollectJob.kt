package app.conversation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow collect
 */
suspend fun <T> flowCollectJob(flow: Flow<T>, func: FlowCollector<T>) =
    flow.collect(func)
