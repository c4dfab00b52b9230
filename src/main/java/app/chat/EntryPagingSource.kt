/*
 * Acts as a Paging RemoteMediator for one conversation's entries. Each load takes a timestamp from
 * the loaded pages and picks a size and sort direction. It then fetches entries through the API
 * reference and passes a successful batch to the result handler. Every response, or any thrown
 * exception, becomes a MediatorResult.
 */
package app.chat

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import androidx.paging.RemoteMediator.MediatorResult

import app.conversation2.ConversationEntriesReference
import app.entity.Entry
import app.conversation.model.SortDirection
import com.salesforce.android.smi.common.api.Result

import java.util.UUID
import java.util.logging.Level
import java.util.logging.Logger

@OptIn(ExperimentalPagingApi::class)
internal class EntryPagingSource(
    private val conversationId: UUID,
    private val entryApi: ConversationEntriesReference,
    private val resultHandler: EntryDispatchCoroutine
) : RemoteMediator<Long, Entry>() {

    private val logger = Logger.getLogger("F4.c")

    override suspend fun load(loadType: LoadType, params: PagingState<Long, Entry>): MediatorResult {
        logger.log(
            Level.INFO,
            "Load type: $loadType Pages loaded: ${params.pages.size}"
        )
        // Newest or oldest visible entry among the loaded pages, depending on the load direction
        val lastTimeStampKey: Long? = when (loadType) {
            LoadType.APPEND -> {
                // For APPEND, pages are searched from the last one backwards, and each page from
                // its last entry. The first non-hidden entry found gives the key. If the final
                // page holds only hidden entries, the search moves to the page before it.
                params.pages.asReversed().firstNotNullOfOrNull { pageEntry ->
                    pageEntry.data.asReversed().firstOrNull {
                        it.data.isHidden.not()
                    }
                }
            }
            LoadType.PREPEND -> {
                // For PREPEND, the search runs from the front instead, taking the first non-hidden
                // entry of the earliest page that has one.
                params.pages.firstNotNullOfOrNull { pageEntry ->
                    pageEntry.data.firstOrNull {
                        it.data.isHidden.not()
                    }
                }
            }
            LoadType.REFRESH -> {
                // A refresh has no anchor. The same null results when no loaded page holds a
                // visible entry, and the query then runs without a timestamp.
                null
            }
        }?.data?.sortTimestamp

        val loadSize = when (loadType) {
            // Refresh uses the config's initial load size, while APPEND and PREPEND use its page
            // size.
            LoadType.REFRESH -> params.config.initialLoadSize
            else -> params.config.pageSize
        }

        return queryEntries(
            sortTimeStamp = lastTimeStampKey,
            loadSize = loadSize,
            loadType = loadType
        )
    }

    suspend fun queryEntries(
        sortTimeStamp: Long?,
        loadSize: Int,
        loadType: LoadType
    ): MediatorResult = try {
        // REFRESH and APPEND both query in descending order, so only PREPEND reads in ascending
        // order from its anchor.
        val sortDirection = when (loadType) {
            LoadType.REFRESH -> SortDirection.Descending
            LoadType.PREPEND -> SortDirection.Ascending
            LoadType.APPEND -> SortDirection.Descending
        }
        logger.log(
            Level.INFO,
            "Querying entries - " +
                    "conversationId: $conversationId | " +
                    "timestamp: $sortTimeStamp | " +
                    "direction $sortDirection"

        )
        when (val result = entryApi.fetchEntries(
            id = conversationId,
            limit = loadSize,
            sortTimestamp = sortTimeStamp,
            sortDirection = sortDirection
        )) {
            is Result.Error -> {
                logger.log(
                    Level.WARNING,
                    "Query Error response: ${result.exception.message}")
                MediatorResult.Error(result.exception)
            }

            Result.Empty -> {
                logger.log(
                    Level.INFO,
                    "Query Empty response")
                // Pagination ends only on an Empty response.
                MediatorResult.Success(endOfPaginationReached = true)
            }

            is Result.Success -> {
                logger.log(
                    Level.INFO,
                    "Query Success response: " +
                            "entries found - ${result.data.size} | " +
                            "start: ${result.data.first().timestamp} | " +
                            "end: ${result.data.last().timestamp}")
                resultHandler.invoke(result.data)

                // Success never ends pagination, so loading in that direction continues until an
                // Empty response arrives.
                MediatorResult.Success(endOfPaginationReached = false)
            }

            else -> {
                // Any other Result type is reported as an error.
                val exception = Exception("Query unknown response")
                MediatorResult.Error(
                    exception.also {
                        logger.log(
                            Level.WARNING,
                            "${it.message}")
                    }
                )
            }
        }
    } catch (e: Exception) {
        // Exceptions from the fetch, the logging or the handler are returned as
        // MediatorResult.Error rather than thrown.
        logger.log(Level.WARNING, "MediatorError: ${e.message}")
        MediatorResult.Error(e)
    }
}
