/*
 * Converts movie and purchase DTOs into the MovieData model and the MovieEntity and
 * MoviePurchaseEntity database rows, each as an extension function with no shared state. Absent
 * text fields become "", isPremium becomes false and purchaseStatus becomes 0, while absent lists
 * stay null. toMovie drops null elements from the gallery and showtime lists but maps deadZones as
 * they are. toMovieEntity takes ratings, genre, running time, restriction and media type as
 * parameters, because it does not read them from the DTO. toMoviePurchaseEntityWithId replaces the
 * DTO's movieId with the one the caller passes.
 */
package app.mapping

import com.fenlatro.torribex.data.model.toDeadZone
import com.fenlatro.torribex.data.model.toShowTimes
import com.fenlatro.torribex.data.model.toVideoGallery
import com.fenlatro.torribex.data.source.local.entity.latest.MovieEntity
import com.fenlatro.torribex.data.source.local.entity.latest.MoviePurchaseEntity
import com.fenlatro.torribex.data.source.local.entity.latest.SyncMediaType
import app.movie3.MovieData
import dto.toInfoModel
import app.movie.MoviePurchaseInfoDto

/**
 * Mapper functions converting DTOs to other models,
 * written as extension functions
 */

// MovieDataDto → MovieData
fun MovieDataDto.toMovie(): MovieData = MovieData(
        id = this.iD.toInt(),
        isPremium = this.isPremium ?: false,
        name = this.name ?: "",
        thumbnail = this.thumb ?: "",
        squareImage = this.squareThumb ?: "",
        index = this.index,
        categoryId = this.category,
        videoUrl = this.videoUrl ?: "",
        releaseDate = this.releaseDate ?: "",
        featuredText = this.featuredText ?: "",
        deadZone = this.deadZones?.map { it.toDeadZone() },
        info = this.info?.toInfoModel(),
        videoGallery = this.videoGallery?.mapNotNull { it?.toVideoGallery() },
        showTimesList = this.showTimesList?.mapNotNull { it?.toShowTimes() },
        showRewardedAd = this.showRewardAd
)

// MovieDataDto → MovieEntity
fun MovieDataDto.toMovieEntity(
        mpaRating: String? = null,
        userRating: String? = null,
        genre: String? = null,
        runTime: String? = null,
        trackRestricted: Boolean = false,
        syncMediaType: SyncMediaType = SyncMediaType.SOUNDTRACK
): MovieEntity {
        // The enum is stored as an Int code: SOUNDTRACK is 0, CLOSE_CAPTIONS is 1 and
        // AUDIO_DESCRIPTION is 2, so a call that keeps the default parameter writes 0. Changing
        // these numbers would change what values already stored in entities mean. The when has no
        // else branch, so a new enum constant will not compile until it is given a code here.
        val mediaType = when (syncMediaType) {
                SyncMediaType.SOUNDTRACK -> 0
                SyncMediaType.CLOSE_CAPTIONS -> 1
                SyncMediaType.AUDIO_DESCRIPTION -> 2
        }

        // Null fields get fixed fallbacks: "TBD" for releaseDate, "N/A" for ratings, genre and
        // running time, "" for text. id is passed as is, not converted with toInt() as in toMovie.
        return MovieEntity(
                id = iD,
                name = name ?: "",
                isPremium = isPremium ?: false,
                productId = productId ?: "",
                thumbnail = thumb ?: "",
                releaseDate = releaseDate ?: "TBD",
                duration = runTime ?: "N/A",
                maturityRating = mpaRating ?: "N/A",
                genres = genre ?: "N/A",
                userRating = userRating ?: "N/A",
                squareImage = squareThumb ?: "",
                videoUrl = videoUrl ?: "",
                featuredText = featuredText ?: "",
                trackRestricted = trackRestricted,
                syncMediaType = mediaType
        )
}

// MoviePurchaseInfoDto → MoviePurchaseEntity
fun MoviePurchaseInfoDto.toMoviePurchaseEntity(): MoviePurchaseEntity = MoviePurchaseEntity(
        movieId = this.movieId ?: "",
        productId = this.productId ?: "",
        purchaseStatus = this.purchaseStatus ?: 0
)

// MoviePurchaseInfoDto → MoviePurchaseEntity with movieId override
fun MoviePurchaseInfoDto.toMoviePurchaseEntityWithId(movieId: String): MoviePurchaseEntity = MoviePurchaseEntity(
        movieId = movieId,
        productId = this.productId ?: "",
        purchaseStatus = this.purchaseStatus ?: 0
)
