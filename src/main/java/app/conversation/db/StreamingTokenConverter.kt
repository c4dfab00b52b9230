package app.conversation.db

import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import app.database.dao.BaseDao
import app.database.entity.StreamingTokenEntity
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken.StreamingTokenType

/** The DAO of DatabaseStreamingToken (CoreDatabase.streamingTokenDao): a streamed token goes through the shared adapters' id 5. */
class StreamingTokenConverter(val database: RoomDatabase) : BaseDao<StreamingTokenEntity>() {
    val insertOperation = EntityInsertAdapter(this, 5)
    val updateOperation = EntityUpdateAdapter(this, 5)

    override suspend fun insert(entity: StreamingTokenEntity) = performSuspending(database, false, true) { insertOperation.insertAndReturnId(it, entity) }

    override suspend fun update(entity: StreamingTokenEntity) = performSuspending(database, false, true) { updateOperation.handle(it, entity) }

    /** The stored text of a token type: its name. */
    fun getTokenTypeToString(tokenType: StreamingTokenType): String = tokenType.name
}
