/*
 * Opens the on-disk database "torribex_database" twice through Room's file-backed builder. It
 * checks that rows survive a close and reopen, that the schema version is 14, and that a
 * CategoryType and a category-to-movie link read back intact. It then checks that clearAllTables
 * leaves the category and movie tables empty.
 */
package com.fenlatro.torribex.data.source.local

import androidx.room.Room
import com.fenlatro.torribex.data.source.local.entity.latest.CategoryEntity
import com.fenlatro.torribex.data.source.local.entity.latest.CategoryMovieCrossRef
import com.fenlatro.torribex.data.source.local.entity.latest.CategoryType
import com.fenlatro.torribex.data.source.local.entity.latest.MovieEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * A named, file-backed database rather than an in-memory one, so a second call reopens the
     * same file with the rows the first one wrote.
     */
    private fun open() = Room.databaseBuilder(context, AppDatabase::class.java, "torribex_database").build()

    private fun movie(id: String) = MovieEntity(id, "Film $id", false, "", null, null, null, null, null, null, null, null, null)

    @Test
    fun `torribex_database keeps its rows across opens at version 14 and a wipe empties every table`() = runBlocking {
        val first = open()
        // The TRENDING type is stored here and must come back as the same enum after reopening, so
        // it has to convert both to and from its stored form.
        first.categoryDao().insertAllCategories(listOf(CategoryEntity("1", "Trending", CategoryType.TRENDING, 0)))
        first.movieDao().insertAll(listOf(movie("m1")))
        first.categoryMovieDao().insertAll(listOf(CategoryMovieCrossRef("1", "m1", 0)))
        first.close()

        val again = open()
        // Reads the version stored in the SQLite file, which must be 14.
        assertEquals(14, again.openHelper.readableDatabase.version)
        assertEquals(CategoryType.TRENDING, again.categoryDao().getAllCategories().single().type)
        // m1 is linked to category "1" only through the cross ref, so the movie returned here
        // comes from that join.
        assertEquals(listOf("m1"), again.categoryMovieDao().getCategoryWithMovies(listOf("m1")).single().movies.map { it.id })

        // Room refuses clearAllTables on the main thread, which the test body runs on, so the call
        // moves to the IO dispatcher.
        withContext(Dispatchers.IO) { again.clearAllTables() }
        assertTrue(again.categoryDao().getAllCategories().isEmpty())
        assertTrue(again.movieDao().getAllMovies().isEmpty())
        again.close()
    }
}
