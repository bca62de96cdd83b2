/*
 * Maps DetailsDto to Details, turning nulls into empty strings and false, except genre and
 * productionHouse, which pass through unchanged.
 */
package dto

import app.model2.Details

fun DetailsDto.toDetailsModel(): Details {
    return Details(
        contentId = this.contentId ?: "",
        cast = this.cast ?: "",
        director = this.director ?: "",
        genre = this.genre,
        production_house = this.productionHouse,
        synopsis = this.synopsis ?: "",
        track_restricted = this.trackRestricted ?: false

    )
}
