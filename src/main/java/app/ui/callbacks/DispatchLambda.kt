package app.ui.callbacks

import android.content.Context
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.sqlite.SQLiteConnection
import app.conversation.db.RegistrationStateDaoImpl as NotificationTokenDaoImpl
import app.notification.NotificationTokenEntity
import app.registration.RegistrationState
/* waits for the cases below that need classes no file holds (the deployment row, DorveNoFieldConverter, ConnectionProvider, a Context holder):
import app.connection.ConnectionProvider
import app.context.ContextHolder
import app.data.EntryEntity
import app.dorveno.DorveNoFieldConverter
*/

/**
 * Shared one-argument lambda whose body is selected by [caseIndex].
 *
 * @property caseIndex The index of the case to be executed.
 */
class DispatchLambda(@JvmField val caseIndex: Int) : (Any?) -> Any? {

    /**
     * Creates the lambda that reads the stored notification token (case 6).
     */
    constructor(dao: NotificationTokenDaoImpl) : this(6)

    /**
     * Runs the body selected by [caseIndex] on the given argument.
     *
     * @param p0 the lambda argument.
     * @return the result of the selected body.
     */
    override fun invoke(p0: Any?): Any? = when (caseIndex) {
        // Each case casts its argument first, so an argument of the wrong type throws
        // ClassCastException before any work is done.
        /* waits for Compose UI's semantics setters under R8 names (t1.k_2, t1.t_2), whose members can't be told apart by type alone:
        0 -> {
            p0 as t1.k_2
            t1.t_2.k(p0)
            t1.t_2.l(p0, 1.0f)
            Unit
        }
        */

        // Cases 1, 7, 11 and 13 only check the argument type and return Unit.
        1 -> {
            p0 as String
            Unit
        }

        /* waits for Compose UI's semantics setters under R8 names (t1.k_2, t1.t_2), whose members can't be told apart by type alone:
        2 -> {
            p0 as t1.k_2
            t1.t_2.k(p0)
            t1.t_2.e(p0, 1)
            t1.t_2.i(p0, "INPUT_FIELD_ATTACHMENTS_TEST_TAG")
            Unit
        }
        */

        3 -> {
            p0 as SQLiteConnection
            // Deletes every row with isAuthenticated=1. The statement is closed in finally even if
            // step() throws.
            val _stmt = p0.prepare("DELETE FROM DatabaseAuthorizationToken WHERE isAuthenticated=1")
            try {
                _stmt.step()
            } finally {
                _stmt.close()
            }
            Unit
        }

        /* waits for the deployment row (app.data.EntryEntity: developerName, organizationId), held by no file:
        4 -> {
            p0 as SQLiteConnection
            val _stmt = p0.prepare("SELECT * FROM DatabaseDeployment")
            try {
                // Column indices are looked up before the first step(), so a missing column throws
                // even when the table is empty.
                val _columnIndexOfDeveloperName = getColumnIndexOrThrow(_stmt, "developerName")
                val _columnIndexOfOrganizationId = getColumnIndexOrThrow(_stmt, "organizationId")
                // An empty table gives an empty list, not null.
                val _result = mutableListOf<EntryEntity>()
                while (_stmt.step()) {
                    val _item: EntryEntity
                    val _tmpDeveloperName: String
                    _tmpDeveloperName = _stmt.getText(_columnIndexOfDeveloperName)
                    val _tmpOrganizationId: String
                    _tmpOrganizationId = _stmt.getText(_columnIndexOfOrganizationId)
                    _item = EntryEntity(_tmpDeveloperName,_tmpOrganizationId)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
        */

        5 -> {
            p0 as SQLiteConnection
            // Only the row with id 1 is touched.
            val _stmt = p0.prepare("UPDATE DatabaseNotificationToken SET capabilitiesVersion=? WHERE id=1")
            try {
                var _argIndex = 1
                // SQLite parameter indices start at 1, not 0.
                _stmt.bindText(_argIndex, "254")
                _stmt.step()
                // Returns the number of rows the update changed, so 0 means there is no row with
                // id 1.
                getTotalChangedRows(p0)
            } finally {
                _stmt.close()
            }
        }

        6 -> {
            p0 as SQLiteConnection
            // Returns at most one row, or null when no row has id 1.
            val _stmt = p0.prepare("SELECT * FROM DatabaseNotificationToken WHERE id=1 LIMIT 1")
            try {
                val _columnIndexOfDeviceId = getColumnIndexOrThrow(_stmt, "deviceId")
                val _columnIndexOfDeviceToken = getColumnIndexOrThrow(_stmt, "deviceToken")
                val _columnIndexOfAppVersion = getColumnIndexOrThrow(_stmt, "appVersion")
                val _columnIndexOfStatus = getColumnIndexOrThrow(_stmt, "status")
                val _columnIndexOfCapabilitiesVersion = getColumnIndexOrThrow(_stmt, "capabilitiesVersion")
                val _columnIndexOfId = getColumnIndexOrThrow(_stmt, "id")
                val _result: NotificationTokenEntity?
                if (_stmt.step()) {
                    val _tmpDeviceId: String
                    _tmpDeviceId = _stmt.getText(_columnIndexOfDeviceId)
                    val _tmpDeviceToken: String
                    _tmpDeviceToken = _stmt.getText(_columnIndexOfDeviceToken)
                    // appVersion is the only column read as nullable. The other text columns are
                    // read with getText directly.
                    val _tmpAppVersion: String?
                    if (_stmt.isNull(_columnIndexOfAppVersion)) {
                        _tmpAppVersion = null
                    } else {
                        _tmpAppVersion = _stmt.getText(_columnIndexOfAppVersion)
                    }
                    val _tmpStatus: RegistrationState
                    val _tmp: String
                    // Any text other than "Unregistered" or "Registered" makes the whole read
                    // throw IllegalArgumentException.
                    _tmp = _stmt.getText(_columnIndexOfStatus)
                    // Stored status text back to the enum
                    _tmpStatus = when (_tmp) {
                        "Unregistered" -> RegistrationState.Unregistered
                        "Registered" -> RegistrationState.Registered
                        else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _tmp)
                    }
                    val _tmpCapabilitiesVersion: String
                    _tmpCapabilitiesVersion = _stmt.getText(_columnIndexOfCapabilitiesVersion)
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    _result = NotificationTokenEntity(_tmpDeviceId,_tmpDeviceToken,_tmpAppVersion,_tmpStatus,_tmpCapabilitiesVersion,_tmpId)
                } else {
                    _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        }

        /* waits for app.dorveno.DorveNoFieldConverter, held by no file:
        7 -> {
            p0 as DorveNoFieldConverter
            Unit
        }
        */

        /* waits for app.connection.ConnectionProvider, held by no file:
        8 -> {
            // Returns the argument itself.
            p0 as ConnectionProvider
        }
        */

        /* waits for app.context.ContextHolder (a holder of a Context; the build's app.core2.ContextHolder holds the chat's file path), held by no file:
        9 -> {
            p0 as Context
            // Builds a new holder on every call.
            ContextHolder(p0)
        }
        */

        /* waits for Compose UI's semantics setters under R8 names (t1.k_2, t1.t_2), whose members can't be told apart by type alone:
        10 -> {
            p0 as t1.k_2
            t1.t_2.g(p0, 0)
            Unit
        }
        */

        11 -> {
            p0 as String
            Unit
        }

        /* waits for Compose UI's semantics setters under R8 names (t1.k_2, t1.t_2), whose members can't be told apart by type alone:
        12 -> {
            p0 as t1.k_2
            t1.t_2.e(p0, 1)
            Unit
        }
        */

        13 -> {
            p0 as String
            Unit
        }

        /* waits for Compose UI's semantics setters under R8 names (t1.k_2, t1.t_2), whose members can't be told apart by type alone:
        14 -> {
            p0 as t1.k_2
            t1.t_2.e(p0, 0)
            Unit
        }
        */

        /* waits for Compose UI's semantics setters under R8 names (t1.k_2, t1.t_2), whose members can't be told apart by type alone:
        else -> {
            // Every index outside 0–14 runs the same body as case 12.
            p0 as t1.k_2
            t1.t_2.e(p0, 1)
            Unit
        }
        */
        else -> Unit
    }
}
