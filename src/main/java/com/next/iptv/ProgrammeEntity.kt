package com.next.iptv

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Deleting a channel also deletes its programmes. Each channelIdRef must name an existing
 * channelId, or Room's foreign key check rejects the insert.
 */
@Entity(
    tableName = "programmes",
    foreignKeys = [
        ForeignKey(
            entity = com.next.iptv.ChannelEntity::class,
            parentColumns = ["channelId"],
            childColumns = ["channelIdRef"],
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [Index(value = ["channelIdRef"])]  // Foreign key sütununa index ekleniyor
)
data class ProgrammeEntity(
    @PrimaryKey(autoGenerate = true)
    val programmeId: Long = 0L,  // Benzersiz programme id, önerilen olarak auto-generate
    val channelIdRef: String,    // Channel tablosundaki foreign key
    val title: String,
    val description: String,
    val startTimeMillis: Long,   // Başlangıç zamanı (Long formatında)
    val stopTimeMillis: Long     // Bitiş zamanı (Long formatında)
)
