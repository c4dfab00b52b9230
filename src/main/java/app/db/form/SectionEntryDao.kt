/*
 * Writes RecordResultEntity rows, used here under the alias RecordResultData, in the same
 * structure as SectionDao. Its adapters come from app.conversation.db and are built only from an
 * integer, and every write runs in a writable transaction from performSuspending.
 */
package app.db.form

import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import app.conversation.db.InsertionAdapter as ConversationInsertionAdapter
import app.conversation.db.UpdateAdapter as ConversationUpdateAdapter
import app.database.dao.BaseDao as BaseResultLoader
import app.conversation.entity.form.result.RecordResultEntity as RecordResultData

public class SectionEntryDao(__db: RoomDatabase) : BaseResultLoader<RecordResultData>() {
  private val __db: RoomDatabase = __db

  /**
   * These adapters use the same classes as SectionDao and differ only in the integer passed: 15
   * and 17 here, against 14 and 16 there.
   */
  private val __insertAdapterOfRecordResultData: ConversationInsertionAdapter =
      ConversationInsertionAdapter(15)

  private val __updateAdapterOfRecordResultData: ConversationUpdateAdapter =
      ConversationUpdateAdapter(17)

  public override suspend fun insert(entity: RecordResultData): Long = performSuspending(__db,
      false, true) { _connection ->
    __insertAdapterOfRecordResultData.insertAndReturnId(_connection, entity)
  }

  public override suspend fun update(entity: RecordResultData): Int = performSuspending(__db,
      false, true) { _connection ->
    __updateAdapterOfRecordResultData.handle(_connection, entity)
  }

  public override suspend fun insertList(list: List<RecordResultData>): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfRecordResultData.insert(_connection, list)
  }
}
