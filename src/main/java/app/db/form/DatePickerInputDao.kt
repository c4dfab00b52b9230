/*
 * Writes DatePickerInput rows. Each of insert, update and insertList runs in a writable
 * transaction opened by performSuspending and passes that connection to one of two adapters. Both
 * adapters hold this DAO and call inputTypeName while binding, so inserts and updates store the
 * same text for inputType.
 */
package app.db.form

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import app.database.dao.BaseDao
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input
import forminput.DatePickerInput

public class DatePickerInputDao(__db: RoomDatabase) : BaseDao<DatePickerInput>() {
  private val __db: RoomDatabase = __db

  private val __insertAdapterOfDatePickerInput: EntityInsertAdapter<DatePickerInput> =
      DatePickerInputInsertionAdapter(this)

  private val __updateAdapterOfDatePickerInput: EntityDeleteOrUpdateAdapter<DatePickerInput> =
      DatePickerInputUpdateAdapter(this)

  /** The adapters under the names that InputSectionQueryCallable reads. */
  internal val insertionAdapter: EntityInsertAdapter<DatePickerInput> get() = __insertAdapterOfDatePickerInput

  internal val updateAdapter: EntityDeleteOrUpdateAdapter<DatePickerInput> get() = __updateAdapterOfDatePickerInput

  /**
   * The returned text is what the inputType column stores, so changing a string changes saved
   * data. The when has no else branch, so a new InputType constant will not compile until it gets
   * a branch here.
   */
  public fun inputTypeName(type: Input.InputType): String {
    val _result: String = when (type) {
      Input.InputType.SelectInput -> "SelectInput"
      Input.InputType.OptionPickerInput -> "OptionPickerInput"
      Input.InputType.DatePickerInput -> "DatePickerInput"
      Input.InputType.TextInput -> "TextInput"
    }
    return _result
  }

  public override suspend fun insert(entity: DatePickerInput): Long = performSuspending(__db,
      false, true) { _connection ->
    __insertAdapterOfDatePickerInput.insertAndReturnId(_connection, entity)
  }

  /**
   * Returns the number of rows the update changed, which is 0 when no row has the entity's id and
   * parentSectionId.
   */
  public override suspend fun update(entity: DatePickerInput): Int = performSuspending(__db,
      false, true) { _connection ->
    __updateAdapterOfDatePickerInput.handle(_connection, entity)
  }

  public override suspend fun insertList(list: List<DatePickerInput>): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfDatePickerInput.insert(_connection, list)
  }
}
