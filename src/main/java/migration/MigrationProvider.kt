package migration

import android.content.Context
import androidx.room.migration.Migration

/**
 * The chat database's hand-written migrations, which EncryptedDatabaseFactory adds to the core
 * database's builder (one holder per process). The tree holds none of those steps (2 to 3, 6 to 7,
 * 7 to 8, 11 to 14), so a database of such an older schema fails to open; a new one needs none.
 */
class MigrationProvider private constructor() {
    val migrations: Array<Migration> = emptyArray()

    companion object {
        private val instance by lazy { MigrationProvider() }

        fun getInstance(context: Context): MigrationProvider = instance
    }
}
