package app.conversation.db

import app.database.entity.EntryEntity
import app.database.sqlite.SQLiteConnection
import app.util.predicates.EntryPredicate

/**
 * Runs a single write on [dao]: type 0 inserts [entity], any other type updates it.
 */
class DaoTransactionCallback(
  val dao: ConversationDao,
  val entity: EntryEntity,
  val type: Int
) : EntryPredicate {
    /**
     * Only type 0 inserts; 1 or any other value updates. The adapter call's result is returned
     * unchanged.
     */
    override fun invoke(connection: SQLiteConnection) =
        when (type) {
            0 -> dao.insertAdapter.insert(
                connection,
                entity
            )
            else -> dao.updateAdapter.handle(
                connection,
                entity
            )
        }
}
