/*
 * Bundles metadata entries, string-keyed lists of theaters with showtimes, and movie videos into
 * one value.
 */
package app.movie2

import com.fenlatro.torribex.data.source.local.entity.latest.TheaterWithShowtimes

data class MovieSections(
    val metaData: List<MovieMetaData>,
    val theaterWithShowtimes: Map<String, List<TheaterWithShowtimes>>,
    val movieVideos: List<MovieVideo>
)
