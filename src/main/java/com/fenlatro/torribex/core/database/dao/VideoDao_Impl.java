/*
 * Stores and reads rows of the `videos` SQLite table through one RoomDatabase, with each operation
 * taking a Continuation and handing its work to CoroutinesRoom.execute. The constructor builds one
 * insertion adapter and two reusable delete statements over that database. The insert and both
 * deletes run inside explicit transactions. The read binds its argument before scheduling, then
 * maps each cursor row into a VideoEntity. Because all operations share the one database, a read
 * sees whatever the writes have committed.
 */
package com.fenlatro.torribex.core.database.dao;

import kotlin.coroutines.Continuation;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.fenlatro.torribex.data.source.local.entity.latest.VideoEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;

public final class VideoDao_Impl implements VideoDao {
  private final RoomDatabase db;

  /**
   * Writes VideoEntity rows with INSERT OR REPLACE, so a row that clashes with an existing key or
   * unique constraint is replaced instead of making the insert fail.
   */
  private final EntityInsertionAdapter<VideoEntity> __insertionAdapterOfVideoEntity;

  /**
   * Compiled once and reused across calls; each use must pair acquire with release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteMovieVideos;

  public VideoDao_Impl(@NonNull final RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfVideoEntity = new EntityInsertionAdapter<VideoEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The column order here fixes the bind indexes 1 to 9 used in bind below; the entity's
        // order value is stored in the `seq` column.
        return "INSERT OR REPLACE INTO `videos` (`video_id`,`movie_id`,`title`,`description`,`duration`,`thumbnail_url`,`media_url`,`language`,`seq`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final VideoEntity entity) {
        // Each field binds SQL NULL when it is null, because bindString would not accept a null
        // value.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getMovieId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getMovieId());
        }
        if (entity.getTitle() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getTitle());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getDescription());
        }
        if (entity.getDuration() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getDuration());
        }
        if (entity.getThumbnailUrl() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getThumbnailUrl());
        }
        if (entity.getMediaUrl() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getMediaUrl());
        }
        if (entity.getLanguage() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getLanguage());
        }
        // The Integer order is unboxed and widened for bindLong, so an order of 3 is stored as the
        // integer 3 in `seq`.
        if (entity.getOrder() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getOrder());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM videos";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteMovieVideos = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM videos WHERE movie_id = ?";
        return _query;
      }
    };
  }

  @Override
  public Object insertAll(final List<VideoEntity> videos, final Continuation<? super Unit> continuation) {
    // The true flag makes CoroutinesRoom run the callable as a transactional write rather than a
    // plain read.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // One transaction covers the whole list. If any row throws, endTransaction runs without
        // setTransactionSuccessful and every row of the batch rolls back. An empty list commits
        // nothing.
        db.beginTransaction();
        try {
          __insertionAdapterOfVideoEntity.insert(videos);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The statement is returned by the outer finally, so it goes back for reuse even if the
        // delete or the transaction throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
          db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteMovieVideos(final String movieId, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMovieVideos.acquire();
        int _argIndex = 1;
        // A null movieId binds NULL, and `movie_id = NULL` is never true in SQL, so a null id
        // deletes no rows.
        if (movieId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, movieId);
        }
        try {
          db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteMovieVideos.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object getVideosForMovie(final String movieId,
      final Continuation<? super List<VideoEntity>> continuation) {
    final String _sql = "SELECT * FROM videos WHERE movie_id = ?";
    // The 1 is the number of bind arguments. The query object is released in the callable's
    // finally after the cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // As with deleteMovieVideos, a null movieId matches no rows, so the result is an empty list.
    if (movieId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, movieId);
    }
    // The signal is handed to CoroutinesRoom so that cancelling the calling coroutine can cancel
    // the pending query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<VideoEntity>>() {
      @Override
      @NonNull
      public List<VideoEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // SELECT * gives no fixed column order, so each index is looked up by name; a missing
          // column throws instead of reading the wrong field.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
          final int _cursorIndexOfMovieId = CursorUtil.getColumnIndexOrThrow(_cursor, "movie_id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
          final int _cursorIndexOfMediaUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "media_url");
          final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
          final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "seq");
          // The row count only presizes the list; rows are still added one by one as the cursor
          // advances.
          final List<VideoEntity> _result = new ArrayList<VideoEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _item;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _item = null;
            } else {
              _item = _cursor.getString(_cursorIndexOfId);
            }
            final String _item_1;
            if (_cursor.isNull(_cursorIndexOfMovieId)) {
              _item_1 = null;
            } else {
              _item_1 = _cursor.getString(_cursorIndexOfMovieId);
            }
            final String _item_2;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _item_2 = null;
            } else {
              _item_2 = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _item_3;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _item_3 = null;
            } else {
              _item_3 = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _item_4;
            if (_cursor.isNull(_cursorIndexOfDuration)) {
              _item_4 = null;
            } else {
              _item_4 = _cursor.getString(_cursorIndexOfDuration);
            }
            final String _item_5;
            if (_cursor.isNull(_cursorIndexOfThumbnailUrl)) {
              _item_5 = null;
            } else {
              _item_5 = _cursor.getString(_cursorIndexOfThumbnailUrl);
            }
            final String _item_6;
            if (_cursor.isNull(_cursorIndexOfMediaUrl)) {
              _item_6 = null;
            } else {
              _item_6 = _cursor.getString(_cursorIndexOfMediaUrl);
            }
            final String _item_7;
            if (_cursor.isNull(_cursorIndexOfLanguage)) {
              _item_7 = null;
            } else {
              _item_7 = _cursor.getString(_cursorIndexOfLanguage);
            }
            final Integer _item_8;
            // A NULL `seq` stays null instead of becoming 0, so an unset order stays distinct from
            // an order of zero.
            if (_cursor.isNull(_cursorIndexOfOrder)) {
              _item_8 = null;
            } else {
              _item_8 = _cursor.getInt(_cursorIndexOfOrder);
            }
            // The arguments follow the constructor's order: id, movieId, title, description,
            // duration, thumbnailUrl, mediaUrl, language, then order.
            final VideoEntity _entity = new VideoEntity(_item,_item_1,_item_2,_item_3,_item_4,_item_5,_item_6,_item_7,_item_8);
            _result.add(_entity);
          }
          return _result;
        } finally {
          // The cursor is closed before the query object is released, and both happen even when
          // mapping a row throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Returns an empty list because every column maps to a String or an Integer, so no type
   * converters are needed.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
