/*
 * Room DAO for the category_movie_cross_ref table, whose rows pair a categoryId with a movieId. It
 * provides suspend inserts that replace on conflict, a lookup of categories linked to given
 * movies, and deletes by movie, by exact pair, or of every row.
 */
package com.fenlatro.torribex.core.database.dao;

import kotlin.coroutines.Continuation;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import com.fenlatro.torribex.data.source.local.entity.latest.CategoryMovieCrossRef;
import com.fenlatro.torribex.data.source.local.entity.latest.CategoryWithSearchedMovies;

import java.util.List;

import kotlin.Unit;

@Dao
public interface CategoryMovieCrossRefDao {
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  Object insert(CategoryMovieCrossRef crossRef, Continuation<? super Unit> continuation);

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  Object insertAll(List<CategoryMovieCrossRef> crossRefs, Continuation<? super Unit> continuation);

  @Transaction
  @Query("SELECT * FROM categories WHERE categoryId IN (SELECT categoryId FROM category_movie_cross_ref WHERE movieId IN (:movieIds))")
  Object getCategoryWithMovies(List<String> movieIds, Continuation<? super List<CategoryWithSearchedMovies>> continuation);

  @Query("DELETE FROM category_movie_cross_ref WHERE movieId = :movieId")
  Object deleteByMovieId(String movieId, Continuation<? super Unit> continuation);

  @Query("DELETE FROM category_movie_cross_ref")
  Object deleteAll(Continuation<? super Unit> continuation);

  /**
   * Removes only this single link. Rows in the categories table are untouched.
   */
  @Query("DELETE FROM category_movie_cross_ref WHERE categoryId = :categoryId AND movieId = :movieId")
  Object deleteCrossRef(String categoryId, String movieId, Continuation<? super Unit> continuation);
}
