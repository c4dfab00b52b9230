package app.db.form

import adapters.EntityUpdateAdapter
import app.chat.handlers.AppDatabase
import app.database.dao.DaoDispatchLambda
import app.provider.EntityInsertionAdapter
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.result.FormResult.FormResultType
import coroutines.CoroutineUtils
import results.FormResultEntity

/**
 * Writes FormResultEntity rows through the adapters below. Every write runs through
 * CoroutineUtils.performSuspending on database.
 */
internal class FormResultDao(val database: AppDatabase) : ComponentBase() {

    val insertionAdapter: EntityInsertionAdapter<FormResultEntity> =
        FormResponseInsertionAdapter(this)

    val updateAdapter: EntityUpdateAdapter<FormResultEntity> =
        FormResponseUpdateAdapter(this)

    /**
     * Maps each FormResultType to the text stored for it. Rows already written hold these exact
     * strings, so renaming one breaks matching with them. The when has no else, so any new
     * constant must be mapped here.
     */
    fun formResultTypeName(formResultType: FormResultType): String = when (formResultType) {
        FormResultType.FormRecordsResult -> "FormRecordsResult"
        FormResultType.FormErrorResult -> "FormErrorResult"
        FormResultType.FormInputsResponse -> "FormInputsResponse"
    }

    public override suspend fun insert(entity: FormResultEntity) =
        CoroutineUtils.performSuspending(database, FormResultEntityQueryCallable(this, entity, 0), false, true)

    public override suspend fun update(`entity`: FormResultEntity) =
        CoroutineUtils.performSuspending(database, FormResultEntityQueryCallable(this, entity, 1), false, true)

    public override suspend fun insertAll(entities: List<FormResultEntity>) =
        CoroutineUtils.performSuspending(database, DaoDispatchLambda(11, this, entities), false, true)
}
