/*
 * Writes DorveNoFieldEntity rows through writable Room transactions that run a
 * DorveNoFieldOperation. Its mode sends 0 to the update adapter and any other value to the insert
 * adapter. Bulk inserts use DatabaseQueryFunction with selector 18. Both adapters are built from
 * this DAO and the value 2, and two helpers turn PreChatErrorType and PreChatFieldType into text.
 */
package app.conversation.db

import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import app.database.conversation.DatabaseQueryFunction
import app.database.dao.BaseDao as BaseResultLoader
import app.database.entity.PreChatFieldEntity as DorveNoFieldEntity
import com.salesforce.android.smi.network.data.domain.prechat.PreChatErrorType
import com.salesforce.android.smi.network.data.domain.prechat.PreChatFieldType

class DorveNoFieldDaoImpl(
    val database: RoomDatabase,
) : BaseResultLoader<DorveNoFieldEntity>() {

    /**
     * Both adapters are built with this instance before construction finishes.
     * DorveNoFieldOperation reaches them through its owner.
     */
    val insertOperation = EntityInsertAdapter(this, 2)
    val updateOperation = EntityUpdateAdapter(this, 2)

    /**
     * DorveNoFieldOperation treats 0 as update, so insert must pass 1; swapping the numbers writes
     * through the wrong adapter.
     */
    override suspend fun insert(entity: DorveNoFieldEntity) {
        performSuspending(database, false, true, DorveNoFieldOperation(this, entity, 1))
    }

    override suspend fun update(entity: DorveNoFieldEntity) {
        // DorveNoFieldOperation sends 0 to updateOperation.handle.
        performSuspending(database, false, true, DorveNoFieldOperation(this, entity, 0))
    }

    override suspend fun insertList(entities: List<DorveNoFieldEntity>) {
        // The list goes to DatabaseQueryFunction together with this DAO in one writable
        // transaction.
        performSuspending(database, false, true, DatabaseQueryFunction(18, this, entities))
    }

    /**
     * Several stored texts differ from the enum names. For example, InvalidEmail becomes
     * "EmailFormat" and InvalidTermsAndConditions becomes "RequiresTermsAccepted", so editing a
     * string changes what is written. With no else branch, a new error type must be mapped before
     * the code compiles.
     */
    fun dorveNoErrorToString(error: PreChatErrorType): String = when (error) {
        PreChatErrorType.InvalidEmail -> "EmailFormat"
        PreChatErrorType.InvalidNumber -> "NumberFormat"
        PreChatErrorType.InvalidPhone -> "PhoneFormat"
        PreChatErrorType.RequiredField -> "RequiredField"
        PreChatErrorType.InvalidTermsAndConditions -> "RequiresTermsAccepted"
        PreChatErrorType.None -> "None"
    }

    /**
     * Here each text equals the enum name, for example ChoiceList gives "ChoiceList". A new field
     * type breaks the build until it is mapped.
     */
    fun dorveNoFieldTypeToString(type: PreChatFieldType): String = when (type) {
        PreChatFieldType.Email -> "Email"
        PreChatFieldType.Text -> "Text"
        PreChatFieldType.Number -> "Number"
        PreChatFieldType.Phone -> "Phone"
        PreChatFieldType.Checkbox -> "Checkbox"
        PreChatFieldType.ChoiceList -> "ChoiceList"
    }
}
