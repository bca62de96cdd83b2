/*
 * Keeps splash-screen state in memory. Callers set and read the movie info and interstitial data
 * synchronously through LiveData, while saveAppLanguage writes the chosen language to both
 * preference stores off the main thread.
 */
package com.fenlatro.torribex.ui.splash

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.util.PreferenceStore
import app.util.PreferencesStore
import app.util.getAppContext
import com.fenlatro.torribex.data.model.MovieInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SplashActivityViewModel(
    private val dataStorePref: PreferencesStore
) : ViewModel() {

    /**
     * Each time this view model is created, the automatic_start_download flag is reset to false.
     */
    init {
        PreferenceStore.putBoolean(
            getAppContext(),
            "Application:automatic_start_download",
            false
        )
    }

    private val movieInfoData = MutableLiveData<MovieInfo?>(null)
    private val interstitialData = MutableLiveData<MiscDataState>(MiscDataState())

    fun getMovieInfo(): MovieInfo? {
        return movieInfoData.value
    }

    fun getInterstitialScreenData(): MiscDataState {
        // Never returns null: a missing value yields a new default MiscDataState.
        return interstitialData.value ?: MiscDataState()
    }

    /**
     * Runs on Dispatchers.IO and writes the PreferencesStore key before user_language. The
     * returned Job lets callers wait for both writes.
     */
    fun saveAppLanguage(locale: String): Job =
        viewModelScope.launch(Dispatchers.IO) {
            dataStorePref.saveString(PreferencesStore.Keys.APP_LANGUAGE_KEY, locale)
            PreferenceStore.putString(getAppContext(), "user_language", locale)
        }

    fun setInterstitialScreenData(interstitialScreenData: String) {
        // Assigning value requires the main thread, so both setters must be called from it.
        interstitialData.value = MiscDataState(interstitialScreenData)
    }

    fun setMovieInfo(movieInfo: MovieInfo) {
        this.movieInfoData.value = movieInfo
    }
}
