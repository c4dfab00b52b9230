package app.conversation.db

import app.database.conversation.DatabaseQueryFunction
import app.nfc.commands.BaseResultLoader
import app.dorveno.DorveNoFieldEntity
import com.salesforce.android.smi.network.data.domain.prechat.PreChatErrorType
import com.salesforce.android.smi.network.data.domain.prechat.PreChatFieldType

class DorveNoFieldDaoImpl(
    val database: P2.H_2,
) : BaseResultLoader<DorveNoFieldEntity>() {

    val insertOperation = EntityInsertAdapter(this, 2)
    val updateOperation = EntityUpdateAdapter(this, 2)

    /**
     * DorveNoFieldOperation treats 0 as update, so insert must pass 1; swapping the numbers writes
     * through the wrong adapter.
     */
    override suspend fun insert(entity: DorveNoFieldEntity) {
        F8.e_2.a0(database, DorveNoFieldOperation(this, entity, 1), false, true)
    }

    override suspend fun update(entity: DorveNoFieldEntity) {
        F8.e_2.a0(database, DorveNoFieldOperation(this, entity, 0), false, true)
    }

    /**
     * The whole list goes to one DatabaseQueryFunction instead of one operation per entity.
     */
    override suspend fun insertList(entities: List<DorveNoFieldEntity>) {
        F8.e_2.a0(database, DatabaseQueryFunction(21, this, entities), false, true)
    }

    /**
     * These strings are the stored values; changing one makes new rows differ from rows already
     * written.
     */
    fun dorveNoErrorToString(error: PreChatErrorType): String = when (error) {
        PreChatErrorType.EmailFormat -> "EmailFormat"
        PreChatErrorType.NumberFormat -> "NumberFormat"
        PreChatErrorType.PhoneFormat -> "PhoneFormat"
        PreChatErrorType.RequiredField -> "RequiredField"
        PreChatErrorType.MaxLength -> "MaxLength"
        PreChatErrorType.RequiresTermsAccepted -> "RequiresTermsAccepted"
        PreChatErrorType.None -> "None"
    }

    /**
     * The when is exhaustive, so a new field type fails to compile until it gets a string here.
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
