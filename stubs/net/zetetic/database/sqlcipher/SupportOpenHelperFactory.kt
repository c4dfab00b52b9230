/*
 * Stand-in for SQLCipher's open-helper factory (net.zetetic:sqlcipher-android's
 * net.zetetic.database.sqlcipher.SupportOpenHelperFactory), whose encrypted SQLite is a native
 * library built for Android only: it opens the database on the device's own SQLite
 * (androidx.sqlite's framework helper, Robolectric's SQLite), unencrypted; the key is kept, not used.
 */
package net.zetetic.database.sqlcipher

import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory

open class SupportOpenHelperFactory(val password: ByteArray) : SupportSQLiteOpenHelper.Factory {
    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper =
        FrameworkSQLiteOpenHelperFactory().create(configuration)
}
