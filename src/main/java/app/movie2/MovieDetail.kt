/*
 * Groups a movie with its sections, media tracks and purchase data into one value, which the
 * detail use case emits as its success payload.
 */
package app.movie2

import app.ui.MoviePurchaseInfo
import com.fenlatro.torribex.data.source.local.entity.latest.MediaTrack
import com.fenlatro.torribex.data.source.local.entity.latest.Movie
import com.fenlatro.torribex.data.source.local.entity.latest.TrackType

data class MovieDetail(
    val movie: Movie,
    val movieSections: MovieSections,
    val mediaTracks: List<MediaTrack>,
    val moviePurchase: MoviePurchaseInfo,
    val trackType: TrackType
)
