package com.fenlatro.torribex.core.database.util;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * The steps that the hand-written DAO _Impl classes repeat, on room-runtime's own API: writes run
 * in one transaction through CoroutinesRoom.execute, reads through a pooled RoomSQLiteQuery with a
 * cancellation signal, and every value reaches SQL as a bound argument.
 */
public final class RoomCalls {
  private RoomCalls() {}

  /** The values of an entity's columns, in the order of the statement's placeholders. */
  public interface Columns<T> {
    Object[] of(T entity);
  }

  /** Reads one result from a cursor. */
  public interface CursorReader<T> {
    T read(Cursor cursor);
  }

  /**
   * Binds args to positions 1..n: null as NULL, booleans as 0/1, enums by name, and numbers as
   * INTEGER or REAL.
   */
  public static void bind(final SupportSQLiteProgram program, final Object[] args) {
    for (int i = 0; i < args.length; i++) {
      final Object arg = args[i];
      if (arg == null) {
        program.bindNull(i + 1);
      } else if (arg instanceof String) {
        program.bindString(i + 1, (String) arg);
      } else if (arg instanceof Boolean) {
        program.bindLong(i + 1, ((Boolean) arg) ? 1 : 0);
      } else if (arg instanceof Enum) {
        program.bindString(i + 1, ((Enum<?>) arg).name());
      } else if (arg instanceof Double || arg instanceof Float) {
        program.bindDouble(i + 1, ((Number) arg).doubleValue());
      } else {
        program.bindLong(i + 1, ((Number) arg).longValue());
      }
    }
  }

  public static <T> EntityInsertionAdapter<T> inserter(final RoomDatabase db, final String sql,
      final Columns<T> columns) {
    return new EntityInsertionAdapter<T>(db) {
      @Override
      protected String createQuery() {
        return sql;
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final T entity) {
        RoomCalls.bind(statement, columns.of(entity));
      }
    };
  }

  public static <T> EntityDeletionOrUpdateAdapter<T> updater(final RoomDatabase db,
      final String sql, final Columns<T> columns) {
    return new EntityDeletionOrUpdateAdapter<T>(db) {
      @Override
      protected String createQuery() {
        return sql;
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final T entity) {
        RoomCalls.bind(statement, columns.of(entity));
      }
    };
  }

  public static SharedSQLiteStatement statement(final RoomDatabase db, final String sql) {
    return new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        return sql;
      }
    };
  }

  /** Runs work in one transaction: if it throws, every row it wrote is rolled back. */
  public static Object write(final RoomDatabase db, final Runnable work,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, () -> {
      db.beginTransaction();
      try {
        work.run();
        db.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        db.endTransaction();
      }
    }, continuation);
  }

  /** Runs a shared UPDATE or DELETE with args bound; the statement is always released. */
  public static Object execute(final RoomDatabase db, final SharedSQLiteStatement shared,
      final Continuation<? super Unit> continuation, final Object... args) {
    return CoroutinesRoom.execute(db, true, () -> {
      final SupportSQLiteStatement stmt = shared.acquire();
      bind(stmt, args);
      try {
        db.beginTransaction();
        try {
          stmt.executeUpdateDelete();
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      } finally {
        shared.release(stmt);
      }
    }, continuation);
  }

  /**
   * Runs a SELECT with args bound and hands the cursor to reader. With inTransaction the read sees
   * one snapshot across the reader's own follow-up queries (relations).
   */
  public static <T> Object query(final RoomDatabase db, final boolean inTransaction,
      final String sql, final CursorReader<T> reader, final Continuation<? super T> continuation,
      final Object... args) {
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, args.length);
    bind(statement, args);
    final CancellationSignal signal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, inTransaction, signal, () -> {
      if (inTransaction) {
        db.beginTransaction();
      }
      try {
        final Cursor cursor = DBUtil.query(db, statement, false, null);
        try {
          final T result = reader.read(cursor);
          if (inTransaction) {
            db.setTransactionSuccessful();
          }
          return result;
        } finally {
          cursor.close();
          statement.release();
        }
      } finally {
        if (inTransaction) {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  public static <T> Object query(final RoomDatabase db, final String sql,
      final CursorReader<T> reader, final Continuation<? super T> continuation,
      final Object... args) {
    return query(db, false, sql, reader, continuation, args);
  }

  /**
   * Runs a SELECT on the calling thread and reads every row; for the follow-up query of a relation,
   * inside a read that already holds the transaction.
   */
  public static <T> List<T> queryNow(final RoomDatabase db, final String sql,
      final CursorReader<T> row, final Object... args) {
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, args.length);
    bind(statement, args);
    final Cursor cursor = DBUtil.query(db, statement, false, null);
    try {
      return list(cursor, row);
    } finally {
      cursor.close();
      statement.release();
    }
  }

  /** Every row, empty when none matched. */
  public static <T> List<T> list(final Cursor cursor, final CursorReader<T> row) {
    final List<T> result = new ArrayList<T>(cursor.getCount());
    while (cursor.moveToNext()) {
      result.add(row.read(cursor));
    }
    return result;
  }

  /** The first row, or null when none matched. */
  public static <T> T first(final Cursor cursor, final CursorReader<T> row) {
    return cursor.moveToFirst() ? row.read(cursor) : null;
  }

  /** sql with "(?)" (IN-list) replaced by one placeholder per value. */
  public static String expand(final String sql, final int count) {
    final StringBuilder placeholders = StringUtil.newStringBuilder();
    StringUtil.appendPlaceholders(placeholders, count);
    return sql.replace("(?)", "(" + placeholders + ")");
  }

  /** args with the values of a collection spread in at the position of the collection. */
  public static Object[] spread(final Object... args) {
    final List<Object> result = new ArrayList<Object>();
    for (Object arg : args) {
      if (arg instanceof Collection) {
        result.addAll((Collection<?>) arg);
      } else {
        result.add(arg);
      }
    }
    return result.toArray();
  }

  public static String getString(final Cursor cursor, final String column) {
    final int index = CursorUtil.getColumnIndexOrThrow(cursor, column);
    return cursor.isNull(index) ? null : cursor.getString(index);
  }

  public static int getInt(final Cursor cursor, final String column) {
    return cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, column));
  }

  public static Integer getIntOrNull(final Cursor cursor, final String column) {
    final int index = CursorUtil.getColumnIndexOrThrow(cursor, column);
    return cursor.isNull(index) ? null : cursor.getInt(index);
  }

  public static long getLong(final Cursor cursor, final String column) {
    return cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, column));
  }

  public static double getDouble(final Cursor cursor, final String column) {
    return cursor.getDouble(CursorUtil.getColumnIndexOrThrow(cursor, column));
  }

  public static boolean getBoolean(final Cursor cursor, final String column) {
    return getInt(cursor, column) != 0;
  }

  public static Boolean getBooleanOrNull(final Cursor cursor, final String column) {
    final Integer value = getIntOrNull(cursor, column);
    return value == null ? null : value != 0;
  }
}
