package app.movie2

/**
 * One trailer or clip of a movie, as the detail screen lists it.
 */
data class MovieVideo(
    val title: String,
    val description: String,
    val duration: String,
    val thumbnailUrl: String,
    val mediaUrl: String,
    val language: String,
    val order: Int
)
