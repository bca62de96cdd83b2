package model

import app.mapping.Configs
import app.mapping.HomeBannerDto
import app.movie3.Category
import app.movie3.MovieData
import app.movie3.Theater

/**
 * The home content after mapping: categories, their movies and the nearby theaters.
 */
data class Content(
    val categories: List<Category>,
    val videos: List<MovieData>,
    val homeBanner: List<HomeBannerDto>?,
    val configs: Configs?,
    val updateTime: Long?,
    val theaters: List<Theater>?
)
