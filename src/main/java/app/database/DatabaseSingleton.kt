package app.database

import android.content.Context
import androidx.room.RoomDatabase
import singleton.SingletonBase
import net.zetetic.database.sqlcipher.SupportOpenHelperFactory
import java.util.logging.Logger

/**
 * Subclasses supply version, name and builder. Opening always goes through DatabaseOpener as the
 * initializer.
 */
abstract class DatabaseSingleton(
    version: Int,
    dbName: String?,
    factory: (Context, String, SupportOpenHelperFactory) -> RoomDatabase
) : SingletonBase(
    initializer = DatabaseOpener(
        version,
        dbName,
        factory
    )
) {
    companion object {
        val logger: Logger = Logger.getLogger("DatabaseSingleton")
        /**
         * This is a var, so reassigning it changes it for every later reader.
         */
/* waits for the merged lambda functions.FactoryFunction (its kind 12), which no file holds:
        var defaultFactory: (Context, SupportOpenHelperFactory) -> Any =
            FactoryFunction(12)
*/
    }
}
