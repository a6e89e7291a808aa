/*
 * Implements EpgDao on a Room database by running SQL on connections lent out by
 * performSuspending. Writes ask for a writable connection inside a transaction, and reads ask for
 * a read-only one without a transaction. Inserts go through two adapters: each holds an INSERT OR
 * REPLACE statement and binds one entity's fields at a time. Reads map each result row back to an
 * entity by looking up column positions by name. clearAndInsertAll wraps EpgDao's own body of that
 * method in one transaction, so the writes it makes commit or roll back together.
 */
package com.next.iptv

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

public class EpgDao_Impl(
  __db: RoomDatabase,
) : EpgDao {
  /**
   * The database every method borrows its connections from; it is set once in init and never
   * replaced.
   */
  private val __db: RoomDatabase

  init {
    this.__db = __db
  }

  /**
   * Writes channels. The table's key is displayName, so a later channel with the same display name
   * replaces the earlier row: ids a and b both named News leave one row, with id b.
   */
  private val __insertAdapterOfChannelEntity: EntityInsertAdapter<ChannelEntity> = object :
      EntityInsertAdapter<ChannelEntity>() {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `channels` (`id`,`displayName`) VALUES (?,?)"

    // Parameter positions 1 and 2 follow the column order in createQuery; swapping them would
    // store names as ids.
    protected override fun bind(statement: SQLiteStatement, entity: ChannelEntity) {
      statement.bindText(1, entity.id)
      statement.bindText(2, entity.displayName)
    }
  }

  /**
   * Writes programmes. nullif turns a bound programmeId of 0 into NULL, so SQLite assigns the next
   * AUTOINCREMENT id; any other value replaces the row that already has that id.
   */
  private val __insertAdapterOfProgrammeEntity: EntityInsertAdapter<ProgrammeEntity> = object
      : EntityInsertAdapter<ProgrammeEntity>() {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `programmes` (`programmeId`,`channelIdRef`,`title`,`description`,`startTimeMillis`,`stopTimeMillis`) VALUES (nullif(?, 0),?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: ProgrammeEntity) {
      statement.bindLong(1, entity.programmeId)
      statement.bindText(2, entity.channelIdRef)
      statement.bindText(3, entity.title)
      statement.bindText(4, entity.description)
      statement.bindLong(5, entity.startTimeMillis)
      statement.bindLong(6, entity.stopTimeMillis)
    }
  }


  /**
   * The whole list is inserted in one write transaction, so a failure on any entity leaves none of
   * the list stored.
   */
  public override suspend fun insertChannel(channels: List<ChannelEntity>): Unit = performSuspending(__db, false, true, {
      connection ->
    runInsertChannels(this, channels, connection)
  })

  public override suspend fun insertProgrammes(programmes: List<ProgrammeEntity>): Unit =
      performSuspending(__db, false, true, { connection ->
    runInsertProgrammes(this, programmes, connection)
  })

  /**
   * Returns every stored channel in the order SQLite yields them, or an empty list when the table
   * is empty; getColumnIndexOrThrow fails if a named column is missing from the result.
   */
  public override suspend fun getAllChannels(): List<ChannelEntity> = performSuspending(__db, true, false, {
      connection ->
    val _stmt: SQLiteStatement = connection.prepare("SELECT * FROM channels")
    try {
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfDisplayName: Int = getColumnIndexOrThrow(_stmt, "displayName")
      val _result: MutableList<ChannelEntity> = mutableListOf()
      while (_stmt.step()) {
        val _item: ChannelEntity
        val _tmpId: String
        _tmpId = _stmt.getText(_columnIndexOfId)
        val _tmpDisplayName: String
        _tmpDisplayName = _stmt.getText(_columnIndexOfDisplayName)
        _item = ChannelEntity(_tmpId,_tmpDisplayName)
        _result.add(_item)
      }
      _result
    } finally {
      // Closing in finally releases the statement even when reading a row throws.
      _stmt.close()
    }
  })

  /**
   * Reads only rows whose channelIdRef equals channelId, earliest start first; an unknown id gives
   * an empty list.
   */
  public override suspend fun getProgrammesForChannel(channelId: String): List<ProgrammeEntity> =
      performSuspending(__db, true, false, {
      connection ->
    val _stmt: SQLiteStatement =
        connection.prepare("SELECT * FROM programmes WHERE channelIdRef = ? ORDER BY startTimeMillis ASC")
    try {
      var _argIndex: Int = 1
      // The query has a single placeholder, and SQLite parameter positions start at 1, not 0.
      _stmt.bindText(_argIndex, channelId)
      val _columnIndexOfProgrammeId: Int = getColumnIndexOrThrow(_stmt, "programmeId")
      val _columnIndexOfChannelIdRef: Int = getColumnIndexOrThrow(_stmt, "channelIdRef")
      val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
      val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
      val _columnIndexOfStartTimeMillis: Int = getColumnIndexOrThrow(_stmt, "startTimeMillis")
      val _columnIndexOfStopTimeMillis: Int = getColumnIndexOrThrow(_stmt, "stopTimeMillis")
      val _result: MutableList<ProgrammeEntity> = mutableListOf()
      while (_stmt.step()) {
        val _item: ProgrammeEntity
        val _tmpProgrammeId: Long
        _tmpProgrammeId = _stmt.getLong(_columnIndexOfProgrammeId)
        val _tmpChannelIdRef: String
        _tmpChannelIdRef = _stmt.getText(_columnIndexOfChannelIdRef)
        val _tmpTitle: String
        _tmpTitle = _stmt.getText(_columnIndexOfTitle)
        val _tmpDescription: String
        _tmpDescription = _stmt.getText(_columnIndexOfDescription)
        val _tmpStartTimeMillis: Long
        _tmpStartTimeMillis = _stmt.getLong(_columnIndexOfStartTimeMillis)
        val _tmpStopTimeMillis: Long
        _tmpStopTimeMillis = _stmt.getLong(_columnIndexOfStopTimeMillis)
        _item =
            ProgrammeEntity(_tmpProgrammeId,_tmpChannelIdRef,_tmpTitle,_tmpDescription,_tmpStartTimeMillis,_tmpStopTimeMillis)
        _result.add(_item)
      }
      _result
    } finally {
      _stmt.close()
    }
  })

  /**
   * A DELETE yields no rows, so a single step runs it to completion.
   */
  public override suspend fun clearAllChannels(): Unit = performSuspending(__db, false, true, { connection ->
    val _stmt: SQLiteStatement = connection.prepare("DELETE FROM channels")
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  })

  public override suspend fun clearAllProgrammes(): Unit = performSuspending(__db, false, true, { connection ->
    val _stmt: SQLiteStatement = connection.prepare("DELETE FROM programmes")
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  })

  public override suspend fun clearAndInsertAll(channels: List<ChannelEntity>, programmes: List<ProgrammeEntity>) {
    // The writes that EpgDao's body makes through this DAO join this one transaction, so they
    // become visible together or not at all.
    performInTransactionSuspending(__db) {
      super@EpgDao_Impl.clearAndInsertAll(channels, programmes)
    }
  }

  public companion object {
    /**
     * Empty because no column here needs a type converter; EpgDatabase_Impl reports this list for
     * EpgDao.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()

    // The insert bodies in static form, as the inserts above and EpgDaoFunction call them.
    @JvmStatic
    public fun runInsertChannels(dao: EpgDao_Impl, channels: List<ChannelEntity>, connection: SQLiteConnection): Any =
        dao.__insertAdapterOfChannelEntity.insert(connection, channels)

    /**
     * Takes the DAO as a parameter because the adapters are private instance fields;
     * insertProgrammes passes it a connection that is already inside a write transaction.
     */
    @JvmStatic
    public fun runInsertProgrammes(dao: EpgDao_Impl, programmes: List<ProgrammeEntity>, connection: SQLiteConnection): Any =
        dao.__insertAdapterOfProgrammeEntity.insert(connection, programmes)
  }
}
