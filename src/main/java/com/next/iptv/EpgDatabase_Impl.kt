/*
 * Supplies the concrete database behind EpgDatabase. createOpenDelegate gives Room the SQL it runs
 * to create, drop and check the two tables. createInvalidationTracker registers those tables for
 * change notification, and epgDao builds one EpgDao_Impl bound to this database. The first hash
 * passed to RoomOpenDelegate is the same string that createAllTables stores in room_master_table.
 */
package com.next.iptv

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass

@Suppress(names = ["CAST_NEVER_SUCCEEDS", "CONFLICTING_OVERLOADS", "DEPRECATION", "CAST_NEVER_SUCCEEDS"])
public class EpgDatabase_Impl : EpgDatabase() {
  /**
   * lazy builds the DAO on the first epgDao() call; its default synchronized mode gives concurrent
   * callers the same instance.
   */
  private val _epgDao: Lazy<EpgDao> = lazy {
    EpgDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(2,
        "fe5f366a73803ab3bc76b4339fcd61df", "23ede5a6f966942a37a865201c3fbe09") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // The key is displayName, not id, so one channel id can own several rows, one per display
        // name.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `channels` (`id` TEXT NOT NULL, `displayName` TEXT NOT NULL, PRIMARY KEY(`displayName`))")
        // AUTOINCREMENT together with the nullif in the programme insert lets a programmeId of 0
        // receive a fresh id.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `programmes` (`programmeId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `channelIdRef` TEXT NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `startTimeMillis` INTEGER NOT NULL, `stopTimeMillis` INTEGER NOT NULL)")
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // Writes the same hash as the first string handed to RoomOpenDelegate; the two must stay
        // identical.
        connection.execSQL(
            "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'fe5f366a73803ab3bc76b4339fcd61df')")
      }

      // Drops only the two entity tables, so room_master_table survives.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `channels`")
        connection.execSQL("DROP TABLE IF EXISTS `programmes`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Prepares change tracking on each newly opened connection, so observers of channels and
        // programmes hear about writes.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection): Unit = dropFtsSyncTriggers(connection)

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // For each table, builds the expected layout and compares it with what read() finds in the
      // database file. The first mismatch returns false with both layouts in the message; if both
      // tables match, it returns true.
      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsChannels: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // The Column arguments are name, type, notNull, primary key position, default and origin;
        // 0 marks id as outside the key, while displayName's 1 makes it the only key column.
        _columnsChannels.put("id", TableInfo.Column("id", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChannels.put("displayName", TableInfo.Column("displayName", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        // Empty sets mean equality holds only if the stored table has no foreign keys and no
        // indices.
        val _foreignKeysChannels: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesChannels: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoChannels: TableInfo = TableInfo("channels", _columnsChannels, _foreignKeysChannels,
            _indicesChannels)
        val _existingChannels: TableInfo = read(connection, "channels")
        if (!_infoChannels.equals(_existingChannels)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |channels(com.next.iptv.ChannelEntity).
              | Expected:
              |""".trimMargin() + _infoChannels + """
              |
              | Found:
              |""".trimMargin() + _existingChannels)
        }
        val _columnsProgrammes: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Position 1 records programmeId as the sole primary key column; the other columns use 0.
        _columnsProgrammes.put("programmeId", TableInfo.Column("programmeId", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsProgrammes.put("channelIdRef", TableInfo.Column("channelIdRef", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsProgrammes.put("title", TableInfo.Column("title", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsProgrammes.put("description", TableInfo.Column("description", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsProgrammes.put("startTimeMillis", TableInfo.Column("startTimeMillis", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProgrammes.put("stopTimeMillis", TableInfo.Column("stopTimeMillis", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysProgrammes: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesProgrammes: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoProgrammes: TableInfo = TableInfo("programmes", _columnsProgrammes, _foreignKeysProgrammes,
            _indicesProgrammes)
        val _existingProgrammes: TableInfo = read(connection, "programmes")
        // Reached only when channels matched; programmes is checked the same way.
        if (!_infoProgrammes.equals(_existingProgrammes)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |programmes(com.next.iptv.ProgrammeEntity).
              | Expected:
              |""".trimMargin() + _infoProgrammes + """
              |
              | Found:
              |""".trimMargin() + _existingProgrammes)
        }
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, MutableSet<String>> = mutableMapOf()
    // No shadow tables or views, so only the two entity tables are watched.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "channels", "programmes")
  }

  public override fun clearAllTables() {
    // Deletes every row from both tables; false matches the fact that neither table declares
    // foreign keys.
    performClear(false, "channels", "programmes")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // Maps EpgDao to the empty list from EpgDao_Impl, so no type converters need to be supplied.
    _typeConvertersMap.put(EpgDao::class, EpgDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * No auto-migration specs exist, so a version change relies on the destructive fallback set in
   * EpgDatabase.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>,
      AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Every call returns the one DAO held by the lazy field.
   */
  public override fun epgDao(): EpgDao = _epgDao.value
}
