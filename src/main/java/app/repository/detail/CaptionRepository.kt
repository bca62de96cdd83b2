/*
 * Declares the suspending calls the movie-detail flow relies on. The one-argument getMovie reports
 * failure as ContentAccess and the two-argument one as ContentAccessState, so each caller handles
 * a different error type.
 */
package app.repository.detail

import app.movie2.ContentAccess
import app.movie2.ContentAccessState
import app.movie2.MovieDetail
import app.movie2.Result
import app.ui.MoviePurchaseInfo
import com.fenlatro.torribex.data.model.DeadZone
import com.fenlatro.torribex.data.source.local.entity.DownloadEntity

/**
 * A movie's detail: from Room alone, or refreshed from the server (token = the signed request).
 */
interface CaptionRepository {
    suspend fun getMovie(movieId: String): Result<MovieDetail, ContentAccess>
    suspend fun getMovie(token: String, movieId: String): Result<MovieDetail, ContentAccessState>
    suspend fun getDownload(contentId: String): DownloadEntity?
    suspend fun getMoviePurchaseInfo(movieId: String): Result<MoviePurchaseInfo, ContentAccess>
    suspend fun deleteAllDownloads()
    suspend fun deleteUser()
    /**
     * The argument is the video id, the same value AppRepository.fetchDeadZones takes.
     */
    suspend fun fetchDeadZones(videoId: String): List<DeadZone>
}
