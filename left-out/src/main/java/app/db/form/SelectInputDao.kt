package app.db.form

import adapters.EntityUpdateAdapter
import app.chat.handlers.AppDatabase
import app.database.dao.DaoDispatchLambda
import app.provider.EntityInsertionAdapter
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input.InputType
import coroutines.CoroutineUtils
import inputs.SelectInputEntity

/**
 * Writes SelectInputEntity rows. Single-row writes go through FormResultQueryCallable, where
 * branch 0 updates and 1 inserts.
 */
internal class SelectInputDao public constructor(val database: AppDatabase) :
    SelectInputDaoBase() {
    val insertionAdapter: EntityInsertionAdapter<SelectInputEntity> =
        SelectInputInsertionAdapter(this)

    val updateAdapter: EntityUpdateAdapter<SelectInputEntity> =
        SelectInputUpdateAdapter(this)

    /**
     * Gives the text stored in the inputType column. Existing rows hold these strings, so they
     * must not change. The exhaustive when forces a case for any new InputType.
     */
    fun inputTypeName(inputType: InputType): String = when (inputType) {
        InputType.SelectInput -> "SelectInput"
        InputType.OptionPickerInput -> "OptionPickerInput"
        InputType.DatePickerInput -> "DatePickerInput"
        InputType.TextInput -> "TextInput"
    }

    public override suspend fun insert(entity: SelectInputEntity) =
        CoroutineUtils.performSuspending(database,
            FormResultQueryCallable(dao = this@SelectInputDao, entity, 1), false, true)

    public override suspend fun update(`entity`: SelectInputEntity) =
        CoroutineUtils.performSuspending(database,
            FormResultQueryCallable(dao = this@SelectInputDao, entity, 0), false, true)

    public override suspend fun insertAll(entities: List<SelectInputEntity>) =
        CoroutineUtils.performSuspending(database, DaoDispatchLambda(12, this, entities), false, true)
}
