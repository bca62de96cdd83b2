/*
 * Keys the entity by the given movieId, not contentId; a null trackId becomes "-1", and other
 * nulls become empty strings.
 */
package dto

import com.fenlatro.torribex.data.source.local.entity.latest.MovieSrtEntity

fun SrtDto.toSrtEntity(movieId: String): MovieSrtEntity {
    return MovieSrtEntity(
        movieId = movieId,
        trackId = trackId ?: "-1",
        langKey = lang ?: "",
        langLabel = langLabel ?: "",
        langValue = langValue ?: ""
    )
}
