/*
 * Declares the Room database that holds the channels and programmes tables at schema version 2,
 * and hands out one shared instance per process through getInstance.
 */
package com.next.iptv

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [ChannelEntity::class, ProgrammeEntity::class], version = 2)
abstract class EpgDatabase : RoomDatabase() {
    abstract fun epgDao(): EpgDao

    companion object {
        @Volatile
        private var INSTANCE: EpgDatabase? = null

        fun getInstance(context: Context): EpgDatabase {
            // The volatile read skips the lock once an instance exists; the second check inside
            // the lock stops two racing threads from each building a database.
            return INSTANCE ?: synchronized(this) {
                val instance = INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    EpgDatabase::class.java,
                    "epg_database.db"
                ).fallbackToDestructiveMigration().build()
                INSTANCE = instance
                instance
            }
        }
    }
}
