/*
 * Holds the home screen's state as LiveData: a loading flag, a swipe-refresh flag, and the latest
 * category list paired with ids it shares with the previous list. It also holds a channel of
 * one-shot status events. getCategoryWiseMovies collects the sync use case's flow in
 * viewModelScope and routes each Resource into these holders. A database success keeps the refresh
 * flag on, while a network success turns it off. Errors clear both flags and may emit ERROR or
 * TOKEN_EXPIRE. signOut wipes local files, the user, downloads and the session on the IO
 * dispatcher.
 */
package com.fenlatro.torribex.ui.main.home

import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fenlatro.torribex.data.source.local.entity.latest.CategoryWithMovies
import com.fenlatro.torribex.utils.sync.SyncFileManager
import com.google.android.gms.location.LocationRequest
import app.movie2.DataSource
import app.movie2.Resource
import app.movie2.ResourceError
import app.movie2.SyncCategoryWiseMoviesWithNetworkUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import app.repository.home.CategoryRepository
import app.util.AppUtils
import app.util.LocationLiveData

class HomeFragmentViewModel(private val savedStateHandle: SavedStateHandle,
                            private val repository: CategoryRepository,
                            private val _locLiveData: LocationLiveData,
                            private val syncCategoryWiseMoviesWithNetwork: SyncCategoryWiseMoviesWithNetworkUseCase,
) : ViewModel() {

    /**
     * Kept only in memory and null until setLocationRequest is called.
     */
    private var locationRequest: LocationRequest? = null
    fun getLocationLiveData() = _locLiveData

    /**
     * Starts true so the UI shows loading before the first result arrives.
     */
    private val loading = MutableLiveData<Boolean>(true)
    val loadingLiveData: LiveData<Boolean> = loading

    /**
     * Also starts true; only a network success, an error, or a loading result with isLoading false
     * clears it.
     */
    private val syncRefreshing = MutableLiveData<Boolean>(true)
    val swipeRefreshingLiveData: LiveData<Boolean> = syncRefreshing

    /**
     * Null until the first success, which the Unknown-error branch uses to tell whether anything
     * has been shown yet.
     */
    private val response: MutableLiveData<Pair<List<CategoryWithMovies>, List<String>>?> =
        MutableLiveData(null)
    /**
     * Exposed as the mutable holder itself rather than a read-only LiveData.
     */
    val categoryWiseMoviesLiveData = response

    // One-shot UI events, delivered to the collector of uiStateResultEventFlow
    private val uiStateResultEventChannel = Channel<StatusMarker>()
    val uiStateResultEventFlow: Flow<StatusMarker> = uiStateResultEventChannel.receiveAsFlow()

    /**
     * Launched because send suspends on the default rendezvous channel until a collector receives
     * the event, so the caller is not blocked.
     */
    private fun triggerUiStateResultEvent(event: StatusMarker) = viewModelScope.launch {
        uiStateResultEventChannel.send(event)
    }

    /**
     * The four cleanup steps run in sequence inside one IO coroutine, and the returned Job
     * finishes only after the inner launch completes.
     */
    fun signOut () = viewModelScope.launch {
        launch(Dispatchers.IO) {
            SyncFileManager.clearDocumentsDir()
            repository.deleteUser()
            repository.deleteAllDownloads()
            AppUtils.instance.clearSession()
        }
    }

    fun getLocationRequest(): LocationRequest? {
        return locationRequest
    }

    fun setLocationRequest(locationRequest: LocationRequest) {
        this.locationRequest = locationRequest
    }

    /**
     * Each call starts a new collection in viewModelScope, whose main dispatcher is what makes
     * setValue legal here.
     */
    fun getCategoryWiseMovies(location: Location) = viewModelScope.launch {
        loading.setValue(true)
        syncCategoryWiseMoviesWithNetwork.invoke(location).onEach { result ->
            when (result) {
                is Resource.ResourceSuccess -> {
                    loading.setValue(false)
                    // Null on the first success, so insertedIds is null and an empty list is
                    // stored; for example, old ids [1,2,3] and new ids [2,3,4] give [2,3].
                    val oldCategories = response.value?.first?.map { it.category.id }
                    val newCategories = result.data.first.map { it.category.id }

                    // ids of the categories present both before and after this update
                    val insertedIds = oldCategories?.intersect(newCategories.toSet())
                        ?.toList()

                    // Both sources publish the same pair, and they differ only in the refresh
                    // flag: database data keeps it on until a network result arrives.
                    when (result.data.second) {
                        DataSource.DATABASE -> {
                            syncRefreshing.value = true
                            response.value = Pair(
                                first = result.data.first,
                                second = insertedIds ?: emptyList(),
                            )
                        }
                        DataSource.NETWORK -> {
                            syncRefreshing.value = false
                            response.value = Pair(
                                first = result.data.first,
                                second = insertedIds ?: emptyList(),
                            )
                        }
                    }
                }

                is Resource.ResourceError -> {
                    loading.setValue(false)
                    syncRefreshing.value = false
                    when (result.error) {
                        // An empty result only clears the two flags and emits no event.
                        ResourceError.Empty -> {
                        }

                        ResourceError.Unknown -> {
                            // ERROR is sent only when no list has been shown yet; otherwise the
                            // error is dropped and the old list stays visible.
                            if (categoryWiseMoviesLiveData.value == null) {
                                triggerUiStateResultEvent(StatusMarker.ERROR)
                            }
                        }

                        // The use case reports the server's expired-token code (3980) as Offline.
                        ResourceError.Offline -> {
                            viewModelScope.launch {
                                triggerUiStateResultEvent(StatusMarker.TOKEN_EXPIRE)
                            }
                        }
                    }
                }

                is Resource.ResourceLoading -> {
                    // Loading results drive only the swipe-refresh flag, never the full-screen
                    // loading flag.
                    syncRefreshing.value = result.isLoading
                }

            }

        }.launchIn(viewModelScope)
    }
}
