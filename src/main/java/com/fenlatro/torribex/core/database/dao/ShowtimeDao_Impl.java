/*
 * Writes, deletes and reads rows of the showtimes table, mapping each ShowtimeEntity to six string
 * columns and back. Every method runs its work in a Callable given to CoroutinesRoom.execute,
 * which resumes the supplied Continuation with the result. The insert and the delete run inside
 * explicit transactions, and the delete reuses one compiled statement shared through acquire and
 * release. The two reads differ only in their WHERE clause and bound arguments and share the same
 * cursor-to-entity loop, so a column change must be mirrored in both loops and in the insert
 * binder.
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

import com.fenlatro.torribex.data.source.local.entity.latest.ShowtimeEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;

public final class ShowtimeDao_Impl implements ShowtimeDao {
  /**
   * Database on which all statements run and all transactions begin and end.
   */
  private final RoomDatabase __db;

  /**
   * Compiled insert reused for each entity; bind fills its six placeholders.
   */
  private final EntityInsertionAdapter<ShowtimeEntity> __insertionAdapterOfShowtimeEntity;

  /**
   * Shared delete statement; acquire and release make sure only one caller at a time uses the
   * compiled copy.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteShowtimesForMovieInTheater;

  public ShowtimeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfShowtimeEntity = new EntityInsertionAdapter<ShowtimeEntity>(__db) {
      @Override
      protected void bind(SupportSQLiteStatement statement, ShowtimeEntity value) {
        if (value.getMovieId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getMovieId());
        }
        // theater_id is written as a string taken from getTheaterId.
        if (value.getTheaterId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getTheaterId());
        }
        if (value.getShowDateTime() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getShowDateTime());
        }
        if (value.getShowDate() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getShowDate());
        }
        if (value.getShowTime() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getShowTime());
        }
        if (value.getShowLanguage() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getShowLanguage());
        }
      }

      @Override
      protected String createQuery() {
        // OR REPLACE removes any stored row that clashes on a unique or primary key before writing
        // the new one, so re-inserting the same showtimes refreshes them instead of throwing.
        return "INSERT OR REPLACE INTO `showtimes` (`movie_id`,`theater_id`,`show_date_time`,`show_date`,`showtime`,`show_language`) VALUES (?,?,?,?,?,?)";
      }
    };
    this.__preparedStmtOfDeleteShowtimesForMovieInTheater = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Filters only on movie_id, so the showtimes of that movie in every theater are removed.
        final String _query = "DELETE FROM showtimes WHERE movie_id = ?";
        return _query;
      }
    };
  }

  @Override
  public Object insertShowtimes(final List<ShowtimeEntity> showtimeList,
      final Continuation<? super Unit> $completion) {
    // The true flag routes this work to Room's transaction executor.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The whole list goes in one transaction, so all rows commit together. An exception from
        // any row leaves setTransactionSuccessful uncalled, and endTransaction then rolls back the
        // entire batch.
        __db.beginTransaction();
        try {
          __insertionAdapterOfShowtimeEntity.insert(showtimeList);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteShowtimesForMovieInTheater(final String id,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired and bound before the transaction starts; the outer finally
        // releases it whether the delete succeeds or throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteShowtimesForMovieInTheater.acquire();
        int _argIndex = 1;
        // A null id binds NULL, and movie_id = NULL never matches in SQL, so nothing is deleted.
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, id);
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
          __preparedStmtOfDeleteShowtimesForMovieInTheater.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getShowtimesForMovieInTheater(String movieId, Continuation<? super List<ShowtimeEntity>> $completion) {
    // The query is bound on the caller's thread before execute, and the Callable only runs it.
    final String _sql = "SELECT * FROM showtimes WHERE movie_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (movieId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, movieId);
    }
    // Passing false keeps the read outside a transaction; the signal lets a cancelled coroutine
    // cancel the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal,
            new java.util.concurrent.Callable<List<ShowtimeEntity>>() {
      @Override
      public List<ShowtimeEntity> call() throws Exception {
        final android.database.Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indices are found by column name, so the column order of SELECT * does not matter, and
          // a missing column throws instead of misreading data.
          final int _cursorIndexOfMovieId = CursorUtil.getColumnIndexOrThrow((Cursor) _cursor, "movie_id");
          final int _cursorIndexOfTheaterId = CursorUtil.getColumnIndexOrThrow((Cursor) _cursor, "theater_id");
          final int _cursorIndexOfShowDateTime = CursorUtil.getColumnIndexOrThrow((Cursor) _cursor, "show_date_time");
          final int _cursorIndexOfShowDate = CursorUtil.getColumnIndexOrThrow((Cursor) _cursor, "show_date");
          final int _cursorIndexOfShowTime = CursorUtil.getColumnIndexOrThrow((Cursor) _cursor, "showtime");
          final int _cursorIndexOfShowLanguage = CursorUtil.getColumnIndexOrThrow((Cursor) _cursor, "show_language");
          // The list is sized from the row count, so no matching rows gives an empty list.
          final List<ShowtimeEntity> _result = new ArrayList<ShowtimeEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ShowtimeEntity _item;
            final String _tmpMovieId;
            // Each column is checked for NULL first, so a NULL value becomes a null field instead
            // of going through getString.
            if (_cursor.isNull(_cursorIndexOfMovieId)) {
              _tmpMovieId = null;
            } else {
              _tmpMovieId = _cursor.getString(_cursorIndexOfMovieId);
            }
            final String _tmpTheaterId;
            if (_cursor.isNull(_cursorIndexOfTheaterId)) {
              _tmpTheaterId = null;
            } else {
              _tmpTheaterId = _cursor.getString(_cursorIndexOfTheaterId);
            }
            final String _tmpShowDateTime;
            if (_cursor.isNull(_cursorIndexOfShowDateTime)) {
              _tmpShowDateTime = null;
            } else {
              _tmpShowDateTime = _cursor.getString(_cursorIndexOfShowDateTime);
            }
            final String _tmpShowDate;
            if (_cursor.isNull(_cursorIndexOfShowDate)) {
              _tmpShowDate = null;
            } else {
              _tmpShowDate = _cursor.getString(_cursorIndexOfShowDate);
            }
            final String _tmpShowTime;
            if (_cursor.isNull(_cursorIndexOfShowTime)) {
              _tmpShowTime = null;
            } else {
              _tmpShowTime = _cursor.getString(_cursorIndexOfShowTime);
            }
            final String _tmpShowLanguage;
            if (_cursor.isNull(_cursorIndexOfShowLanguage)) {
              _tmpShowLanguage = null;
            } else {
              _tmpShowLanguage = _cursor.getString(_cursorIndexOfShowLanguage);
            }
            // Argument order matches the insert's column order.
            _item = new ShowtimeEntity(_tmpMovieId,_tmpTheaterId,_tmpShowDateTime,_tmpShowDate,_tmpShowTime,_tmpShowLanguage);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed and the pooled query returned in finally, even if mapping throws;
          // _statement is not valid after release.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getShowtimesForMovieInTheater(String movieId, int theaterId, Continuation<? super List<ShowtimeEntity>> $completion) {
    // There are two placeholders, movie id at 1 and theater id at 2, which is why acquire reserves
    // 2 slots.
    final String _sql = "SELECT * FROM showtimes WHERE movie_id = ? AND theater_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (movieId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, movieId);
    }
    // Moves to the second placeholder; for example, movieId "m1" and theaterId 7 bind "m1" at 1
    // and 7 at 2.
    _argIndex++;
    // theaterId is a Java int, so it is bound with bindLong rather than bindString.
    _statement.bindLong(_argIndex, theaterId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal,
            new java.util.concurrent.Callable<List<ShowtimeEntity>>() {
      @Override
      public List<ShowtimeEntity> call() throws Exception {
        final android.database.Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMovieId = CursorUtil.getColumnIndexOrThrow((Cursor) _cursor, "movie_id");
          final int _cursorIndexOfTheaterId = CursorUtil.getColumnIndexOrThrow((Cursor) _cursor, "theater_id");
          final int _cursorIndexOfShowDateTime = CursorUtil.getColumnIndexOrThrow((Cursor) _cursor, "show_date_time");
          final int _cursorIndexOfShowDate = CursorUtil.getColumnIndexOrThrow((Cursor) _cursor, "show_date");
          final int _cursorIndexOfShowTime = CursorUtil.getColumnIndexOrThrow((Cursor) _cursor, "showtime");
          final int _cursorIndexOfShowLanguage = CursorUtil.getColumnIndexOrThrow((Cursor) _cursor, "show_language");
          // Same mapping as the one-argument read; the result is an empty list when no row matches
          // both values.
          final List<ShowtimeEntity> _result = new ArrayList<ShowtimeEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ShowtimeEntity _item;
            final String _tmpMovieId;
            if (_cursor.isNull(_cursorIndexOfMovieId)) {
              _tmpMovieId = null;
            } else {
              _tmpMovieId = _cursor.getString(_cursorIndexOfMovieId);
            }
            final String _tmpTheaterId;
            if (_cursor.isNull(_cursorIndexOfTheaterId)) {
              _tmpTheaterId = null;
            } else {
              _tmpTheaterId = _cursor.getString(_cursorIndexOfTheaterId);
            }
            final String _tmpShowDateTime;
            if (_cursor.isNull(_cursorIndexOfShowDateTime)) {
              _tmpShowDateTime = null;
            } else {
              _tmpShowDateTime = _cursor.getString(_cursorIndexOfShowDateTime);
            }
            final String _tmpShowDate;
            if (_cursor.isNull(_cursorIndexOfShowDate)) {
              _tmpShowDate = null;
            } else {
              _tmpShowDate = _cursor.getString(_cursorIndexOfShowDate);
            }
            final String _tmpShowTime;
            if (_cursor.isNull(_cursorIndexOfShowTime)) {
              _tmpShowTime = null;
            } else {
              _tmpShowTime = _cursor.getString(_cursorIndexOfShowTime);
            }
            final String _tmpShowLanguage;
            if (_cursor.isNull(_cursorIndexOfShowLanguage)) {
              _tmpShowLanguage = null;
            } else {
              _tmpShowLanguage = _cursor.getString(_cursorIndexOfShowLanguage);
            }
            _item = new ShowtimeEntity(_tmpMovieId,_tmpTheaterId,_tmpShowDateTime,_tmpShowDate,_tmpShowTime,_tmpShowLanguage);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Same cleanup as the other read: the cursor is closed and the pooled query released
          // even on failure.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * No type converters are needed because all six columns are strings.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
