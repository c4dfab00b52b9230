/*
 * Writes FormTitles rows through two adapters from app.conversation.db. Each adapter is built from
 * an integer argument alone and, unlike the adapters in this package, gets no reference to the
 * DAO. insert, update and insertList each run in a writable transaction from performSuspending.
 */
package app.db.form

import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import app.conversation.db.InsertionAdapter as ConversationInsertionAdapter
import app.conversation.db.UpdateAdapter as ConversationUpdateAdapter
import app.database.dao.BaseDao as BaseResultLoader
import app.conversation.entity.form.input.FormTitles

public class SectionDao(__db: RoomDatabase) : BaseResultLoader<FormTitles>() {
  private val __db: RoomDatabase = __db

  private val __insertAdapterOfFormTitles: ConversationInsertionAdapter =
      ConversationInsertionAdapter(14)

  private val __updateAdapterOfFormTitles: ConversationUpdateAdapter =
      ConversationUpdateAdapter(16)

  public override suspend fun insert(entity: FormTitles): Long = performSuspending(__db, false,
      true) { _connection ->
    __insertAdapterOfFormTitles.insertAndReturnId(_connection, entity)
  }

  /**
   * Returns the count of rows changed for this single entity, as reported by handle.
   */
  public override suspend fun update(entity: FormTitles): Int = performSuspending(__db, false,
      true) { _connection ->
    __updateAdapterOfFormTitles.handle(_connection, entity)
  }

  public override suspend fun insertList(list: List<FormTitles>): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfFormTitles.insert(_connection, list)
  }
}
