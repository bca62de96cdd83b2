/*
 * Holds the fixed language list, reads and saves the chosen language, and reports the notification
 * topic to the server. The choice lives in two stores: the DataStore-backed PreferencesStore and
 * the PreferenceStore key "user_language". The topic report signs its parameters and sends them
 * through the repository in the background.
 */
package com.fenlatro.torribex.ui.applanguage

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.repository.impl.AppRepository
import app.util.PreferenceStore
import app.util.PreferencesStore
import app.util.buildSignedParams
import app.util.getAndroidId
import app.util.getAppContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONObject

class AppLanguageViewModel(
    savedStateHandle: SavedStateHandle ,private val repository: AppRepository,private val dataStorePref: PreferencesStore) : ViewModel() {

    /**
     * Pairs are display name to language tag; the tag is what gets saved, applied as a locale and
     * used as a topic name.
     */
    private val languages: List<Pair<String, String>> = listOf(
        "English" to "en",
        "हिंदी" to "hi",
        "मराठी"  to "mr",
        "বাংলা" to "bn",
        "தமிழ்" to "ta",
        "తెలుగు"  to "te",
        "ಕನ್ನಡ" to "kn",
        "മലയാളം" to "ml",
        "普通" to "zh",
        "عربى" to "ar"
    )

    fun getLanguages() : List<Pair<String, String>> {
        return languages
    }

    /**
     * Each read builds a new LiveData from the DataStore flow, so callers should read it once and
     * keep observing.
     */
    val selectedLanguage: LiveData<String>
        get() = dataStorePref.readString(PreferencesStore.Keys.APP_LANGUAGE_KEY).asLiveData()

    /**
     * Runs on the IO dispatcher; the returned Job lets a caller wait, but nothing here does.
     */
    fun saveAppLanguage(locale:String): Job = viewModelScope.launch(Dispatchers.IO) {
        dataStorePref.saveString(PreferencesStore.Keys.APP_LANGUAGE_KEY, locale)
        PreferenceStore.putString(getAppContext(),"user_language",locale)
    }

    fun updateNotificationTopics(topics:String) {

        val regid=PreferenceStore.getStringValue(getAppContext(), "fcm_token")
        val params = JSONObject()
        params.put("dev_id", getAndroidId())
        // The topic field combines fixed entries with the tag; for "ta" it becomes "and, all, ta".
        params.put("topic", "and, all, $topics")
        params.put("reg_id", regid)

        GlobalScope.launch(Dispatchers.IO ) {
            // Signing uses the endpoint path, and the request runs on IO independently of this
            // view model's lifetime.
            val signedParams = buildSignedParams(getAppContext(), params, "auth/update/topics")
            repository.fetchContentAlternate(signedParams!!)
        }
    }

}
