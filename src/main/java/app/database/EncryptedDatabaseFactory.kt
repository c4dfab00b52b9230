/*
 * Builds a Room database of one of two schemas, chosen by kind. Kind 0 gives
 * AuthorizationDatabase; any other value gives CoreDatabase. Both use the SQLCipher open-helper
 * factory passed in and the application context, so no shorter-lived context reaches Room.
 */
package app.database

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import com.salesforce.android.smi.database.room.AuthorizationDatabase
import com.salesforce.android.smi.database.room.CoreDatabase
import migration.MigrationProvider
import net.zetetic.database.sqlcipher.SupportOpenHelperFactory

class EncryptedDatabaseFactory(private val kind: Int) : (Context, String, SupportOpenHelperFactory) -> RoomDatabase {
    override fun invoke(context: Context, dbName: String, factory: SupportOpenHelperFactory): RoomDatabase =
        when (this.kind) {
            0 -> {
                Room.databaseBuilder(
                    context.applicationContext,
                    AuthorizationDatabase::class.java,
                    dbName
                ).run {
                    openHelperFactory(factory)
                    // On a downgrade, Room recreates the database instead of migrating, which
                    // discards the stored rows.
                    fallbackToDestructiveMigrationOnDowngrade(true)
                    build()
                }
            }
            else -> Room.databaseBuilder(
                context.applicationContext,
                CoreDatabase::class.java,
                dbName
            ).run {
                openHelperFactory(factory)
                fallbackToDestructiveMigrationOnDowngrade(true)
                // Only the core schema registers migrations, taken from MigrationProvider for this
                // context; the authorization branch adds none.
                addMigrations(*MigrationProvider.getInstance(context).migrations)
                build()
            }
        }
}
