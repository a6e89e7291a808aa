/*
 * Saves the last chosen channel number and name in a Preferences DataStore and exposes each one as
 * a Flow. storeChannel writes both keys in a single edit, so after each call both flows give the
 * new pair.
 */
package com.next.iptv

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The delegate gives one shared store for the file channel_prefs, used by both flows and by every
 * write.
 */
val Context.myChannelDataStore: DataStore<Preferences> by preferencesDataStore(name = "channel_prefs")

class ChannelManager(private val context: Context) {

    companion object {
        val CHANNEL_NUMBER_KEY = intPreferencesKey("CHANNEL_NUMBER")
        val CHANNEL_NAME_KEY = stringPreferencesKey("CHANNEL_NAME")
    }

    // Gives 0 until a number has been stored.
    val channelNumberFlow: Flow<Int> = context.myChannelDataStore.data
        .map { preferences -> preferences[CHANNEL_NUMBER_KEY] ?: 0 }

    // Gives an empty string until a name has been stored.
    val channelNameFlow: Flow<String> = context.myChannelDataStore.data
        .map { preferences -> preferences[CHANNEL_NAME_KEY] ?: ""}

    suspend fun storeChannel(channelNumber: Int, channelName: String) {
        context.myChannelDataStore.edit { preferences ->
            preferences[CHANNEL_NUMBER_KEY] = channelNumber
            preferences[CHANNEL_NAME_KEY] = channelName
        }
    }
}
