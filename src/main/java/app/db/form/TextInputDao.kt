/*
 * Writes text-input rows to Room and supplies the enum-to-text mappings its two adapters bind.
 * insert and update each open a writable transaction and hand the connection to
 * TextInputQueryCallable, which runs the insertion adapter for branch 0 and the update adapter
 * otherwise. insertAll passes the whole list to DaoDispatchLambda. Both adapters keep a reference
 * to this dao only to call the name functions below.
 */
package app.db.form

import androidx.room.EntityDeleteOrUpdateAdapter as EntityUpdateAdapter
import androidx.room.RoomDatabase as AppDatabase
import app.database.dao.DaoDispatchLambda
import app.database.dao.BaseDao
import androidx.room.EntityInsertAdapter as EntityInsertionAdapter
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input.InputType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input.TextInput.TextContentType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input.TextInput.TextInputType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input.TextInput.TextKeyboardType
import androidx.room.util.performSuspending
import inputs.TextInputEntity

internal class TextInputDao public constructor(val database: AppDatabase) :
    BaseDao<TextInputEntity>() {
    val insertionAdapter: EntityInsertionAdapter<TextInputEntity> =
        TextInputInsertionAdapter(dao = this)

    val updateAdapter: EntityUpdateAdapter<TextInputEntity> =
        TextInputUpdateAdapter(dao = this)

    /**
     * Bound non-null at position 12. Each constant maps to its own name, so the stored text is the
     * same as in the SelectInputDao mapping.
     */
    fun inputTypeName(inputType: InputType): String = when (inputType) {
        InputType.SelectInput -> "SelectInput"
        InputType.OptionPickerInput -> "OptionPickerInput"
        InputType.DatePickerInput -> "DatePickerInput"
        InputType.TextInput -> "TextInput"
    }

    /**
     * Only called for a non-null textContentType; the adapters bind NULL otherwise. Every constant
     * is written as its own name, e.g. EmailAddress stores "EmailAddress". Because this is an
     * exhaustive when, a new constant will not compile until it gets a branch.
     */
    fun textContentTypeName(textContentType: TextContentType): String = when (textContentType) {
        TextContentType.Name -> "Name"
        TextContentType.NamePrefix -> "NamePrefix"
        TextContentType.GivenName -> "GivenName"
        TextContentType.MiddleName -> "MiddleName"
        TextContentType.FamilyName -> "FamilyName"
        TextContentType.NameSuffix -> "NameSuffix"
        TextContentType.Nickname -> "Nickname"
        TextContentType.JobTitle -> "JobTitle"
        TextContentType.OrganizationName -> "OrganizationName"
        TextContentType.Location -> "Location"
        TextContentType.FullStreetAddress -> "FullStreetAddress"
        TextContentType.StreetAddressLine1 -> "StreetAddressLine1"
        TextContentType.StreetAddressLine2 -> "StreetAddressLine2"
        TextContentType.AddressCity -> "AddressCity"
        TextContentType.AddressState -> "AddressState"
        TextContentType.AddressCityAndState -> "AddressCityAndState"
        TextContentType.Sublocality -> "Sublocality"
        TextContentType.CountryName -> "CountryName"
        TextContentType.PostalCode -> "PostalCode"
        TextContentType.TelephoneNumber -> "TelephoneNumber"
        TextContentType.EmailAddress -> "EmailAddress"
        TextContentType.URL -> "URL"
        TextContentType.CreditCardNumber -> "CreditCardNumber"
        TextContentType.Username -> "Username"
        TextContentType.Password -> "Password"
        TextContentType.NewPassword -> "NewPassword"
        TextContentType.OneTimeCode -> "OneTimeCode"
    }

    /**
     * Gives Singleline or Multiline text for position 6. A null textInputType never reaches here.
     */
    fun textInputTypeName(textInputType: TextInputType): String = when (textInputType) {
        TextInputType.Singleline -> "Singleline"
        TextInputType.Multiline -> "Multiline"
    }

    /**
     * Gives the keyboard names for position 11. URL and EmailAddress here are TextKeyboardType
     * constants, separate from the same-named TextContentType ones, though both store the same
     * text.
     */
    fun keyboardTypeName(textKeyboardType: TextKeyboardType): String = when (textKeyboardType) {
        TextKeyboardType.Default -> "Default"
        TextKeyboardType.AsciiCapable -> "AsciiCapable"
        TextKeyboardType.NumbersAndPunctuation -> "NumbersAndPunctuation"
        TextKeyboardType.URL -> "URL"
        TextKeyboardType.NumberPad -> "NumberPad"
        TextKeyboardType.PhonePad -> "PhonePad"
        TextKeyboardType.NamePhonePad -> "NamePhonePad"
        TextKeyboardType.EmailAddress -> "EmailAddress"
        TextKeyboardType.DecimalPad -> "DecimalPad"
        TextKeyboardType.Twitter -> "Twitter"
        TextKeyboardType.WebSearch -> "WebSearch"
    }

    /**
     * Branch 0 is the insert arm of this callable, the reverse of SelectInputDao, where 0 means
     * update. Branch numbers are local to each callable class.
     */
    public override suspend fun insert(entity: TextInputEntity) =
        performSuspending(database, false, true,
            TextInputQueryCallable(dao = this@TextInputDao, entity, 0))

    public override suspend fun update(`entity`: TextInputEntity) =
        performSuspending(database, false, true,
            TextInputQueryCallable(dao = this@TextInputDao, entity, 1))


    /**
     * The number 14 and the list go to DaoDispatchLambda. The whole batch shares the one
     * transaction performSuspending opens, so a throw that escapes it rolls back every row.
     */
    public override suspend fun insertAll(entities: List<TextInputEntity>) =
        performSuspending(database, false, true, DaoDispatchLambda(14, this, entities))
}
