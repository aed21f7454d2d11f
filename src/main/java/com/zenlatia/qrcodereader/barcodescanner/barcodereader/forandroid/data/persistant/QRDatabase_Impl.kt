/*
 * Supplies the Room wiring for QRDatabase: an open delegate from FallbackCall, change tracking
 * over the result and creation tables, and a DAO that is built lazily. It registers no type
 * converters, auto-migrations, shadow tables or views.
 */
package com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import dao.FallbackCall
import app.dispatch.ModelDao
import app.dispatch.ModelDao as ModelDao_Impl
import kotlin.reflect.KClass

class QRDatabase_Impl : QRDatabase() {
  /**
   * Created on the first getDao call and then reused, so every caller shares one DAO bound to this
   * database.
   */
  private val daoDelegate: Lazy<ModelDao> = lazy {
      ModelDao_Impl(this)
  }

  override fun createOpenDelegate(): RoomOpenDelegate {
      return FallbackCall(this)
  }

  override fun createInvalidationTracker(): InvalidationTracker {
      val shadowTablesMap = mutableMapOf<String, String>()
      val viewTables = mutableMapOf<String, Set<String>>()
      // These names must match the entity tableName values, or changes to those tables will not
      // reach observers.
      return InvalidationTracker(
          this,
          shadowTablesMap,
          viewTables,
          "result",
          "creation"
      )
  }

  override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
      val typeConverters = mutableMapOf<KClass<*>, List<KClass<*>>>()
      typeConverters[ModelDao::class] = emptyList()
      return typeConverters
  }

  override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
      return mutableSetOf()
  }

  override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
      return mutableListOf()
  }

  override fun getDao(): ModelDao = daoDelegate.value

  override fun clearAllTables() = performClear(false, "result", "creation")

  /** Lets the open delegate start change tracking on each connection it opens. */
  fun initInvalidationTracker(connection: androidx.sqlite.SQLiteConnection) = internalInitInvalidationTracker(connection)

}
