/*
 * Assembles MovieDetail results from local database tables. The token variant first refreshes
 * those tables from a remote detail response and then reads them back. The remote path writes
 * configuration, dead zones, audio and subtitle tracks, movie rows, videos, metadata, theaters,
 * showtimes and purchase data. It then repeats the offline path's reads: choose tracks, group
 * showtimes into dated buckets over a seven-day window, and attach purchase info. Both getMovie
 * variants turn any caught exception into an error result instead of throwing. The remaining
 * methods pass straight through to the local stores for downloads, dead zones and purchases, or
 * clear the signed-in user's stored values.
 */
package app.repository.detail

import android.util.Log
import app.mapping.Configs as ConfigsDto
import app.mapping.toMovieEntity
import app.mapping.toMoviePurchaseEntityWithId
import app.mapping.toTheatreEntity
import app.movie2.ContentAccess
import app.movie2.ContentAccessState
import app.movie2.MovieDetail
import app.movie2.MovieSections
import app.movie2.Result
import app.movie2.ResultStatus
import app.ui.MoviePurchaseInfo
import app.util.DateUtils
import app.util.PreferenceStore
import app.util.Resource
import app.util.formatTime
import app.util.getAppContext
import crypto.PayloadDecryptor
import com.fenlatro.torribex.core.database.dao.MovieSrtDao
import com.fenlatro.torribex.core.database.dao.MovieTrackDao
import com.fenlatro.torribex.core.database.specs.MovieDataSource
import com.fenlatro.torribex.core.database.specs.MovieMetaDataSource
import com.fenlatro.torribex.core.database.specs.MoviePurchaseDataSource
import com.fenlatro.torribex.core.database.specs.PurchaseAcknowledgmentDataSource
import com.fenlatro.torribex.core.database.specs.ShowtimeDataSource
import com.fenlatro.torribex.core.database.specs.TheaterDataSource
import com.fenlatro.torribex.core.database.specs.VideoDataSource
import com.fenlatro.torribex.data.model.DeadZone
import com.fenlatro.torribex.data.model.toDeadZoneEntity
import com.fenlatro.torribex.data.model.toVideoGalleryEntity
import com.fenlatro.torribex.data.source.local.LocalDataSource
import com.fenlatro.torribex.data.source.local.entity.ConfigEntity
import com.fenlatro.torribex.data.source.local.entity.DeadZoneEntity
import com.fenlatro.torribex.data.source.local.entity.DownloadEntity
import com.fenlatro.torribex.data.source.local.entity.toDeadZone
import com.fenlatro.torribex.data.source.local.entity.latest.MovieMetadataEntity
import com.fenlatro.torribex.data.source.local.entity.latest.ShowtimeEntity
import com.fenlatro.torribex.data.source.local.entity.latest.SyncMediaType
import com.fenlatro.torribex.data.source.local.entity.latest.TheaterWithShowtimes
import com.fenlatro.torribex.data.source.local.entity.latest.TrackType
import com.fenlatro.torribex.data.source.local.entity.latest.toMediaTrack
import com.fenlatro.torribex.data.source.local.entity.latest.toMovie
import com.fenlatro.torribex.data.source.local.entity.latest.toMovieMeta
import com.fenlatro.torribex.data.source.local.entity.latest.toMovieVideos
import com.fenlatro.torribex.data.source.local.entity.latest.toMoviePurchaseInfo
import dto.toSrtEntity
import dto.toTrackEntity
import kotlinx.coroutines.delay
import remote.RemoteDataSource
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Holds no mutable state of its own; every read and write goes through the injected sources and
 * DAOs, so what one call sees depends on what earlier calls wrote there.
 */
