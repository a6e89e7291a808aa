/*
 * Stores the selected category's number and name in a Preferences DataStore called
 * "category_prefs" and exposes each one as a Flow. Both flows map the same data stream, so every
 * write made by storeCategory reaches collectors of both. A key that has never been set reads as 0
 * for the number and as an empty string for the name.
 */
package com.next.iptv

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

// DataStore İçin Extension
private val Context.myDataStore: DataStore<Preferences> by preferencesDataStore(name = "category_prefs")

class CategoryManager(private val context: Context) {

    companion object {
        val CATEGORY_NUMBER_KEY = intPreferencesKey("CATEGORY_NUMBER")
        val CATEGORY_NAME_KEY = stringPreferencesKey("CATEGORY_NAME")
    }

    // Seçilen kategorinin numarasını okur
    val categoryNumberFlow: Flow<Int> = context.myDataStore.data
        .map { prefs -> prefs[CATEGORY_NUMBER_KEY] ?: 0 } // 0: Seçili kategori yok

    // Seçilen kategorinin adını okur
    val categoryNameFlow: Flow<String> = context.myDataStore.data
        .map { prefs -> prefs[CATEGORY_NAME_KEY] ?: "" } // Boş dize: Kategori adı yok

    // Both keys are written in one edit transaction, so every emission of the data stream carries
    // the new number and the new name together.
    suspend fun storeCategory(categoryNumber: Int, categoryName: String) {
        context.myDataStore.edit { prefs ->
            prefs[CATEGORY_NUMBER_KEY] = categoryNumber
            prefs[CATEGORY_NAME_KEY] = categoryName
        }
    }
}
