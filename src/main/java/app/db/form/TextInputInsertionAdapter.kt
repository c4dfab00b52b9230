/*
 * Fills the twelve-parameter INSERT for text inputs. Positions follow the column list in the
 * query: key and label first, then each optional setting, bound as NULL when absent. Enum columns
 * are turned into text through the dao's name functions. A column added to the SQL needs a
 * matching bind at the same position.
 */
package app.db.form

import androidx.room.EntityInsertAdapter as EntityInsertionAdapter
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input.TextInput.TextContentType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input.TextInput.TextInputType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input.TextInput.TextKeyboardType
import inputs.TextInputEntity
import androidx.sqlite.SQLiteStatement

@Suppress(
    "NAME_SHADOWING", "RemoveExplicitTypeArguments", "CAST_NEVER_SUCCEEDS",
    "ReplacePutWithAssignment", "IncompleteDestructuring",
)
internal class TextInputInsertionAdapter(
    private val dao: TextInputDao,
) : EntityInsertionAdapter<TextInputEntity>() {
    /**
     * The first three values are non-null and always bound; parentSectionId widens to Long.
     */
    protected override fun bind(statement: SQLiteStatement, entity: TextInputEntity) {
        statement.bindLong(index = 1, `value` = entity.parentSectionId.toLong())
        statement.bindText(index = 2, `value` = entity.id)
        statement.bindText(index = 3, `value` = entity.label)
        val _tmpHintText: String? = entity.hintText
        if (_tmpHintText == null) {
            statement.bindNull(index = 4)
        } else {
            statement.bindText(index = 4, `value` = _tmpHintText)
        }
        // Maps a nullable Boolean to an SQLite integer: null stays NULL, true is 1 and false is 0.
        val _tmp: Boolean? = entity.required
        val _tmp_1: Int? = if (_tmp != null) if (_tmp) 1 else 0 else null
        if (_tmp_1 == null) {
            statement.bindNull(index = 5)
        } else {
            statement.bindLong(index = 5, `value` = _tmp_1.toLong())
        }
        // Enum columns keep NULL for a missing value and otherwise store the constant's name, e.g.
        // Multiline as "Multiline".
        val _tmpTextInputType: TextInputType? = entity.textInputType
        if (_tmpTextInputType == null) {
            statement.bindNull(index = 6)
        } else {
            statement.bindText(index = 6, `value` = dao.textInputTypeName(textInputType = _tmpTextInputType))
        }
        val _tmpPlaceholder: String? = entity.placeholder
        if (_tmpPlaceholder == null) {
            statement.bindNull(index = 7)
        } else {
            statement.bindText(index = 7, `value` = _tmpPlaceholder)
        }
        val _tmpPrefixText: String? = entity.prefixText
        if (_tmpPrefixText == null) {
            statement.bindNull(index = 8)
        } else {
            statement.bindText(index = 8, `value` = _tmpPrefixText)
        }
        // maximumCharacterCount widens to Long. A null count stores NULL, not 0.
        val _tmpMaximumCharacterCount: Int? = entity.maximumCharacterCount
        if (_tmpMaximumCharacterCount == null) {
            statement.bindNull(index = 9)
        } else {
            statement.bindLong(index = 9, `value` = _tmpMaximumCharacterCount.toLong())
        }
        val _tmpTextContentType: TextContentType? = entity.textContentType
        if (_tmpTextContentType == null) {
            statement.bindNull(index = 10)
        } else {
            statement.bindText(index = 10, `value` = dao.textContentTypeName(textContentType = _tmpTextContentType))
        }
        val _tmpKeyboardType: TextKeyboardType? = entity.keyboardType
        if (_tmpKeyboardType == null) {
            statement.bindNull(index = 11)
        } else {
            statement.bindText(index = 11, `value` = dao.keyboardTypeName(textKeyboardType = _tmpKeyboardType))
        }
        // inputType is the one enum here bound without a null check.
        statement.bindText(index = 12, `value` = dao.inputTypeName(inputType = entity.inputType))
    }

    /**
     * OR IGNORE skips, without error, any row that breaks a table constraint, so a second insert
     * of the same key leaves the first row's values in place.
     */
    protected override fun createQuery(): String =
        "INSERT OR IGNORE INTO `DatabaseTextInput` (`parentSectionId`,`id`,`label`,`hintText`,`required`,`textInputType`,`placeholder`,`prefixText`,`maximumCharacterCount`,`textContentType`,`keyboardType`,`inputType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)"
}
