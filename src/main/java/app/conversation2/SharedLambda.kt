package app.conversation2

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.input.TextFieldValue
import androidx.paging.PagingData
import androidx.paging.map
import androidx.room.util.getTotalChangedRows
import androidx.sqlite.SQLiteConnection
/* waits for app.ui.LazyItemsContentLambda (left out: the lazy list's item content, over R8 names), kind 1's item content:
import app.ui.LazyItemsContentLambda
*/
/* waits for Coil 3 (coil3.compose.AsyncImagePainter, coil3.request.NullRequestDataException; not in the pom), kinds 4 and 5's painter states:
import coil3.compose.AsyncImagePainter
import coil3.request.NullRequestDataException
*/
import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.common.api.data
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.io.File

/**
 * One-argument function whose behaviour is selected by [kind]; the meaning of
 * [first], [second] and [third] depends on that kind.
 */
class SharedLambda(
    @JvmField val first: Any?,
    @JvmField val kind: Int,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? = when (kind) {
        0 -> {
            val pagingData = arg as PagingData<ConversationEntry>
            val repository = first as ConversationRepository2
            val scope = second as CoroutineScope
            val files = third as HashMap<String, Result<*>>
            Result.Success(
                pagingData.map { conversationEntry ->
                    for (asset in ConversationRepository2.assetsOf(conversationEntry)) {
                        val result = files[asset.id]
                        // An asset with no stored result gets a null file. A download is still
                        // launched for every asset.
                        asset.file = if (result != null) result.data as File? else null
                        scope.launch(repository.dispatcher) {
                            repository.fileDownloader!!.download(asset, false)
                        }
                    }
                    conversationEntry
                },
            )
        }
/* waits for app.ui.LazyItemsContentLambda (left out: the lazy list's item content, over R8 names), kind 1's item content:
        1 -> {
            val scope = arg as LazyListScope
            val items = first as List<*>
            val size = items.size
            val content = LazyItemsContentLambda(items, second as (Any?) -> Any?, third as MutableState<*>)
            // The item count is fixed from the list size at this call.
            scope.items(size, itemContent = content)
            Unit
        }
*/
        2 -> {
            val entryId = third as String
            val connection = arg as SQLiteConnection
            // The statement is closed on every path; a failed bind or step closes it and rethrows
            // the error.
            val statement = connection.prepare(
                "\n        UPDATE DatabaseConversationEntry SET errorMessage = ?, errorCode = ? WHERE (entryId = ? OR identifier = ?)\n        ",
            )
            val errorMessage = first as String?
            try {
                if (errorMessage == null) {
                    statement.bindNull(1)
                } else {
                    statement.bindText(1, errorMessage)
                }
            } catch (e: Throwable) {
                statement.close()
                throw e
            }
            val errorCode = second as Int
            val changedRows = try {
                statement.bindInt(2, errorCode)
                // The same id is bound to both placeholders, so a row matches when either its
                // entryId or its identifier equals it.
                statement.bindText(3, entryId)
                statement.bindText(4, entryId)
                statement.step()
                // This is read after step and before close, and is the value returned for this
                // kind.
                getTotalChangedRows(connection)
            } catch (e: Throwable) {
                statement.close()
                throw e
            }
            statement.close()
            changedRows
        }
        3 -> {
            var value = arg as TextFieldValue
            val maximumCharacterCount = (second as Input.TextInput).maximumCharacterCount
            if (maximumCharacterCount != null) {
                val limit = maximumCharacterCount.toInt()
                val text = value.text
                val length = text.length
                // This keeps at most limit characters: limit 5 turns "abcdefg" into "abcde", and
                // shorter text is kept whole.
                value = value.copy(text = text.substring(0, if (limit > length) length else limit))
            }
            (first as MutableState<TextFieldValue>).value = value
            (third as () -> Any?).invoke()
            Unit
        }
/* waits for Coil 3 (coil3.compose.AsyncImagePainter, coil3.request.NullRequestDataException; not in the pom), kinds 4 and 5's painter states:
        4 -> {
            var state = arg as AsyncImagePainter.State
            if (state is AsyncImagePainter.State.Loading) {
                val loadingPainter = first as Painter?
                if (loadingPainter != null) {
                    state = AsyncImagePainter.State.Loading(loadingPainter)
                }
            } else if (state is AsyncImagePainter.State.Error) {
                val result = state.result
                // A request with no data gets the fallback painter, and any other error gets the
                // error painter. A null painter leaves the state unchanged.
                if (result.throwable is NullRequestDataException) {
                    val fallbackPainter = second as Painter?
                    if (fallbackPainter != null) {
                        state = AsyncImagePainter.State.Error(fallbackPainter, result)
                    }
                } else {
                    val errorPainter = third as Painter?
                    if (errorPainter != null) {
                        state = AsyncImagePainter.State.Error(errorPainter, result)
                    }
                }
            }
            state
        }
        else -> {
            val state = arg as AsyncImagePainter.State
            // The Empty state triggers no callback, and a null callback is skipped.
            when (state) {
                is AsyncImagePainter.State.Loading -> (first as ((Any?) -> Any?)?)?.invoke(state)
                is AsyncImagePainter.State.Success -> (second as ((Any?) -> Any?)?)?.invoke(state)
                is AsyncImagePainter.State.Error -> (third as ((Any?) -> Any?)?)?.invoke(state)
                is AsyncImagePainter.State.Empty -> Unit
            }
            Unit
        }
*/
        else -> Unit
    }
}
