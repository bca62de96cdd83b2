/*
 * Backs a movie detail screen: getMovie collects the detail use case's resource flow and fills
 * LiveData for the movie, purchase info, media type, loading flags and a DownloadState, while
 * checkMovieUi recomputes that state from the stored download alone. selectDate picks one date's
 * theaters out of the loaded data, and a chosen showtime can be written into the stored download
 * entry through the AppRepository. One-off events (refresh requests and UI results) travel through
 * channels exposed as flows. setContentId, and setMovieInfo where used, should run before getMovie
 * or checkMovieUi, because those read the current content id and selected movie at call time.
 */
package com.fenlatro.torribex.ui.main.detail

import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.movie2.GetMovieDetailUseCase
import app.movie2.MovieDetail
import app.movie2.ContextModule
import app.movie2.DataSource
import app.movie2.Resource
import app.movie2.Result
import app.repository.detail.CaptionRepository
import app.repository.impl.AppRepository
import app.ui.MoviePurchaseInfo
import app.util.AppUtils
import app.util.LocationLiveData
import com.fenlatro.torribex.core.database.specs.GooglePlayPurchasesDataSource
import com.fenlatro.torribex.core.database.specs.MovieDataSource
import com.fenlatro.torribex.data.model.MovieInfo
import com.fenlatro.torribex.data.source.local.entity.DownloadEntity
import com.fenlatro.torribex.data.source.local.entity.latest.MediaTrack
import com.fenlatro.torribex.data.source.local.entity.latest.ShowtimeEntity
import com.fenlatro.torribex.data.source.local.entity.latest.TheaterWithShowtimes
import com.fenlatro.torribex.data.source.local.entity.latest.TheatreEntity
import com.fenlatro.torribex.data.source.local.entity.latest.TrackType
import com.fenlatro.torribex.utils.sync.SyncFileManager
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * ioDispatcher is used only for repository and file work in signOut and checkMovieUi; results are
 * then written to LiveData back in viewModelScope.
 */
class DetailFragmentViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val repository: CaptionRepository,
    private val mainRepo: AppRepository,
    private val getMovieDetail: GetMovieDetailUseCase,
    private val detailsRepository: CaptionRepository,
    private val _locLiveData: LocationLiveData,
    private val googlePlayPurchasesDataSource: GooglePlayPurchasesDataSource,
    private val movieDataSource: MovieDataSource,
    private val ioDispatcher: CoroutineDispatcher
) : ViewModel() {

    /**
     * Unbuffered channel: each send suspends until a collector of getRefreshFlow receives it, and
     * receiveAsFlow hands each value to only one collector.
     */
    private val refreshShowtimesChannel = Channel<Boolean>()
    fun getRefreshFlow(): Flow<Boolean> = refreshShowtimesChannel.receiveAsFlow()
    /**
     * allows external to update refresh against movie
     */
    fun triggerRefreshShowtimesChannel(isRefresh: Boolean) = viewModelScope.launch {
        refreshShowtimesChannel.send(isRefresh)
    }

    private val _selectedTrack = MutableLiveData<MediaTrack?>(null)
    val trackLiveData: LiveData<MediaTrack?>
        get() = _selectedTrack
    private val _showtimes = MutableLiveData<List<TheaterWithShowtimes>>(listOf())
    val showtimesLive: LiveData<List<TheaterWithShowtimes>>
        get() = _showtimes
    private val _selectedDate = MutableLiveData<String>()
    private val selectedDateLive: LiveData<String>
        get() = _selectedDate

    /**
     * Download stored for the current content id, or null when there is none; it is set by
     * getMovie, checkMovieUi and both showtime update methods.
     */
    private val _downloadedMovie = MutableLiveData<DownloadEntity?>(null)

    private val _selectedShowtime = MutableLiveData<Pair<TheatreEntity, ShowtimeEntity>>()
    val showtimeSelectionLive: LiveData<Pair<TheatreEntity, ShowtimeEntity>>
        get() = _selectedShowtime

    fun getDownloadEntity(): LiveData<DownloadEntity?> {
        return _downloadedMovie
    }

    fun setDownloadEntity(downloadEntity: DownloadEntity?) {
        _downloadedMovie.value = downloadEntity
    }

    /**
     * The Boolean in Available records whether showtimes exist, so the default Available(false)
     * matches a screen with no showtimes loaded.
     */
    private val _movieState =
        MutableLiveData<DownloadState>(DownloadState.Available(false))

    fun getMovieStateLive(): LiveData<DownloadState> = _movieState
    /**
     * Uses LiveData.setValue, so this must be called on the main thread; fromInitiator does not
     * change what is stored.
     */
    fun setMovieState(newMovieState: DownloadState, fromInitiator: Boolean = false) {
        this._movieState.value = newMovieState
    }

    /**
     * Exposed as trackAvailableFlag; it is set to true when getMovie starts and to false on either
     * an error or a success.
     */
    private val _loading = MutableLiveData<Boolean>(true)
    private val _loadingDelay = MutableLiveData<Boolean>()

    val loadingDelay: LiveData<Boolean>
        get() = _loadingDelay

    /**
     * True when the shown data came from the database and false when it came from the network;
     * while loading it is true only if trackAvailableFlag is false.
     */
    private val _downloadedMovieLive = MutableLiveData<Boolean>(false)
    val downloadedMovieLive: LiveData<Boolean>
        get() = _downloadedMovieLive

    private val _movieData = MutableLiveData<MovieDetail?>(null)
    val mutableMovieData: MutableLiveData<MovieDetail?>
        get() = _movieData
    private val _moviePurchaseInfo = MutableLiveData<MoviePurchaseInfo?>(null)
    val moviePurchaseInfo: MutableLiveData<MoviePurchaseInfo?>
        get() = _moviePurchaseInfo


    /**
     * Stays AUDIO until a successful result replaces it with that result's trackType, which may be
     * null.
     */
    private val _movieMediaType = MutableLiveData<TrackType?>(TrackType.AUDIO)
    val movieMediaType: MutableLiveData<TrackType?>
        get() = _movieMediaType
    val movieMediaTypeLive: LiveData<TrackType?>
        get() = _movieMediaType


    val trackAvailableFlag: LiveData<Boolean>
        get() = _loading
    /**
     * ui result state handler
     */
    private val _uiResult = Channel<UiResult>()
    val uiResult: Flow<UiResult> = _uiResult.receiveAsFlow()

    /**
     * Each event gets its own coroutine, so callers do not suspend while the channel waits for a
     * collector.
     */
    private fun emitUiResultEvent(uiResult: UiResult)=viewModelScope.launch {
        _uiResult.send(uiResult)
    }


    /**
     * signs out user and clears all data from db
     */
    fun signOut() = viewModelScope.launch {
        // async runs as a child of the launched coroutine, so the Job that signOut returns
        // completes only after these four steps finish in order.
        async(ioDispatcher) {
            SyncFileManager.clearDocumentsDir()
            repository.deleteUser()
            repository.deleteAllDownloads()
            AppUtils.clearSession()
        }
    }

    private val contentId = MutableLiveData<String?>()
    fun getContentIdLive(): LiveData<String?> = contentId

    /**
     * True only when the showtime map is present and non-empty; a null movie, section or map gives
     * null, which is not equal to false.
     */
    fun hasShowtimes() = _movieData.value?.movieSections?.theaterWithShowtimes?.isEmpty() == false

    private val _selectedMovie = MutableLiveData<MovieInfo?>()
    /**
     * Each call starts a new collection in viewModelScope and uses the content id and selected
     * movie as they are at that moment.
     */
    fun getMovie(location: Location?) = viewModelScope.launch {
        _loading.value = true
        getMovieDetail(getContentId(), getSelectedMovie(), location).onEach { res ->
            when (res) {
                is Resource.ResourceError -> {
                    _loading.value = false
                    when (res.error) {
                        // ReadyError only clears the loading flag and emits nothing.
                        ContextModule.ReadyError -> {
                        }
                        ContextModule.GenericError -> {
                            //check if there wasn't any value already, then only send error
                            val value = _movieData.value
                            // The error is shown only when the screen has nothing to display: no
                            // data at all, or data whose metadata, videos and showtimes are all
                            // empty.
                            if (value == null) {
                                emitUiResultEvent(UiResult.ERROR)
                            } else if (value?.movieSections?.metaData?.isEmpty() == true && value.movieSections.movieVideos.isEmpty() && value.movieSections.theaterWithShowtimes.isEmpty())
                                emitUiResultEvent(UiResult.ERROR)

                        }
                        // The use case reports the server's expired-token code (3980) as OfflineError.
                        ContextModule.OfflineError -> {
                            emitUiResultEvent(UiResult.TOKEN_EXPIRE)
                        }
                        ContextModule.LockedError -> {
                            emitUiResultEvent(UiResult.NO_INTERNET)
                        }
                    }

                }
                is Resource.ResourceLoading -> {
                    // For example, loading=true with trackAvailableFlag=false gives true, while
                    // trackAvailableFlag=true gives false.
                    _downloadedMovieLive.value = res.isLoading && trackAvailableFlag.value == false
                }
                is Resource.ResourceSuccess -> {
                    // The stored download is read before any data is published, so the state
                    // chosen below can depend on it.
                    val downloadEntity = getDownloadByContentId()
                    setDownloadEntity(downloadEntity)
                    _loading.value = false
                    val data = res.data
                    _moviePurchaseInfo.value = data.first.moviePurchase
                    _movieMediaType.value = data.first.trackType
                    // Any other source leaves _movieData unchanged, but the purchase info and
                    // media type above have already been updated.
                    when (data.second) {
                        DataSource.DATABASE -> {
                            _movieData.value = data.first
                            _downloadedMovieLive.value = true
                        }
                        DataSource.NETWORK -> {
                            _movieData.value = data.first
                            _downloadedMovieLive.value = false
                        }
                        else -> {

                        }
                    }
                    // An ongoing Downloading state is never overwritten. Otherwise a stored
                    // download gives Idle; without one the checks run in order: track restricted →
                    // Cancelled, no media tracks → Completed, no showtimes → Available(false), and
                    // anything else → Available(true).
                    if (getMovieStateLive().value !is DownloadState.Downloading) {
                        val state =
                            if (downloadEntity == null) if (data.first.movie.isTrackRestricted) DownloadState.Cancelled else if (data.first.mediaTracks.isEmpty()) DownloadState.Completed else if (data.first.movieSections.theaterWithShowtimes.isEmpty()) DownloadState.Available(
                                false
                            ) else DownloadState.Available(true) else DownloadState.Idle
                        setMovieState(state, true)
                    }

                }
            }
        }.launchIn(viewModelScope)
    }

    fun getMovieData(): LiveData<MovieDetail?> {
        return _movieData
    }

    /**
     * Returns "" when no id has been set, and callers pass that value on to the repository and the
     * use case.
     */
    fun getContentId(): String {
        return contentId.value ?: ""
    }


    fun getSelectedMovie(): MovieInfo? {
        return _selectedMovie.value
    }

    /**
     * Falls back to a default-constructed MoviePurchaseInfo, so callers always get a non-null
     * object.
     */
    fun getMoviePurchase(): MoviePurchaseInfo {
        return _moviePurchaseInfo.value ?: MoviePurchaseInfo()
    }


    suspend fun getDownloadByContentId()=repository.getDownload(getContentId())
    /**
     * Movie fields come from the current _movieData and each falls back to "" when missing.
     * trackId fills both downloadId and trackId, and releaseDate fills both contentYear and
     * releaseDate, so a track with trackId "t1" gets downloadId "t1".
     */
    fun buildDownloadEntity(item: MediaTrack): DownloadEntity {

        return DownloadEntity(
            contentId = _movieData.value?.movie?.id?:"",
            downloadId = item.trackId?:"",
            trackId = item.trackId?:"",
            language = item.langKey?:"",
            language_label = item.langLabel,
            thumbnail = _movieData.value?.movie?.thumbnail?:"",
            squareThumbnail = _movieData.value?.movie?.squareImage?:"",
            contentName = _movieData.value?.movie?.name?:"",
            contentYear = _movieData.value?.movie?.releaseDate?:"",
            releaseDate = _movieData.value?.movie?.releaseDate?:"",
            contentDuration = _movieData.value?.movie?.duration?:"",
            mpaRating = _movieData.value?.movie?.maturityRating?:"",
            type = item.type
        )
    }


    fun getLocationLiveData(): LocationLiveData {
        return _locLiveData
    }


    /**
     * An empty argument means today, taken four hours back: at 02:30 the previous day's date is
     * used, and from 04:00 onward the current day's. A date that has no key in the showtime map
     * gives an empty list.
     */
    fun selectDate(newSelectedDate: String) {
        var date = ""
        date = if (newSelectedDate.isEmpty()) {
            val c = Calendar.getInstance()
            c.add(Calendar.HOUR_OF_DAY, -4)
            SimpleDateFormat(
                "yyyy-MM-dd",
                Locale.US
            ).format(c.time)
        } else {
            newSelectedDate
        }
        _selectedDate.value = date
        _showtimes.value = _movieData.value?.movieSections?.theaterWithShowtimes?.get(date)
            ?: listOf()

    }
    fun selectShowtime(showTimeEntity: Pair<TheatreEntity, ShowtimeEntity>){
        _selectedShowtime.value=showTimeEntity
    }

    /**
     * Reassigning _showtimes to its own value makes LiveData send it to observers again, so the
     * list is drawn again with the updated download.
     */
    suspend fun updateDownloadedShowtime(entity: DownloadEntity) {
        mainRepo.updateDownload(entity)
        _downloadedMovie.value=entity
        _showtimes.value=_showtimes.value
    }
   /**
    * Does nothing when there is no stored download or when the showtime's language differs from
    * the download's language. Otherwise the copy keeps every other field and replaces only the
    * content id and the theater and showtime details.
    */
   suspend fun changeDownloadedMovieShowtime(showTimeEntity: Pair<TheatreEntity, ShowtimeEntity>){
        val downloadedMovie=_downloadedMovie.value

        if (downloadedMovie!=null){
            if (showTimeEntity.second.showLanguage==downloadedMovie.language){

                val updatedEntity:DownloadEntity=downloadedMovie.copy(
                    contentId = getContentId(),
                    selectedDate = showTimeEntity.second.showDate,
                    selectedTime = showTimeEntity.second.showTime,
                    showTime = showTimeEntity.second.showDateTime,
                    theaterId = showTimeEntity.second.theaterId,
                    theaterName = showTimeEntity.first.theaterName,
                    lat = showTimeEntity.first.lat,
                    lng = showTimeEntity.first.lng,

                )
                mainRepo.updateDownload(updatedEntity)
                _downloadedMovie.value=updatedEntity
                // Reassigning _showtimes to its own value makes observers draw the list again with
                // the new selection.
                _showtimes.value=_showtimes.value
            }

        }




    }


    /**
     * Returns an empty MoviePurchaseInfo when contentId is null (via the early return) or when the
     * repository returns an error. The result is not stored in _moviePurchaseInfo.
     */
    suspend fun checkMoviePurchaseInfo(): MoviePurchaseInfo {
        //lets check Purchase info first
        return when(val purchaseInfo=detailsRepository.getMoviePurchaseInfo(contentId.value?:return MoviePurchaseInfo()) ){
            is Result.Error -> {
                //failed to fetch purchase info
                MoviePurchaseInfo()
            }
            is Result.Success -> {
               purchaseInfo.data
            }
        }
    }


    // picks the movie state from the stored download, track restriction, tracks and showtimes
    suspend fun checkMovieUi(): Job {

        return viewModelScope.launch {
            // The lookup runs on ioDispatcher, and await resumes on the scope's main dispatcher
            // before LiveData is written.
            val deffered = viewModelScope.async(ioDispatcher) {
                repository.getDownload(getContentId())
            }
            val downloadEntity = deffered.await()
            _downloadedMovie.value = downloadEntity
            if (downloadEntity == null) {
                if (_movieData.value?.movie?.isTrackRestricted == true) {
                    setMovieState(DownloadState.Cancelled, true)
                } else if (_movieData.value?.mediaTracks?.isEmpty() == true) {
                    setMovieState(DownloadState.Completed, true)
                } else if (_movieData.value?.movieSections?.theaterWithShowtimes?.isEmpty() != false) {
                    setMovieState(DownloadState.Available(false), true)
                } else {
                    setMovieState(DownloadState.Available(true), true)
                }
            }else{
                _downloadedMovie.value=downloadEntity
                setMovieState(DownloadState.Idle,true)
            }

        }


    }
    fun setContentId(id: String) {
        contentId.value = id

    }

    fun setMovieInfo(newMovie: MovieInfo) {
        _selectedMovie.value = newMovie
    }

    fun setPurchaseInfo(newMoviePurchaseInfo: MoviePurchaseInfo) {
        _moviePurchaseInfo.value = newMoviePurchaseInfo
    }

    /**
     * True only when a download exists and its contentId is neither null nor empty.
     */
    suspend fun isContentAlreadyDownloaded(contentId: String): Boolean {
        val downloadEntity = repository.getDownload(contentId)

        return !downloadEntity?.contentId.isNullOrEmpty()
    }

    fun setSelectedTrack(currentTrack: MediaTrack?) {
        _selectedTrack.value = currentTrack
    }



}
