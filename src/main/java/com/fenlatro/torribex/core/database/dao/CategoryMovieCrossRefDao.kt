/*
 * Room DAO for category_movie_cross_ref, the junction table that links categories to movies. Links
 * are upserted singly or in bulk, removed per movie, per pair or all at once, and read back as
 * categories paired with their movies.
 */
package com.fenlatro.torribex.core.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.fenlatro.torribex.data.source.local.entity.latest.CategoryMovieCrossRef
import com.fenlatro.torribex.data.source.local.entity.latest.CategoryWithSearchedMovies

/**
 * Kotlin form of CategoryMovieCrossRefDao.java, so that Kotlin callers reach its methods as suspend
 * functions.
 */
@Dao
interface CategoryMovieCrossRefDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(crossRef: CategoryMovieCrossRef)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(crossRefs: List<CategoryMovieCrossRef>)

    /**
     * Returns every category that holds at least one of the given movies. Each category's movie
     * list comes from all of its links, so it is not limited to movieIds.
     */
    @Transaction
    @Query("SELECT * FROM categories WHERE categoryId IN (SELECT categoryId FROM category_movie_cross_ref WHERE movieId IN (:movieIds))")
    suspend fun getCategoryWithMovies(movieIds: List<String>): List<CategoryWithSearchedMovies>

    /**
     * Removes the movie from every category it is linked to; the movies row itself is left in
     * place.
     */
    @Query("DELETE FROM category_movie_cross_ref WHERE movieId = :movieId")
    suspend fun deleteByMovieId(movieId: String)

    /**
     * Clears every link, while the categories and movies rows remain.
     */
    @Query("DELETE FROM category_movie_cross_ref")
    suspend fun deleteAll()

    /**
     * Removes a single link; the movie stays in any other category.
     */
    @Query("DELETE FROM category_movie_cross_ref WHERE categoryId = :categoryId AND movieId = :movieId")
    suspend fun deleteCrossRef(categoryId: String, movieId: String)
}
