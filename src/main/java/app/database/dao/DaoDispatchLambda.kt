package app.database.dao

/* waits for the waiting kinds below:
import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
*/
import androidx.compose.runtime.MutableState
/* waits for the waiting kinds below:
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
*/
import androidx.sqlite.SQLiteConnection
import app.data.dao.MessageDao as MessageQueryDao
import app.data.dao.RoomDao
import app.data.dao.SessionDao
import app.data.dao.UserDao
import app.db.form.FormResultDao
import app.db.form.SelectInputDao
import app.db.form.SingleInputSectionDao
import app.db.form.TextInputDao
import formresult.FormResponseData
import inputs.SelectInputEntity
import inputs.SingleInputSectionEntity
import inputs.TextInputEntity
/* waits for the waiting kinds below:
import app.data.dao2.ChunkDao
import app.data.dao2.ImageDao
import app.data.dao2.LinkDao
import app.data.dao2.NoteDao
import app.data.dao2.ShelfDao
import app.data.dao2.TagDao
import app.data.dao2.ThumbDao
import app.db.form.ConsentDao
import app.db.form.ContactDao
import app.db.form.DatePickerInputDao
import app.db.form.EntryTransactionDao
import app.db.form.FileDownloader
import app.db.form.FormErrorDao
import app.db.form.InputValueDao
import app.db.form.SectionDao
import app.db.form.SectionEntryDao
import autofill.support.ItemContent
import cache.CacheDao
*/
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
/* waits for the waiting kinds below:
import com.salesforce.android.smi.network.data.domain.prechat.termsAndConditions.TermsAndConditions
import com.salesforce.android.smi.ui.R
import files.FileSaveBlock
import items.ItemKeyFactory
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
*/

/**
 * Shared function object; [kind] selects which action [invoke] runs on [target] and [argument].
 */
