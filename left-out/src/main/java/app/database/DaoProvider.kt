/*
 * Builds one data-access or converter object per call, picked by the kind fixed at construction,
 * so each call returns a new instance. Every kind except 3 is given the shared generated database.
 */
package app.database

import app.conversation.db.ChatDaoImpl
import app.conversation.db.ConversationDaoImpl
import app.conversation.db.DatabaseMessageDaoImpl
import app.conversation.db.EntryDao
import app.conversation.db.ProviderDao
import app.conversation.db.RoutingDaoImpl
import app.conversation.db.RoutingWorkConverter
import app.conversation.db.StreamingTokenConverter
import app.database.dao.ConversationDao
import app.database.dao.FormInputDao
import app.database.dao.MessageDao
import app.database.dao.OptionItemDao
import com.salesforce.android.smi.database.room.CoreDatabase_Impl

class DaoProvider(private val database: CoreDatabase_Impl, private val kind: Int) : () -> Any {
    override fun invoke(): Any =
        when (this.kind) {
            0 -> ConversationDaoImpl(database)
            1 -> EntryDao(database)
            2 -> RoutingDaoImpl(database)
            // Kind 3 takes no database, only the constant 0.
            3 -> ProviderDao(0)
            4 -> ChatDaoImpl(database)
            5 -> DatabaseMessageDaoImpl(database)
            6 -> RoutingWorkConverter(database)
            7 -> StreamingTokenConverter(database)
            8 -> ConversationDao(database)
            9 -> FormInputDao(database)
            10 -> OptionItemDao(database)
            else -> MessageDao(database)
        }
}
