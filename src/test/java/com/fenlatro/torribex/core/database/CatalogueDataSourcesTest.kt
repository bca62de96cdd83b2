/*
 * Checks the catalogue data sources against a fresh in-memory Room AppDatabase for each test
 * instance: categories, movies, movie metadata, theaters, showtimes and sync config. Each test
 * writes rows through the Impl classes, or through a DAO for cross refs, then reads them back. The
 * assertions cover ordering by seq, case-insensitive search, joins between showtimes and theaters,
 * and replace-on-key updates. The database is closed after every test, so no rows carry from one
 * test to the next.
 */
package com.fenlatro.torribex.core.database

import androidx.room.Room
import com.fenlatro.torribex.core.database.implementation.CategoryLocalDataSourceImpl
import com.fenlatro.torribex.core.database.implementation.MovieDataSourceImpl
import com.fenlatro.torribex.core.database.implementation.MovieMetaDataSourceImpl
import com.fenlatro.torribex.core.database.implementation.ShowtimeDataSourceImpl
import com.fenlatro.torribex.core.database.implementation.SyncConfigDataSourceImpl
import com.fenlatro.torribex.core.database.implementation.TheaterDataSourceImpl
import com.fenlatro.torribex.data.source.local.AppDatabase
import com.fenlatro.torribex.data.source.local.entity.latest.CategoryEntity
import com.fenlatro.torribex.data.source.local.entity.latest.CategoryMovieCrossRef
import com.fenlatro.torribex.data.source.local.entity.latest.MovieEntity
import com.fenlatro.torribex.data.source.local.entity.latest.MovieMetadataEntity
import com.fenlatro.torribex.data.source.local.entity.latest.ShowtimeEntity
import com.fenlatro.torribex.data.source.local.entity.latest.SyncConfigEntity
import com.fenlatro.torribex.data.source.local.entity.latest.TheatreEntity
import com.fenlatro.torribex.data.source.local.entity.latest.toMovie
import com.fenlatro.torribex.data.source.local.entity.latest.toSyncConfig
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CatalogueDataSourcesTest {
    /**
     * Room's in-memory builder keeps the database only while it is open, so each test instance
     * starts empty.
     */
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java).build()

    @After
    fun close() = db.close()

    /**
     * Only id, title, genres and featured text vary. The video field is "v" plus the id plus
     * ".mp4", so "b" gives "vb.mp4", which the first test reads back through toMovie.
     */
    private fun movie(id: String, title: String, genres: String? = null, featured: String? = null) =
        MovieEntity(id, title, false, "", null, null, null, null, genres, null, null, "v$id.mp4", featured)

    @Test
    fun `a category's movies come in their seq order and search narrows them`() = runBlocking {
        val movies = MovieDataSourceImpl(db.movieDao())
        CategoryLocalDataSourceImpl(db.categoryDao()).insertAll(listOf(CategoryEntity("92", "Trending"), CategoryEntity("7", "Drama")))
        movies.insertAll(listOf(movie("a", "Alpha", genres = "Drama"), movie("b", "Beta"), movie("c", "Gamma", featured = "a drama night")))
        // Each cross ref carries a seq. In category "92", a=3, b=1 and c=2, so ascending seq gives
        // b, c, a. Movie "a" is also in "7" with seq 0, which must not leak into "92"'s list.
        db.categoryMovieDao().insertAll(listOf(
            CategoryMovieCrossRef("92", "a", 3), CategoryMovieCrossRef("92", "b", 1),
            CategoryMovieCrossRef("92", "c", 2), CategoryMovieCrossRef("7", "a", 0),
        ))

        assertEquals(listOf("b", "c", "a"), movies.getOrderedMoviesForCategory("92").map { it.id })
        // "drama" in lower case is expected to match "a" through its genres "Drama" and "c"
        // through its featured text "a drama night"; "b" has neither. The ids are sorted because
        // this search's order is not checked.
        val found = movies.searchMovie("drama").map { it.id }
        assertEquals(listOf("a", "c"), found.sorted())
        // Narrowing "92" to the found ids keeps the category's seq order, so c (seq 2) comes
        // before a (seq 3).
        assertEquals(listOf("c", "a"), movies.getSearchedMoviesForCategory("92", found).map { it.id })
        assertEquals("vb.mp4", movies.getMovieById("b")!!.toMovie().videoUrl)
    }

    @Test
    fun `movie meta reads in seq order and is found by value`() = runBlocking {
        val meta = MovieMetaDataSourceImpl(db.movieMetaDao())
        // Seq 2 is given to genre and seq 1 to languages, so reading in seq order must put
        // languages first, opposite to insert order.
        meta.addMoviesMeta(listOf(MovieMetadataEntity("m", "genre", "Drama", 2), MovieMetadataEntity("m", "languages", "English, Hindi", 1)))

        assertEquals(listOf("languages", "genre"), meta.getMovieMeta("m").map { it.key })
        // "hindi" only occurs, in another case, in the value "English, Hindi", so only the
        // languages row is expected back.
        assertEquals(listOf("languages"), meta.searchMovieFromMeta("hindi").map { it.key })
    }

    @Test
    fun `showtimes group by theater and need their theater stored first`() = runBlocking {
        val theaters = TheaterDataSourceImpl(db.theaterDao())
        val showtimes = ShowtimeDataSourceImpl(db.showtimeDao())
        // Theater "t9" is never stored, so this showtime has no matching theater row.
        showtimes.addShowTimes(listOf(ShowtimeEntity("m", "t9", "2026-12-16 18:00", "2026-12-16", "18:00", "en")))
        // No showtime is expected for "m" while its only theater is missing.
        assertTrue(showtimes.getShowtimesForMovieInTheater("m").isEmpty())

        theaters.addTheaters(listOf(TheatreEntity("t1", "Rex"), TheatreEntity("t2", "Lux")))
        showtimes.addShowTimes(listOf(
            ShowtimeEntity("m", "t1", "2026-12-16 18:00", "2026-12-16", "18:00", "en"),
            ShowtimeEntity("m", "t1", "2026-12-16 21:00", "2026-12-16", "21:00", "en"),
            ShowtimeEntity("x", "t2", "2026-12-16 20:00", "2026-12-16", "20:00", "en"),
        ))

        // Only showtimes of movie "m" count: its two rows at t1 qualify, while the t2 row belongs
        // to "x".
        val byTheater = theaters.getTheaterWiseShowtimesForMovie("m")
        assertEquals(setOf("t1"), byTheater.map { it.theater.theaterId }.toSet())
        // Sorted because the order of showtimes inside a theater's group is not asserted.
        assertEquals(listOf("18:00", "21:00"), byTheater.first().showtimes.map { it.showTime }.sorted())
        // "t7" was never stored, so asking for it yields nothing rather than an error; only Lux
        // for "t2" comes back.
        assertEquals(listOf("Lux"), theaters.getTheatersForIds(setOf("t2", "t7")).map { it.theaterName })
    }

    @Test
    fun `sync config is kept per movie and track and read in milliseconds`() = runBlocking {
        val sync = SyncConfigDataSourceImpl(db.syncConfigDao())
        // Rows are keyed by movie id and track id. The numbers are attempts, then the retry period
        // in seconds, as the later assertions read them.
        sync.insertAll(listOf(SyncConfigEntity("m", "a", true, 5, 30), SyncConfigEntity("m", "b", false, 20, 10)))
        // This uses the same ("m", "a") key, so it replaces the first row's 5 attempts and 30
        // seconds instead of adding a third row.
        sync.insertOrUpdate(SyncConfigEntity("m", "a", true, 3, 45))

        val config = sync.getSyncConfig("m", "a")!!.toSyncConfig()
        assertEquals(3, config.attempts)
        // The stored 45 seconds become 45 × 1000 = 45_000 milliseconds in toSyncConfig.
        assertEquals(45_000L, config.retryPeriodInMilliseconds)
        sync.deleteById("m", "b")
        // After track "b" is deleted, only "a" is left for movie "m".
        assertEquals(listOf("a"), sync.getAll().map { it.trackId })
    }
}
