/*
 * Declares Room reads and writes for the theaters table, including a join that pairs theaters with
 * their showtimes for one movie; each method takes a d_2 completion and returns Object.
 */
package com.fenlatro.torribex.core.database.dao;

import ah.d_2;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import com.fenlatro.torribex.data.source.local.entity.latest.TheaterWithShowtimes;
import com.fenlatro.torribex.data.source.local.entity.latest.TheatreEntity;

import java.util.List;
import java.util.Set;

import wg.x_2;

@Dao
public interface TheaterDao {
  /**
   * Room expands :theaterIds into one placeholder per element of the set, so an empty set matches
   * no rows.
   */
  @Query("\n"
      + "    SELECT * FROM theaters \n"
      + "    WHERE theater_id IN (:theaterIds)\n"
      + "")
  Object getTheatersForIds(Set<String> theaterIds, d_2<? super List<TheatreEntity>> $completion);

  @Query("DELETE FROM theaters")
  Object deleteAllTheaters(d_2<? super x_2> $completion);

  /**
   * With REPLACE, a theater that clashes on a key is overwritten instead of the insert failing.
   */
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  Object insertTheaters(List<TheatreEntity> theaterTuples, d_2<? super x_2> $completion);

  @Query("SELECT * FROM theaters")
  Object getAllTheaters(d_2<? super List<TheatreEntity>> $completion);

  @Transaction
  @Query("\n"
      + "        SELECT * FROM theaters\n"
      + "        INNER JOIN showtimes ON theaters.theater_id = showtimes.theater_id\n"
      + "        WHERE movie_id = :movieId\n"
      + "    ")
  Object getTheatersWithShowtimesForMovie(String movieId,
      d_2<? super List<TheaterWithShowtimes>> $completion);
}
