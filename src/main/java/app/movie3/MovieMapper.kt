/*
 * Maps a stored Movie entity to a MovieData.
 */
package app.movie3

import com.fenlatro.torribex.data.source.local.entity.latest.Movie

fun Movie.toMovieData(): MovieData {
    // Unset fields such as categoryId keep their defaults, and index is fixed at 1.
    return MovieData(
        id = this.id.toInt(),
        name = this.name,
        thumbnail = this.thumbnail,
        squareImage = this.squareImage,
        index = 1,
        videoUrl = this.videoUrl,
        featuredText = this.featuredText
    )
}
