/*
 * Saves each category's last channel position in one JSON map under a single preferences key. The
 * suspend methods read the first value of readLastPositions to update or look up an entry.
 */
package com.next.iptv

import android.content.Context

import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.edit

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class ChannelCategoryDataStore(private val context: Context) {

    // Use a single key to store the JSON map
    private val LAST_POSITIONS_KEY = stringPreferencesKey("last_channel_positions_json")
    private val gson = Gson()
    private val mapType = object : TypeToken<MutableMap<String, Int>>() {}.getType()

    fun readLastPositions(): Flow<Map<String, Int>> {
        return getDataStore(context).data.map { preferences ->
            val json = preferences[LAST_POSITIONS_KEY]
            if (json != null) {
                // Gson returns null for a JSON null literal, so that case also gives an empty map.
                gson.fromJson<MutableMap<String, Int>>(json, mapType) ?: mutableMapOf()
            } else { mutableMapOf() }
        }
    }

    suspend fun updateLastPosition(categoryId: String, position: Int) {
        // The cast holds because both branches above build mutable maps; the whole map is
        // rewritten to change one entry.
        val currentMap = readLastPositions().first() as MutableMap

        currentMap[categoryId] = position

        val updatedJson = gson.toJson(currentMap, mapType)

        getDataStore(context).edit { settings ->
            settings[LAST_POSITIONS_KEY] = updatedJson
        }
    }

    suspend fun getLastPosition(categoryId: String): Int {
        val lastPositions = readLastPositions().first()
        // Unknown categories start at 0; stored {"news":4} gives 0 for "sports".
        return lastPositions[categoryId]?: 0
    }
}
