/*
 * Copies all six MetaDto fields unchanged into Meta; no defaults are needed since the DTO's
 * strings are non-null.
 */
package dto

import app.model2.Meta

fun MetaDto.toMetaModel(): Meta {
    return Meta(
        contentId = this.contentId,
        releaseDate = this.releaseDate,
        duration = this.duration,
        mpaRating = this.mpaRating,
        genre = this.genre,
        userRating = this.userRating
    )
}
