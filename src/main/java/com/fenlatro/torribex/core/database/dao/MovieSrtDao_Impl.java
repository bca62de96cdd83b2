/*
 * Implements MovieSrtDao. The constructor prepares the upsert and the per-movie delete. Inserts
 * pass the whole list to the insertion adapter in one write call, and getTracks maps each row
 * through a static converter that reads the five columns by name.
 */
package com.fenlatro.torribex.core.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import com.fenlatro.torribex.core.database.util.RoomCalls;
import com.fenlatro.torribex.data.source.local.entity.latest.MovieSrtEntity;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO for movie_srt, laid out like MovieTrackDao_Impl.
 */
public final class MovieSrtDao_Impl implements MovieSrtDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MovieSrtEntity> __insertionAdapterOfMovieSrtEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteMovieSrts;

  public MovieSrtDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The values must stay in the statement's column order: movie_id, track_id, langKey,
    // lang_label, lang_value. A conflicting row is replaced.
    this.__insertionAdapterOfMovieSrtEntity = RoomCalls.inserter(__db,
        "INSERT OR REPLACE INTO `movie_srt` (`movie_id`,`track_id`,`langKey`,`lang_label`,`lang_value`) VALUES (?,?,?,?,?)",
        (MovieSrtEntity value) -> new Object[] {value.getMovieId(), value.getTrackId(),
            value.getLangKey(), value.getLangLabel(), value.getLangValue()});
    this.__preparedStmtOfDeleteMovieSrts = RoomCalls.statement(__db, "DELETE FROM movie_srt WHERE movie_id = ?");
  }

  @Override
  public Object insertTracks(final List<MovieSrtEntity> tracks, final Continuation<? super Unit> $completion) {
    return RoomCalls.write(__db, () -> __insertionAdapterOfMovieSrtEntity.insert(tracks), $completion);
  }

  @Override
  public Object deleteMovieSrts(final String movieId, final Continuation<? super Unit> $completion) {
    // The movie id is bound to the single placeholder, so only that movie's rows go.
    return RoomCalls.execute(__db, __preparedStmtOfDeleteMovieSrts, $completion, movieId);
  }

  @Override
  public Object getTracks(final String movieId,
      final Continuation<? super List<MovieSrtEntity>> $completion) {
    // Returns an empty list for a movie with no rows; rows come in no fixed order.
    return RoomCalls.query(__db, "SELECT * FROM movie_srt WHERE movie_id = ?",
        _cursor -> RoomCalls.list(_cursor, MovieSrtDao_Impl::__entityCursorConverter_MovieSrtEntity),
        $completion, movieId);
  }

  private static MovieSrtEntity __entityCursorConverter_MovieSrtEntity(final Cursor cursor) {
    // Each column is read by name, so SELECT * column order does not matter.
    return new MovieSrtEntity(RoomCalls.getString(cursor, "movie_id"),
        RoomCalls.getString(cursor, "track_id"), RoomCalls.getString(cursor, "langKey"),
        RoomCalls.getString(cursor, "lang_label"), RoomCalls.getString(cursor, "lang_value"));
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
