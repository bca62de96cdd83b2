/*
 * Stores, deletes and reads movie_track rows for Room, turning MovieTrackEntity objects into SQL
 * parameters and turning cursor rows back into entities. Each public method wraps its SQL in a
 * Callable handed to CoroutinesRoom.execute, so the caller's Continuation resumes when the
 * database work finishes. Writes run in an explicit transaction. The two delete statements are
 * compiled once and shared through acquire and release, while each read borrows a pooled
 * RoomSQLiteQuery that is released once the cursor has been drained. All five columns are nullable
 * strings, so every bind and every read checks for null.
 */
package com.fenlatro.torribex.core.database.dao;

import kotlin.coroutines.Continuation;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.fenlatro.torribex.data.source.local.entity.latest.MovieTrackEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;

public final class MovieTrackDao_Impl implements MovieTrackDao {
  /**
   * Database that every statement and transaction in this class runs against; the constructor
   * receives it and builds the adapter and shared statements on it.
   */
  private final RoomDatabase __db;

  /**
   * Binds one entity to the five placeholders of the insert and is reused for each item of a list.
   */
  private final EntityInsertionAdapter<MovieTrackEntity> __insertionAdapterOfMovieTrackEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllTracks;

  private final SharedSQLiteStatement __preparedStmtOfDeleteMovieTracks;

  public MovieTrackDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Placeholder positions follow the column order in createQuery: 1 movie_id, 2 track_id, 3
    // langKey, 4 lang_label, 5 lang_value. Reordering either side without the other would write
    // values into the wrong columns.
    this.__insertionAdapterOfMovieTrackEntity = new EntityInsertionAdapter<MovieTrackEntity>(__db) {
      @Override
      protected void bind(SupportSQLiteStatement statement, MovieTrackEntity value) {
        // A null getter value is bound as SQL NULL instead of being passed to bindString; for
        // example, a track with no label puts NULL at position 4.
        if (value.getMovieId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getMovieId());
        }
        if (value.getTrackId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getTrackId());
        }
        if (value.getLangKey() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getLangKey());
        }
        if (value.getLangLabel() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getLangLabel());
        }
        if (value.getLangValue() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getLangValue());
        }
      }

      @Override
      protected String createQuery() {
        // OR REPLACE means a row that clashes on a unique or primary key is deleted and the new
        // one written, so inserting the same track again overwrites it instead of failing.
        return "INSERT OR REPLACE INTO `movie_track` (`movie_id`,`track_id`,`langKey`,`lang_label`,`lang_value`) VALUES (?,?,?,?,?)";
      }
    };
    this.__preparedStmtOfDeleteAllTracks = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM movie_track";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteMovieTracks = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only the movie id is bound, so one statement removes every track of that movie.
        final String _query = "DELETE FROM movie_track WHERE movie_id = (?)";
        return _query;
      }
    };
  }

  @Override
  public Object insertTracks(final List<MovieTrackEntity> tracks,
      final Continuation<? super Unit> $completion) {
    // The true flag asks Room to run the Callable on its transaction executor.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Wrapping the whole list in one transaction makes the insert all-or-nothing: if any row
        // throws, setTransactionSuccessful is never reached and endTransaction rolls everything
        // back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfMovieTrackEntity.insert(tracks);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAllTracks(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // acquire hands out the shared compiled statement; release in the outer finally returns it
        // even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllTracks.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteAllTracks.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteMovieTracks(final String movieId,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The id is bound before the transaction opens. A null id binds NULL, and because movie_id
        // = NULL is never true in SQL, such a call deletes nothing.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMovieTracks.acquire();
        int _argIndex = 1;
        if (movieId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, movieId);
        }
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteMovieTracks.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getTracks(final String movieId,
      final Continuation<? super List<MovieTrackEntity>> $completion) {
    // The query is built and bound on the calling thread before execute, and the Callable only
    // runs it.
    final String _sql = "SELECT * FROM movie_track WHERE movie_id = (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (movieId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, movieId);
    }
    // Reads pass false, so they run outside a transaction on the query executor, with a signal
    // that lets coroutine cancellation reach the query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<MovieTrackEntity>>() {
      @Override
      public List<MovieTrackEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name, so the column order of SELECT * does not matter, and a
          // missing column throws instead of reading the wrong field.
          final int _cursorIndexOfMovieId = CursorUtil.getColumnIndexOrThrow(_cursor, "movie_id");
          final int _cursorIndexOfTrackId = CursorUtil.getColumnIndexOrThrow(_cursor, "track_id");
          final int _cursorIndexOfLangKey = CursorUtil.getColumnIndexOrThrow(_cursor, "langKey");
          final int _cursorIndexOfLangLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "lang_label");
          final int _cursorIndexOfLangValue = CursorUtil.getColumnIndexOrThrow(_cursor, "lang_value");
          // The list is sized to the cursor's row count, so an unknown movie yields an empty list,
          // never null.
          final List<MovieTrackEntity> _result = new ArrayList<MovieTrackEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MovieTrackEntity _item;
            final String _item_1;
            if (_cursor.isNull(_cursorIndexOfMovieId)) {
              _item_1 = null;
            } else {
              _item_1 = _cursor.getString(_cursorIndexOfMovieId);
            }
            final String _item_2;
            if (_cursor.isNull(_cursorIndexOfTrackId)) {
              _item_2 = null;
            } else {
              _item_2 = _cursor.getString(_cursorIndexOfTrackId);
            }
            final String _item_3;
            if (_cursor.isNull(_cursorIndexOfLangKey)) {
              _item_3 = null;
            } else {
              _item_3 = _cursor.getString(_cursorIndexOfLangKey);
            }
            final String _item_4;
            if (_cursor.isNull(_cursorIndexOfLangLabel)) {
              _item_4 = null;
            } else {
              _item_4 = _cursor.getString(_cursorIndexOfLangLabel);
            }
            final String _item_5;
            if (_cursor.isNull(_cursorIndexOfLangValue)) {
              _item_5 = null;
            } else {
              _item_5 = _cursor.getString(_cursorIndexOfLangValue);
            }
            // Constructor arguments follow the same order as the insert columns.
            _item = new MovieTrackEntity(_item_1,_item_2,_item_3,_item_4,_item_5);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the pooled query in finally keeps a failed read from
          // leaking either one; _statement must not be used after release.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Room asks for this list of type converters; it is empty because every column is a plain
   * string.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