@Suppress("UNCHECKED_CAST")
class DaoDispatchLambda(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val argument: Any?,
) : (Any?) -> Any? {

    /**
     * Fixes kind 23: items becomes the list to show and onItem the per-item content callback.
     */
    constructor(items: List<*>, onItem: (Any?) -> Any?) : this(23, onItem, items)

    /**
     * kind and target must belong together; a mismatch fails with ClassCastException at the first
     * cast. For database kinds, obj is the transaction's connection and argument the entities.
     */
    override fun invoke(obj: Any?): Any? =
        when (kind) {
            // Kinds 0 to 14, 16 to 22 and 24 all insert the list on the given connection and
            // return whatever that insert returns.
            0 -> (target as FormInputDao).insertAdapter.insert(obj as SQLiteConnection, argument as List<Any?>)
            1 -> (target as DorvenoDao).insertAdapter.insert(obj as SQLiteConnection, argument as List<Any?>)
            2 -> (target as UserDao).userQueries.insert(obj as SQLiteConnection, argument as List<Any?>)
            3 -> (target as RoomDao).roomInsert.insert(obj as SQLiteConnection, argument as List<Any?>)
            4 -> (target as MessageQueryDao).messageQueries.insert(obj as SQLiteConnection, argument as List<Any?>)
            5 -> (target as SessionDao).sessionInsert.insert(obj as SQLiteConnection, argument as List<Any?>)
/* waits for an insertionAdapter on the form DAOs DatePickerInputDao, FormErrorDao, InputValueDao, SectionDao and SectionEntryDao (their insert adapters are private __insertAdapterOf... fields, typed by their rows; each inserts its list itself, so nothing passes kinds 6 to 10):
            6 -> (target as DatePickerInputDao).insertionAdapter.insert(obj as SQLiteConnection, argument as List<Any?>)
            7 -> (target as FormErrorDao).insertionAdapter.insert(obj as SQLiteConnection, argument as List<Any?>)
            8 -> (target as InputValueDao).insertionAdapter.insert(obj as SQLiteConnection, argument as List<Any?>)
            9 -> (target as SectionDao).insertionAdapter.insert(obj as SQLiteConnection, argument as List<Any?>)
            10 -> (target as SectionEntryDao).insertionAdapter.insert(obj as SQLiteConnection, argument as List<Any?>)
*/
            11 -> (target as FormResultDao).insertionAdapter.insert(obj as SQLiteConnection, argument as List<FormResponseData>)
            12 -> (target as SelectInputDao).insertionAdapter.insert(obj as SQLiteConnection, argument as List<SelectInputEntity>)
            13 -> (target as SingleInputSectionDao).insertionAdapter.insert(obj as SQLiteConnection, argument as List<SingleInputSectionEntity>)
            14 -> (target as TextInputDao).insertionAdapter.insert(obj as SQLiteConnection, argument as List<TextInputEntity>)
            15 -> {
                // Toggles one option's selection by optionId and publishes the result through the
                // MutableState in argument.
                val option = obj as OptionItem.TypedOptionItem.TitleOptionItem
                val selectInput = target as Input.SelectInput
                // toMutableList copies, so selectInput.value itself is never modified.
                val mutableList = selectInput.value.toMutableList()
                val iterator = mutableList.iterator()
                var index = 0
                while (true) {
                    if (!iterator.hasNext()) {
                        // -1 marks the option as not yet selected.
                        index = -1
                        break
                    }
                    if (iterator.next().optionId == option.optionId) {
                        break
                    }
                    index++
                }
                // With value [A, B]: tapping C gives [A, B, C] when multiple and [C] when single;
                // tapping A gives [B] either way.
                if (index == -1) {
                    // Multiple selection adds the option; single selection replaces the current one
                    when (selectInput.multipleSelection) {
                        true -> mutableList.add(option)
                        false -> {
                            mutableList.clear()
                            mutableList.add(option)
                        }
                    }
                } else {
                    // An option already present is deselected, even in single selection, which can
                    // leave the list empty.
                    mutableList.removeAt(index)
                }
                (argument as MutableState<List<OptionItem.TypedOptionItem.TitleOptionItem>>).value = mutableList
                Unit
            }
/* waits for the DAOs of app/data/dao2 (left out) and cache.CacheDao (held by no file), the lazy list's items.ItemKeyFactory and ItemContent, TermsAndConditions.isChecked and the terms' accessibility strings (the stand-in has isAccepted; the SDK's R holds neither string) and files.FileSaveBlock (held by no file):
            16 -> (target as ChunkDao).rowAdapter.insert(obj as SQLiteConnection, argument as List<Any?>)
            17 -> (target as ImageDao).rowAdapter.insert(obj as SQLiteConnection, argument as List<Any?>)
            18 -> (target as TagDao).rowAdapter.insert(obj as SQLiteConnection, argument as List<Any?>)
            19 -> (target as NoteDao).rowAdapter.insert(obj as SQLiteConnection, argument as List<Any?>)
            20 -> (target as LinkDao).rowAdapter.insert(obj as SQLiteConnection, argument as List<Any?>)
            21 -> (target as ThumbDao).rowAdapter.insert(obj as SQLiteConnection, argument as List<Any?>)
            22 -> (target as ShelfDao).rowAdapter.insert(obj as SQLiteConnection, argument as List<Any?>)
            23 -> {
                val lazyColumn = obj as LazyListScope
                val items = argument as List<*>
                // key is null, so rows are tracked by index; ItemKeyFactory fills the contentType
                // slot.
                lazyColumn.items(
                    items.size,
                    null,
                    ItemKeyFactory(items, 0),
                    composableLambdaInstance(-632812321, true, ItemContent(1, items, target as (Any?) -> Any?)) as @Composable LazyItemScope.(Int) -> Unit,
                )
                Unit
            }
            24 -> (target as CacheDao).insertionAdapter.insert(obj as SQLiteConnection, argument as List<Any?>)
            25 -> {
                val semantics = obj as SemanticsPropertyReceiver
                val checked = (target as TermsAndConditions).isChecked
                val context = argument as Context
                // The spoken description follows isChecked as read when semantics are built.
                val description = if (checked) {
                    context.getString(R.string.smi_terms_and_conditions_accepted_accessibility)
                } else {
                    context.getString(R.string.smi_terms_and_conditions_not_accepted_accessibility)
                }
                semantics.contentDescription = description
                Unit
            }
            else -> {
                // Every unlisted kind falls through to this file save; obj must be a File.
                val file = obj as File
                (target as CoroutineScope).launch(block = FileSaveBlock(argument as Context, file, null))
                Unit
            }
*/
            else -> Unit
        }
}
