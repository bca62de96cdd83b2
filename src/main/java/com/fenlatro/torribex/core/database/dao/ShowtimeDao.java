/*
 * Declares the Room queries for the showtimes table, keyed by movie and optionally by theater,
 * which ShowtimeDao_Impl implements; each method takes a d_2 completion and returns Object.
 */
package com.fenlatro.torribex.core.database.dao;

import ah.d_2;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.fenlatro.torribex.data.source.local.entity.latest.ShowtimeEntity;

import java.util.List;

import wg.x_2;

@Dao
public interface ShowtimeDao {
  /**
   * With REPLACE, a stored showtime that clashes on a key is overwritten instead of the insert
   * failing.
   */
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  Object insertShowtimes(List<ShowtimeEntity> showtimeEntityIds, d_2<? super x_2> $completion);

  @Query("SELECT * FROM showtimes WHERE movie_id = :movieId")
  Object getShowtimesForMovieInTheater(String movieId,
      d_2<? super List<ShowtimeEntity>> $completion);

  @Query("SELECT * FROM showtimes WHERE movie_id = :movieId AND theater_id = :theaterId")
  Object getShowtimesForMovieInTheater(String movieId, int theaterId,
      d_2<? super List<ShowtimeEntity>> $completion);

  /**
   * Removes every showtime of the movie across all theaters, since only movie_id is tested.
   */
  @Query("DELETE FROM showtimes WHERE movie_id = :movieId" )
  Object deleteShowtimesForMovieInTheater(String movieId, d_2<? super x_2> $completion);

}
