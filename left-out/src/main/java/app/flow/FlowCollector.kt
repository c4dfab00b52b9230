/*
 * Each invoke wraps scripted in a new ConversationHandler with the value 3 and returns whatever
 * repo.load gives for label and that handler.
 */
package app.flow

import app.chat.handlers.ConversationHandler
import app.chat.handlers.CountQuery
import app.chat.handlers.CreateContinuation

class FlowCollector(
    private val label: String,
    private val scripted: CreateContinuation,
) : suspend (CountQuery) -> Any? {

    override suspend fun invoke(repo: CountQuery): Any? {
        val handler = ConversationHandler(scripted, 3)
        return repo.load(label, handler)
    }
}
