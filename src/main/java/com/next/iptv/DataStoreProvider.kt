package com.next.iptv

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

// The store behind ChannelCategoryDataStore: the last channel position of each category
private val Context.lastPositionsDataStore: DataStore<Preferences> by preferencesDataStore(name = "channel_category_prefs")

/**
 * The delegate yields a single store per process, so every caller shares one instance of this
 * file.
 */
fun getDataStore(context: Context): DataStore<Preferences> = context.lastPositionsDataStore
