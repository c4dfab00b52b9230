/*
 * Supplies the concrete Room database behind AuthorizationDatabase. Room calls its factory
 * overrides to build the open delegate, the invalidation tracker, the migrations and the converter
 * requirements. Callers get the DAO through authorizationDao(). The DAO is built lazily on first
 * request and then reused. The tracker and clearAllTables both name the same single table.
 */
package com.salesforce.android.smi.database.room

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import app.conversation.db.AuthorizationDaoImpl as AuthorizationDao
import app.conversation.db.AuthorizationDaoImpl as AuthorizationDao_Impl
import kotlin.reflect.KClass
import app.database.DatabaseOpenDelegate

@Suppress("FunctionName", "LocalVariableName", "RemoveExplicitTypeArguments")
class AuthorizationDatabase_Impl : AuthorizationDatabase() {
  private val _authorizationDao: Lazy<AuthorizationDao> = lazy {
    AuthorizationDao_Impl(this)
  }

  fun n(connection: SQLiteConnection) = internalInitInvalidationTracker(connection)

  override fun createOpenDelegate(): RoomOpenDelegate = (
    DatabaseOpenDelegate(this)
  )

  /**
   * No shadow tables or views are registered, so only writes to this one table notify observers.
   */
  override fun createInvalidationTracker(): InvalidationTracker = (
    InvalidationTracker(
      this,
      mutableMapOf<String, String>(),
      mutableMapOf<String, Set<String>>(),
      "DatabaseAuthorizationToken"
    )
  )

  override fun clearAllTables() {
    // Passes false for Room's foreign-key flag and lists the same table the tracker watches. Add
    // any new table to both lists.
    super.performClear(false, "DatabaseAuthorizationToken")
  }

  override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> = (
    mutableListOf<Migration>()
  )

  override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> = mutableSetOf<KClass<out AutoMigrationSpec>>()

  override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _result: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _result.put(AuthorizationDao::class, emptyList<KClass<*>>())
    return _result
  }

  override fun authorizationDao(): AuthorizationDao {
    return _authorizationDao.value
  }

  companion object {
    const val SCHEMA_VERSION: Int = 0
  }
}
