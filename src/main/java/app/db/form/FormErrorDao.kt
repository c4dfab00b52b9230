/*
 * Writes FormErrorEntity rows, used here under the alias FormErrorData. Each of insert, update and
 * insertList runs in a writable transaction from performSuspending and hands off to an adapter
 * built with this DAO. The adapters call formErrorTypeName to turn errorType into the text stored
 * in the errorType column.
 */
package app.db.form

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.result.FormError
import app.conversation.entity.form.result.FormErrorEntity as FormErrorData
import app.database.dao.BaseDao

public class FormErrorDao(__db: RoomDatabase) : BaseDao<FormErrorData>() {
  private val __db: RoomDatabase = __db

  private val __insertAdapterOfFormErrorData: EntityInsertAdapter<FormErrorData> =
      FormErrorInsertionAdapter(this)

  private val __updateAdapterOfFormErrorData: EntityDeleteOrUpdateAdapter<FormErrorData> =
      FormErrorUpdateAdapter(this)

  /**
   * The when has no else branch, and each FormError.ErrorType constant maps to its own name. A new
   * constant will not compile until a branch is added, and changing a string changes what is
   * stored.
   */
  public fun formErrorTypeName(type: FormError.ErrorType): String {
    val _result: String = when (type) {
      FormError.ErrorType.InvalidFormResponse -> "InvalidFormResponse"
      FormError.ErrorType.FormRequestExpired -> "FormRequestExpired"
      FormError.ErrorType.ApiResultErrorCode -> "ApiResultErrorCode"
      FormError.ErrorType.InternalServerError -> "InternalServerError"
    }
    return _result
  }

  public override suspend fun insert(entity: FormErrorData): Long = performSuspending(__db,
      false, true) { _connection ->
    __insertAdapterOfFormErrorData.insertAndReturnId(_connection, entity)
  }

  public override suspend fun update(entity: FormErrorData): Int = performSuspending(__db,
      false, true) { _connection ->
    __updateAdapterOfFormErrorData.handle(_connection, entity)
  }

  public override suspend fun insertList(list: List<FormErrorData>): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfFormErrorData.insert(_connection, list)
  }
}
