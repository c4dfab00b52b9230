/*
 * Writes FormInputField rows into the DatabaseInputValue table through an insert adapter and an
 * update adapter, each call running in a writable transaction from performSuspending. Two
 * enum-to-text mappers serve those adapters. inputValueTypeName handles the required
 * inputValueType column. valueTypeName handles the nullable valueType column; when valueType is
 * null, the adapters bind NULL without calling it.
 */
package app.db.form

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import app.database.dao.BaseDao
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputValue
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.value.Value
import forminput.FormInputField

public class InputValueDao(__db: RoomDatabase) : BaseDao<FormInputField>() {
  private val __db: RoomDatabase = __db

  private val __insertAdapterOfFormInputField: EntityInsertAdapter<FormInputField> =
      InputValueInsertionAdapter(this)

  private val __updateAdapterOfFormInputField: EntityDeleteOrUpdateAdapter<FormInputField> =
      InputValueUpdateAdapter(this)

  public fun inputValueTypeName(type: InputValue.InputValueType): String {
    val _result: String = when (type) {
      InputValue.InputValueType.SingleInputValue -> "SingleInputValue"
      InputValue.InputValueType.SelectedOptionsInputValue -> "SelectedOptionsInputValue"
    }
    return _result
  }

  /**
   * Each Value.ValueType constant maps to its own name, and this text is what the valueType column
   * stores. The when has no else branch, so adding a constant breaks compilation until a branch is
   * added here.
   */
  public fun valueTypeName(type: Value.ValueType): String {
    val _result: String = when (type) {
      Value.ValueType.TextValue -> "TextValue"
      Value.ValueType.IntegerValue -> "IntegerValue"
      Value.ValueType.DoubleValue -> "DoubleValue"
      Value.ValueType.UrlValue -> "UrlValue"
      Value.ValueType.DateValue -> "DateValue"
      Value.ValueType.DateTimeValue -> "DateTimeValue"
    }
    return _result
  }

  public override suspend fun insert(entity: FormInputField): Long = performSuspending(__db,
      false, true) { _connection ->
    __insertAdapterOfFormInputField.insertAndReturnId(_connection, entity)
  }

  public override suspend fun update(entity: FormInputField): Int = performSuspending(__db,
      false, true) { _connection ->
    __updateAdapterOfFormInputField.handle(_connection, entity)
  }

  /**
   * The whole list is written inside one transaction, so an error on any row rolls back the rows
   * written before it. Rows skipped by OR IGNORE raise no error.
   */
  public override suspend fun insertList(list: List<FormInputField>): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfFormInputField.insert(_connection, list)
  }
}
