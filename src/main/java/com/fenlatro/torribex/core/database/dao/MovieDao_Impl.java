/*
 * Implements MovieDao on top of RoomCalls. The constructor prepares the upsert and two deletes
 * once; writes go through RoomCalls.write and deletes through RoomCalls.execute with their
 * prepared statement. Reads go through RoomCalls.query with a cursor converter and bind arguments
 * in placeholder order. The row converter is static and package-visible, so
 * CategoryMovieCrossRefDao_Impl builds MovieEntity objects from its join with the same column
 * mapping.
 */
package com.fenlatro.torribex.core.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import com.fenlatro.torribex.core.database.util.RoomCalls;
import com.fenlatro.torribex.data.source.local.entity.latest.MovieEntity;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO for the movies table. A category's movies are read through category_movie_cross_ref and
 * come back in the order of its seq column.
 */
public final class MovieDao_Impl implements MovieDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MovieEntity> __insertionAdapterOfMovieEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteMovieById;

  public MovieDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The fifteen values must stay in the statement's column order: getId() binds movieId,
    // getName() binds title, and so on through getSyncMediaType() for sync_media_type. A
    // conflicting row is replaced, matching the interface's REPLACE strategy.
    this.__insertionAdapterOfMovieEntity = RoomCalls.inserter(__db,
        "INSERT OR REPLACE INTO `movies` (`movieId`,`title`,`is_premium`,`product_id`,`thumbnail`,`release_date`,`duration`,`maturity_rating`,`genres`,`user_rating`,`square_image`,`video_url`,`featured_text`,`track_restricted`,`sync_media_type`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
        (MovieEntity value) -> new Object[] {value.getId(), value.getName(), value.isPremium(),
            value.getProductId(), value.getThumbnail(), value.getReleaseDate(), value.getDuration(),
            value.getMaturityRating(), value.getGenres(), value.getUserRating(),
            value.getSquareImage(), value.getVideoUrl(), value.getFeaturedText(),
            value.getTrackRestricted(), value.getSyncMediaType()});
    this.__preparedStmtOfDeleteAll = RoomCalls.statement(__db, "DELETE FROM movies");
    this.__preparedStmtOfDeleteMovieById = RoomCalls.statement(__db, "DELETE FROM movies WHERE movieId = ?");
  }

  @Override
  public Object insertAll(final List<MovieEntity> movies, final Continuation<? super Unit> $completion) {
    // The whole list goes to the insertion adapter in a single write call.
    return RoomCalls.write(__db, () -> __insertionAdapterOfMovieEntity.insert(movies), $completion);
  }

  @Override
  public Object getAllMovies(final Continuation<? super List<MovieEntity>> $completion) {
    return RoomCalls.query(__db, "SELECT * FROM movies",
        _cursor -> RoomCalls.list(_cursor, MovieDao_Impl::__entityCursorConverter_MovieEntity), $completion);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    return RoomCalls.execute(__db, __preparedStmtOfDeleteAll, $completion);
  }

  @Override
  public Object getMovieById(final String movieId, final Continuation<? super MovieEntity> $completion) {
    // Only the first row is converted. The interface's nullable return covers an id with no row.
    return RoomCalls.query(__db, "SELECT * FROM movies WHERE movieId = ?",
        _cursor -> RoomCalls.first(_cursor, MovieDao_Impl::__entityCursorConverter_MovieEntity), $completion,
        movieId);
  }

  @Override
  public Object deleteMovieById(final String movieId, final Continuation<? super Unit> $completion) {
    return RoomCalls.execute(__db, __preparedStmtOfDeleteMovieById, $completion, movieId);
  }

  @Override
  public Object getOrderedMoviesForCategory(final String categoryId,
      final Continuation<? super List<MovieEntity>> $completion) {
    // Ordering by the junction table's seq gives the category's own movie order, not the order of
    // the movies table.
    return RoomCalls.query(__db, "SELECT movies.* FROM movies INNER JOIN category_movie_cross_ref ON movies.movieId = category_movie_cross_ref.movieId WHERE category_movie_cross_ref.categoryId = ? ORDER BY category_movie_cross_ref.seq ASC",
        _cursor -> RoomCalls.list(_cursor, MovieDao_Impl::__entityCursorConverter_MovieEntity), $completion,
        categoryId);
  }

  @Override
  public Object getSearchedMoviesForCategory(final String categoryId, final List<String> movieIds,
      final Continuation<? super List<MovieEntity>> $completion) {
    // One placeholder per movie id; an empty list matches no movie.
    final String _sql = RoomCalls.expand("SELECT movies.* FROM movies INNER JOIN category_movie_cross_ref ON movies.movieId = category_movie_cross_ref.movieId WHERE category_movie_cross_ref.categoryId = ? AND movies.movieId IN (?) ORDER BY category_movie_cross_ref.seq ASC", movieIds.size());
    // Arguments must follow the placeholders, with categoryId first and then each movie id. For
    // example, category c1 with ids m1 and m2 binds c1, m1, m2.
    return RoomCalls.query(__db, _sql,
        _cursor -> RoomCalls.list(_cursor, MovieDao_Impl::__entityCursorConverter_MovieEntity), $completion,
        RoomCalls.spread(categoryId, movieIds));
  }

  @Override
  public Object searchMoviesByNameGenresAndFeaturedText(final String pattern,
      final Continuation<? super List<MovieEntity>> $completion) {
    // The one pattern is bound to each of the three LIKE placeholders.
    return RoomCalls.query(__db, "SELECT * FROM movies WHERE title LIKE ? OR genres LIKE ? OR featured_text LIKE ?",
        _cursor -> RoomCalls.list(_cursor, MovieDao_Impl::__entityCursorConverter_MovieEntity), $completion,
        pattern, pattern, pattern);
  }

  /**
   * Each column is read by name, so every name here must be present in the cursor; the join
   * queries select movies.* for that reason. track_restricted is the only column read as a
   * nullable boolean.
   */
  static MovieEntity __entityCursorConverter_MovieEntity(final Cursor cursor) {
    return new MovieEntity(RoomCalls.getString(cursor, "movieId"), RoomCalls.getString(cursor, "title"),
        RoomCalls.getBoolean(cursor, "is_premium"), RoomCalls.getString(cursor, "product_id"),
        RoomCalls.getString(cursor, "thumbnail"), RoomCalls.getString(cursor, "release_date"),
        RoomCalls.getString(cursor, "duration"), RoomCalls.getString(cursor, "maturity_rating"),
        RoomCalls.getString(cursor, "genres"), RoomCalls.getString(cursor, "user_rating"),
        RoomCalls.getString(cursor, "square_image"), RoomCalls.getString(cursor, "video_url"),
        RoomCalls.getString(cursor, "featured_text"), RoomCalls.getBooleanOrNull(cursor, "track_restricted"),
        RoomCalls.getInt(cursor, "sync_media_type"));
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
