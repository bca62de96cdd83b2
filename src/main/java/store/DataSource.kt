package store

import app.util.PrefsStore
import app.util.appContext
import com.fenlatro.torribex.data.model.PreferredLanguage
import com.google.gson.Gson

/**
 * Keeps the misc-config lists in the shared preferences, as JSON: the preferred languages under
 * "preferredLanguage" (the profile screens read them there) and the sync audio map under "syncAudio".
 */
object DataSource {

    fun savePreferredLanguages(languages: List<PreferredLanguage>) =
        PrefsStore.putString(appContext, "preferredLanguage", Gson().toJson(languages))

    fun saveSyncAudio(syncAudio: Map<String, String>) =
        PrefsStore.putString(appContext, "syncAudio", Gson().toJson(syncAudio))
}
