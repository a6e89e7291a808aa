/*
 * Room DAO for the channels and programmes tables. Both inserts replace rows that clash on a key,
 * and clearAndInsertAll swaps in a whole new guide.
 */
package com.next.iptv

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

@Dao
interface EpgDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertChannel(channels: List<ChannelEntity>)
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertProgrammes(programmes: List<ProgrammeEntity>)
    @Query("SELECT * FROM channels")
    suspend fun getAllChannels(): List<ChannelEntity>
    @Query("SELECT * FROM programmes WHERE channelIdRef = :channelId ORDER BY startTimeMillis ASC")
    suspend fun getProgrammesForChannel(channelId: String): List<ProgrammeEntity>
    @Query("DELETE FROM programmes")
    suspend fun clearAllProgrammes()
    @Query("DELETE FROM channels")
    suspend fun clearAllChannels()
    @Transaction
    suspend fun clearAndInsertAll(channels: List<ChannelEntity>, programmes: List<ProgrammeEntity>) {
        // All four steps run in one transaction, so a failed insert rolls back the deletes, and
        // rows missing from the new lists do not survive.
        clearAllProgrammes()
        clearAllChannels()
        insertChannel(channels)
        insertProgrammes(programmes)
    }
}
