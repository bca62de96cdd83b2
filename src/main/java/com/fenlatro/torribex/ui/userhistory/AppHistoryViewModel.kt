/*
 * Fetches the user's history by signing an empty JSON parameter object for the user/history path.
 * The resulting URL goes to AppRepository.fetchContent, and the watchHistory list is read from the
 * response payload.
 */
package com.fenlatro.torribex.ui.userhistory

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.repository.impl.AppRepository
import app.util.buildSignedParams
import app.util.getAppContext
import com.fenlatro.torribex.data.model.WatchHistory
import org.json.JSONObject

class AppHistoryViewModel(
    savedStateHandle: SavedStateHandle,
    private val repository: AppRepository
) : ViewModel() {

    suspend fun getHistory(): List<WatchHistory> {

        // Any exception, including a null signed URL failing the !! assertion, gives an empty
        // list, so callers cannot tell a failure apart from an empty history.
        return try {
            val params: JSONObject = JSONObject()
            val url = buildSignedParams(getAppContext(), 
                params, "user/history"
            )
            val response = repository.fetchContent(url!!)
            response.payload.watchHistory
        } catch (e: Exception) {
            emptyList()
        }
    }

}
