/*
 * Implements MovieMetaDao with RoomCalls. The constructor builds one prepared upsert and two
 * prepared deletes, and both reads map rows through one static converter that reads columns by
 * name.
 */
package com.fenlatro.torribex.core.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import com.fenlatro.torribex.core.database.util.RoomCalls;
import com.fenlatro.torribex.data.source.local.entity.latest.MovieMetadataEntity;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO for movie_meta_table. A movie's rows are read in ascending seq.
 */
public final class MovieMetaDao_Impl implements MovieMetaDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MovieMetadataEntity> __insertionAdapterOfMovieMetadataEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteMovieMeta;

  public MovieMetaDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The entity's order property is written to the seq column, which getMetaForMovie sorts by.
    // The four values must stay in column order: movie_id, key, value, seq.
    this.__insertionAdapterOfMovieMetadataEntity = RoomCalls.inserter(__db,
        "INSERT OR REPLACE INTO `movie_meta_table` (`movie_id`,`key`,`value`,`seq`) VALUES (?,?,?,?)",
        (MovieMetadataEntity value) -> new Object[] {value.getMovieId(), value.getKey(),
            value.getValue(), value.getOrder()});
    this.__preparedStmtOfDeleteAll = RoomCalls.statement(__db, "DELETE FROM movie_meta_table");
    this.__preparedStmtOfDeleteMovieMeta = RoomCalls.statement(__db, "DELETE FROM movie_meta_table WHERE movie_id = ?");
  }

  @Override
  public Object insertAll(final List<MovieMetadataEntity> moviesMeta,
      final Continuation<? super Unit> $completion) {
    return RoomCalls.write(__db, () -> __insertionAdapterOfMovieMetadataEntity.insert(moviesMeta), $completion);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    return RoomCalls.execute(__db, __preparedStmtOfDeleteAll, $completion);
  }

  @Override
  public Object deleteMovieMeta(final String movieId, final Continuation<? super Unit> $completion) {
    // One movie's rows are removed; the other movies' rows stay.
    return RoomCalls.execute(__db, __preparedStmtOfDeleteMovieMeta, $completion, movieId);
  }

  @Override
  public Object getMetaForMovie(final String movieId,
      final Continuation<? super List<MovieMetadataEntity>> $completion) {
    // Rows that share a seq value come back in an order SQLite does not fix.
    return RoomCalls.query(__db, "SELECT * FROM movie_meta_table WHERE movie_id = ? ORDER BY seq ASC",
        _cursor -> RoomCalls.list(_cursor, MovieMetaDao_Impl::__entityCursorConverter_MovieMetadataEntity),
        $completion, movieId);
  }

  @Override
  public Object searchMovieMetaByValue(final String pattern,
      final Continuation<? super List<MovieMetadataEntity>> $completion) {
    // The single pattern is bound once and applied only to the value column, never to key.
    return RoomCalls.query(__db, "SELECT * FROM movie_meta_table WHERE value LIKE ?",
        _cursor -> RoomCalls.list(_cursor, MovieMetaDao_Impl::__entityCursorConverter_MovieMetadataEntity),
        $completion, pattern);
  }

  private static MovieMetadataEntity __entityCursorConverter_MovieMetadataEntity(final Cursor cursor) {
    // seq is read back into the entity's order field, pairing with the insert in the constructor.
    return new MovieMetadataEntity(RoomCalls.getString(cursor, "movie_id"),
        RoomCalls.getString(cursor, "key"), RoomCalls.getString(cursor, "value"),
        RoomCalls.getInt(cursor, "seq"));
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