class DetailRepositoryImpl(
    private val remoteDataSource: RemoteDataSource,
    private val localDataSource: LocalDataSource,
    private val videoDataSource: VideoDataSource,
    private val metaDataSource: MovieMetaDataSource,
    private val theaterDataSource: TheaterDataSource,
    private val showtimesDataSource: ShowtimeDataSource,
    private val moviePurchaseDataSource: MoviePurchaseDataSource,
    private val movieTrackDao: MovieTrackDao,
    private val movieSrtDao: MovieSrtDao,
    private val movieDataSource: MovieDataSource,
    private val purchaseAcknowledgmentDataSource: PurchaseAcknowledgmentDataSource
) : CaptionRepository {

    /**
     * Groups this movie's stored showtimes by date, then by theater, over seven days. Example: at
     * 02:00 on day D the four-hour shift starts the window on D-1, so keys run from D-1 through
     * D+5.
     */
    private suspend fun getDateWiseTheaterShows(movieId: String): Map<String, List<TheaterWithShowtimes>> {


        // Reads only the showtime table, so the remote getMovie writes showtimes before it calls
        // this method.
        val showtimes = showtimesDataSource.getShowtimesForMovieInTheater(movieId)
        // toSet removes duplicate ids, so each theater is requested once.
        val theaterIds = showtimes.map { it.theaterId }.toSet()
        // Sorting here fixes the order of theaters inside every date bucket built below: ascending
        // theaterId.
        val theaters = theaterDataSource.getTheatersForIds(theaterIds).sortedBy { it.theaterId }
        // Keying by (theaterId, showDate) pairs turns each date-and-theater lookup in the loop
        // into one map access instead of a scan over all showtimes.
        val theaterShowtimeMap = showtimes.groupBy { it.theaterId to it.showDate }

        // Starting four hours back means that until 04:00, the window still begins on the previous
        // calendar day.
        val today = Calendar.getInstance().apply {
            add(Calendar.HOUR_OF_DAY, -4)
        }
        // Keys are compared as strings, so a lookup hits only when stored showDate values use this
        // same yyyy-MM-dd text.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

        val dateWiseTheaters = mutableMapOf<String, List<TheaterWithShowtimes>>()

        // One pass per day; the Calendar is mutated in place at the end of each pass.
        repeat(7) {
            val date = dateFormat.format(today.time)
            // mapNotNull drops theaters that have no showings on this date.
            val theatersForDate = theaters.mapNotNull { theater ->
                val times = theaterShowtimeMap[theater.theaterId to date] ?: emptyList()
                if (times.isNotEmpty()) TheaterWithShowtimes(theater, times) else null
            }
            // Dates with no theaters are left out, so the map can hold fewer than seven keys, and
            // an empty map means no shows in the window.
            if (theatersForDate.isNotEmpty()) {
                dateWiseTheaters[date] = theatersForDate
            }
            // Adding to DAY_OF_MONTH rolls over month and year ends, e.g. Jan 31 becomes Feb 1.
            today.add(Calendar.DAY_OF_MONTH, 1)
        }

        // mutableMapOf keeps insertion order, so keys come out chronologically.
        return dateWiseTheaters
    }

    /**
     * Offline variant: builds MovieDetail purely from local tables, with no network call.
     */
    override suspend fun getMovie(
        movieId: String
    ): Result<MovieDetail, ContentAccess> {

        return try {


            // A missing movie row ends the call as Error(Trial); no other source is consulted.
            val movie = movieDataSource.getMovieById(movieId)?.toMovie()

            if (movie == null)
                return Result.Error(ContentAccess.Trial)

            val videos =
                videoDataSource.getVideos(movieId).map { it.toMovieVideos() }

            val metaList =
                metaDataSource.getMovieMeta(movieId).map { it.toMovieMeta() }

            val storedTracks = movieTrackDao.getTracks(movieId)

            // A null result from the subtitle DAO is treated as having no subtitles.
            val storedSrts = movieSrtDao.getTracks(movieId) ?: emptyList()


            val dateWiseTheaters = getDateWiseTheaterShows(movieId)


            // Audio takes precedence. Audio rows present gives AUDIO, only subtitles gives
            // SUBTITLE, and nothing stored falls back to AUDIO.
            val defaultTrackType = if (storedTracks.isNotEmpty()) {
                TrackType.AUDIO
            } else if (storedSrts.isNotEmpty()) {
                TrackType.SUBTITLE
            } else {
                TrackType.AUDIO
            }
            // Same precedence as defaultTrackType, so a non-empty list always matches trackType.
            // Example: 2 audio rows and 3 subtitle rows yield the 2 audio tracks and AUDIO.
            val tracks = when {
                storedTracks.isNotEmpty() -> storedTracks.map { it.toMediaTrack() }
                storedSrts.isNotEmpty() -> storedSrts.map { it.toMediaTrack() }
                else -> emptyList()
            }


            // Read only after the movie row is known to exist, since the conversion below needs
            // its isPremium flag.
            val purchase = moviePurchaseDataSource.getPurchaseByMovieId(movieId)

            // No stored purchase leaves purchaseInfo null.
            val purchaseInfo = purchase?.toMoviePurchaseInfo(movie.isPremium)

            // Suspends for 250 ms before the result is built, adding that wait to every successful
            // call.
            delay(250)


            // With no stored purchase, a default-constructed MoviePurchaseInfo is used, so
            // moviePurchase is never null.
            Result.Success(
                MovieDetail(
                    movie = movie,
                    movieSections = MovieSections(
                        metaData = metaList,
                        theaterWithShowtimes = dateWiseTheaters,
                        movieVideos = videos
                    ),
                    mediaTracks = tracks,
                    moviePurchase = purchaseInfo ?: MoviePurchaseInfo(),
                    trackType = defaultTrackType
                )
            )

        } catch (e: Exception) {
            // Any exception collapses to the same Error(Trial) as a missing movie, so callers
            // cannot tell the two apart.
            Result.Error(ContentAccess.Trial)
        }
    }

    /**
     * Online variant: fetches detail for the token, replaces this movie's cached rows, then reads
     * them back. The result is built from the database rather than the response, like the offline
     * variant.
     */
    override suspend fun getMovie(
        token: String,
        movieId: String
    ): Result<MovieDetail, ContentAccessState> {

        return try {

            // A CustomMessageResource ends the call as Unavailable with nothing written locally.
            when (val result = remoteDataSource.getMovieDetail(token)) {

                is Resource.CustomMessageResource -> {
                    return Result.Error(ContentAccessState.Unavailable)
                }

                is Resource.DataResource -> {

                    val response = result.data

                    // A null response or null code falls through to the else branch.
                    when (response?.code) {

                        // Returns the Offline status without touching local tables.
                        3980 -> {
                            return Result.Error(ResultStatus.Offline)
                        }

                        // Maps to Restricted, also with no writes.
                        601 -> {
                            return Result.Error(ContentAccessState.Restricted)
                        }

                        in 200..299 -> {

                            // Runs for any 2xx code before the payload check, so the
                            // acknowledgment is removed even when the content then turns out to be
                            // missing.
                            purchaseAcknowledgmentDataSource.deletePurchaseAcknowledgmentByMovieId(
                                movieId
                            )

                            // Missing content ends the call here as Unavailable; the
                            // acknowledgment delete is the only write so far.
                            val content = response?.payload?.content
                                ?: return Result.Error(ContentAccessState.Unavailable)

                            // Replaces stored config only when configs is non-null; see
                            // saveConfig.
                            saveConfig(content.configs)

                            // Clearing first leaves this movie's dead zones exactly equal to those
                            // in the first movieData entry. get(0) on an empty list throws, and
                            // the outer catch turns that into Unavailable.
                            clearMovieDeadZones(movieId)
                            content.movieData?.get(0)?.deadZones?.forEach {
                                addDeadZone(it.toDeadZoneEntity(it, movieId))
                            }

                            // Only this first entry supplies tracks, subtitles, metadata, videos,
                            // showtimes and purchase data; any later entries are written only as
                            // movie rows.
                            val movie = content.movieData?.get(0)

                            // --- TRACKS ---
                            val trackEntities = movie?.info?.tracks
                                ?.map { it.toTrackEntity(movie.iD) }
                                .orEmpty()

                            // Delete-then-insert replaces this movie's audio tracks. Rows whose
                            // movieId or trackId is "-1" are dropped. The delete uses the movieId
                            // argument, while the entities carry the payload's iD.
                            movieTrackDao.deleteMovieTracks(movieId)
                            movieTrackDao.insertTracks(
                                trackEntities.filter { it.movieId != "-1" && it.trackId != "-1" }
                            )

                            // --- SRT ---
                            val srtEntities = movie?.info?.srts
                                ?.map { it.toSrtEntity(movie.iD) }
                                .orEmpty()

                            // Same replacement and "-1" filtering for subtitle rows.
                            movieSrtDao.deleteMovieSrts(movieId)
                            movieSrtDao.insertTracks(
                                srtEntities.filter { it.movieId != "-1" && it.trackId != "-1" }
                            )

                            // --- MOVIE ---
                            val syncMediaType =
                                SyncMediaType.fromIntOrDefault(movie?.info?.syncMediaType)

                            // One entity per movieData entry, all sharing the first entry's
                            // syncMediaType. Only the first comma-separated genre is kept
                            // ("Drama,Thriller" becomes "Drama"). Missing ratings become "Not
                            // Rated"; missing genre or duration becomes "NA".
                            val movies = content.movieData?.map {
                                it.toMovieEntity(
                                    mpaRating = it.info?.meta?.mpaRating ?: "Not Rated",
                                    userRating = it.info?.meta?.userRating ?: "Not Rated",
                                    genre = it.info?.details?.genre
                                        ?.split(",")
                                        ?.firstOrNull() ?: "NA",
                                    runTime = it.info?.meta?.duration ?: "NA",
                                    trackRestricted = it.info?.details?.trackRestricted ?: false,
                                    syncMediaType = syncMediaType
                                )
                            } ?: emptyList()

                            // Written before the read-back below, which looks the movie up by the
                            // movieId argument.
                            movieDataSource.insertAll(movies)

                            // --- VIDEOS ---
                            videoDataSource.addVideos(
                                content.movieData?.get(0)?.videoGallery
                                    ?.mapNotNull { it?.toVideoGalleryEntity() } ?: emptyList()
                            )

                            // Six fixed rows, ordered 1 to 6. Languages joins each track's
                            // langValue with ", ", so English and Hindi give "English, Hindi".
                            // Unlike the movie row, genre keeps the full string. A null movie
                            // produces rows with an empty id.
                            metaDataSource.addMoviesMeta(
                                listOf(
                                    MovieMetadataEntity(
                                        movie?.iD ?: "",
                                        key = "synopsis",
                                        value = movie?.info?.synopsis ?: "",
                                        order = 1
                                    ),
                                    MovieMetadataEntity(
                                        movie?.iD ?: "",
                                        key = "languages",
                                        value = movie?.info?.tracks
                                            ?.joinToString(", ") { it.langValue.orEmpty() } ?: "",
                                        order = 2
                                    ),
                                    MovieMetadataEntity(
                                        movie?.iD ?: "",
                                        key = "genre",
                                        value = movie?.info?.details?.genre ?: "NA",
                                        order = 3
                                    ),
                                    MovieMetadataEntity(
                                        movie?.iD ?: "",
                                        key = "cast",
                                        value = movie?.info?.details?.cast ?: "",
                                        order = 4
                                    ),
                                    MovieMetadataEntity(
                                        movie?.iD ?: "",
                                        key = "director",
                                        value = movie?.info?.details?.director ?: "",
                                        order = 5
                                    ),
                                    MovieMetadataEntity(
                                        movie?.iD ?: "",
                                        key = "production_house",
                                        value = movie?.info?.details?.productionHouse ?: "",
                                        order = 6
                                    )
                                )
                            )

                            // --- THEATRES ---
                            content.theaters
                                ?.map { it.toTheatreEntity() }
                                ?.let { theaterDataSource.addTheaters(it) }

                            // --- SHOWTIMES ---
                            val showTimesEntities = mutableListOf<ShowtimeEntity>()

                            // Old showtimes for this movie are removed so the table ends up
                            // holding only the ones built below. Theaters above are added with no
                            // delete.
                            showtimesDataSource.deleteShowtimesForMovieInTheater(
                                movieId
                            )

                            // Each showInfo becomes one row. showDate and showTime are both
                            // derived from the same showTime string, and showDate must come out as
                            // yyyy-MM-dd to match getDateWiseTheaterShows.
                            content.movieData?.get(0)?.showTimesList?.forEach { showtime ->
                                showtime?.show_info?.forEach { showInfo ->
                                    showTimesEntities.add(
                                        ShowtimeEntity(
                                            movieId = movieId,
                                            theaterId = showtime.theaterId,
                                            showDateTime = showInfo.showTime,
                                            showDate = DateUtils.formatToDateOnly(showInfo.showTime),
                                            showTime = formatTime(showInfo.showTime),
                                            showLanguage = showInfo.showlanguage
                                        )
                                    )
                                }
                            }

                            // One batch insert after all rows are collected.
                            showtimesDataSource.addShowTimes(showTimesEntities)

                            // Grouped under the payload's movie id rather than the movieId
                            // argument; a null movie passes "".
                            val dateWiseTheaters = getDateWiseTheaterShows(
                                movieId = movie?.iD ?: ""
                            )

                            // If no row exists under movieId, the call ends Unavailable even
                            // though every write above has already happened.
                            val movieResult = movieDataSource.getMovieById(movieId)?.toMovie()
                                ?: return Result.Error(ContentAccessState.Unavailable)

                            // Tracks are reread after the replacement, so the result reflects the
                            // filtered rows actually stored.
                            val storedTracks = movieTrackDao.getTracks(movieId)
                            val storedSrts = movieSrtDao.getTracks(movieId) ?: emptyList()

                            // Same audio-over-subtitle precedence as the offline variant.
                            val defaultTrackType = when {
                                storedTracks.isNotEmpty() -> TrackType.AUDIO
                                storedSrts.isNotEmpty() -> TrackType.SUBTITLE
                                else -> TrackType.AUDIO
                            }
                            val tracks = when {
                                storedTracks.isNotEmpty() -> storedTracks.map { it.toMediaTrack() }
                                storedSrts.isNotEmpty() -> storedSrts.map { it.toMediaTrack() }
                                else -> emptyList()
                            }
                            var purchaseInfo: MoviePurchaseInfo? = null
                            var hasDifferentOwner = false
                            var ownerMaskedId = ""
                            // Owner fields are captured and a purchase row written only when
                            // newPurchaseInfo is present. Otherwise a previously stored purchase
                            // is still read below, with both owner fields left at their defaults.
                            content.movieData?.get(0)?.newPurchaseInfo?.let {
                                ownerMaskedId = it.maskedUserId ?: ""
                                // Only the value 1 means a different owner; null or any other
                                // number leaves false.
                                hasDifferentOwner = it.hasDifferentOwner == 1

                                moviePurchaseDataSource.insertPurchase(
                                    it.toMoviePurchaseEntityWithId(movieId)
                                )
                            }

                            // Read after the insert, so it returns either the row just written or
                            // one stored earlier.
                            val purchase =
                                moviePurchaseDataSource.getPurchaseByMovieId(movieId)

                            purchaseInfo = purchase?.toMoviePurchaseInfo(movieResult.isPremium)

                            val metaData = metaDataSource.getMovieMeta(movieId)
                                .map { it.toMovieMeta() }

                            val videos =
                                videoDataSource.getVideos(movieId).map { it.toMovieVideos() }

                            Log.e("nooo1", tracks.toString())

                            // Owner fields are applied through copy only when a purchase exists.
                            // With no purchase, a default MoviePurchaseInfo is returned and the
                            // captured owner data is dropped.
                            return Result.Success(
                                MovieDetail(
                                    movie = movieResult,
                                    movieSections = MovieSections(
                                        metaData = metaData,
                                        theaterWithShowtimes = dateWiseTheaters,
                                        movieVideos = videos
                                    ),
                                    mediaTracks = tracks,
                                    moviePurchase = purchaseInfo?.copy(
                                        hasDifferentOwner = hasDifferentOwner,
                                        ownerMaskedId = ownerMaskedId
                                    )
                                        ?: MoviePurchaseInfo(),
                                    trackType = defaultTrackType
                                )
                            )

                        }

                        else -> {
                            // Any code not handled above, including non-2xx codes, ends as
                            // Unavailable with no writes.
                            return Result.Error(ContentAccessState.Unavailable)
                        }
                    }
                }


            }

        } catch (e: Exception) {

            // An exception anywhere, even partway through the writes, gives Unavailable; nothing
            // written earlier is undone here.
            Result.Error(ContentAccessState.Unavailable)
        }
    }

    override suspend fun getDownload(contentId: String): DownloadEntity? {
        // Null when no download has this content id.
        return localDataSource.getDownloadByContentId(contentId)
    }

    /**
     * Returns Error(Trial) in two cases: no movie row or no purchase row. Unlike getMovie,
     * exceptions are not caught here.
     */
    override suspend fun getMoviePurchaseInfo(movieId: String): Result<MoviePurchaseInfo, ContentAccess> {
        val movie = movieDataSource.getMovieById(movieId)?.toMovie()

        if (movie == null)
            return Result.Error(ContentAccess.Trial)

        val purchase = moviePurchaseDataSource.getPurchaseByMovieId(movieId)
        // Returns as soon as a purchase converts; falling through means no purchase is stored.
        purchase?.toMoviePurchaseInfo(movie.isPremium)?.let {
            return Result.Success(it)
        }

        return Result.Error(ContentAccess.Trial)
    }

    override suspend fun deleteAllDownloads() {
        localDataSource.deleteAllDownloads()
    }

    /**
     * The three preference strings and the logged-in flag are overwritten before the local user
     * record is deleted.
     */
    override suspend fun deleteUser() {
        // Each of the three keys receives the result of decrypting the same literal, so all three
        // end up holding the same value.
        PreferenceStore.putString(
            getAppContext(),
            "@Application:uuid",
            PayloadDecryptor.decrypt("null")
        )
        PreferenceStore.putString(
            getAppContext(),
            "@Application:uxk",
            PayloadDecryptor.decrypt("null")
        )
        PreferenceStore.putString(
            getAppContext(),
            "@Application:uxs",
            PayloadDecryptor.decrypt("null")
        )

        // Cleared independently of the string keys above.
        PreferenceStore.putBoolean(getAppContext(), "@Application:is_logged_in", false)

        localDataSource.deleteUser()
    }

    suspend fun clearMovieDeadZones(movieId: String) {
        // Removes every dead zone for this movie; the remote getMovie calls this before adding
        // fresh ones.
        localDataSource.clearMovieDeadZones(movieId)
    }

    override suspend fun fetchDeadZones(videoId: String): List<DeadZone> {
        // A null list from the data source becomes an empty list, so callers never receive null.
        return localDataSource.getDeadZones(videoId)?.map {
            it.toDeadZone()
        } ?: emptyList()
    }

    /**
     * A null configs leaves both the stored config row and the preferences untouched.
     */
    suspend fun saveConfig(configsDto: ConfigsDto?) {
        if (configsDto != null) {
            // Deleting before adding keeps a single config row.
            localDataSource.deleteConfig()
            // Missing fields fall back to 2000, 1500, 1500, 48 and 4 respectively.
            localDataSource.addConfig(
                ConfigEntity(
                    geofenceDeleteTime = configsDto.geofenceDeleteTime ?: 2000,
                    geofencePauseTime = configsDto.geofencePauseTime ?: 1500,
                    geofenceStartDistance = configsDto.geofenceStartDistance ?: 1500,
                    anyTimeTtl = configsDto.anyTimeTtl ?: 48,
                    showtimeTtl = configsDto.showtimeTtl ?: 4
                )
            )
            // The preference copies have their own fallbacks: 1000 here and 600 for pause time,
            // while the database row gets 2000 and 1500.
            PreferenceStore.putInt(
                getAppContext(),
                "@Application:geofence_delete_time",
                configsDto.geofenceDeleteTime ?: 1000
            )
            PreferenceStore.putInt(
                getAppContext(),
                "@Application:geofence_pause_time",
                configsDto.geofencePauseTime ?: 600
            )
            // Stores geofenceStartDistance under the geofence_start_time key, falling back to
            // 1500.
            PreferenceStore.putInt(
                getAppContext(),
                "@Application:geofence_start_time",
                configsDto.geofenceStartDistance ?: 1500
            )
        }
    }

    suspend fun addDeadZone(deadZoneEntity: DeadZoneEntity) {
        // Inserts a single row with no delete; repeated calls accumulate unless
        // clearMovieDeadZones runs first, as it does in the remote getMovie.
        localDataSource.addDeadZone(deadZoneEntity)
    }

}
