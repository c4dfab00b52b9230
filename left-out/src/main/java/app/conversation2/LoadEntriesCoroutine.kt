/*
 * Streams a conversation's entries to a collector. It emits Result.Loading first, then builds a
 * cold flow whose body is a ConversationLoadCoroutine given the remote page fetcher, page size and
 * entry repository. That flow is joined with the file downloader's updates, using a
 * ConversationSyncCoroutine as the transform.
 */
package app.conversation2

import app.chat.ConversationLoadCoroutine
import com.salesforce.android.smi.common.api.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import java.util.UUID
import kotlin.coroutines.coroutineContext

/**
 * Emits [Result.Loading], then the conversation entries combined with the file downloader's updates.
 */
internal suspend fun FlowCollector<Result<*>>.loadEntries(
    repo: ConversationRepository2,
    conversationId: UUID,
    pageSize: Int,
) {
    emit(Result.Loading)

    val flow = flow(
        ConversationLoadCoroutine(
            conversationId = conversationId,
            fetchPage = repo.remote::getConversationEntries,
            pageSize = pageSize,
            entryRepository = repo.entryRepository
        )
    )

    // The scope shares this collector's Job, so work launched in it is cancelled when collection
    // stops.
    val parentScope = CoroutineScope(coroutineContext)

    // Nothing is emitted until both flows have produced a value; after that, each new value from
    // either re-runs the transform.
    emitAll(
        combine(
            flow,
            repo.fileDownloader.fileUpdates,
            ConversationSyncCoroutine(repo, parentScope)
        )
    )
}
