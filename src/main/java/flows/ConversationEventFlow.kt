package flows

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * The events of a flow, each handed to action (a suspending Function2 of the event) before it is
 * emitted on.
 */
class ConversationEventFlow(
    private val flow: Flow<Any?>,
    private val action: Function2<Any?, Any?, Any?>,
    private val kind: Int
) : Flow<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect { event ->
            (action as suspend (Any?) -> Unit)(event)
            collector.emit(event)
        }
    }
}
