/*
 * Reads and writes string preferences through one Jetpack DataStore file. readString returns a
 * Flow that emits the stored value whenever the data changes, and saveString writes the value
 * inside a suspending edit transaction.
 */
package app.util

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

// At the top level, so the file has one DataStore however many stores are built.
private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "my_app_preference")

class PreferencesStore(private var context: Context) {
    object  Keys{
        val APP_LANGUAGE_KEY = stringPreferencesKey("app_language")
    }

    private  fun getDataStore2(context: Context): DataStore<Preferences> {
        return context.dataStore
    }

   fun readString(key: Preferences.Key<String>): Flow<String> {
        val dataStore = getDataStore2(context)
        // A key that was never saved reads as "none", so callers cannot tell it apart from a saved
        // "none".
        val value = dataStore.data.map { preferences ->
             preferences[key] ?: "none"
        }

       return value
    }

    suspend fun saveString(key: Preferences.Key<String>, value: String):Unit{
        val dataStore = getDataStore2(context)
        // Suspends until the edit is written, after which collectors of readString for the same
        // key see the new value.
        dataStore.edit { preferences ->
            preferences[key] = value
        }
    }




}
