/*
 * Implements SyncConfigDao over sync_config. The constructor prepares one REPLACE inserter and one
 * delete statement, and each suspend call is passed to RoomCalls with the caller's continuation.
 * Single and bulk inserts share the inserter. Both reads map cursor rows through one static
 * converter, and lookups and deletes bind movie_id and then track_id, in the order of the SQL
 * placeholders.
 */
package com.fenlatro.torribex.data.source.local.entity.latest;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import com.fenlatro.torribex.core.database.util.RoomCalls;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO for sync_config, keyed by (movie_id, track_id).
 */
public final class SyncConfigDao_Impl implements SyncConfigDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SyncConfigEntity> __insertionAdapterOfSyncConfigEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public SyncConfigDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // REPLACE on the (movie_id, track_id) key overwrites all five columns. Saving (m1, t1,
    // enabled, 3 attempts, 30 s) over a stored (m1, t1, disabled, 5, 60) leaves only the new
    // values, so a caller that changes one setting must pass the others as well.
    this.__insertionAdapterOfSyncConfigEntity = RoomCalls.inserter(__db,
        "INSERT OR REPLACE INTO `sync_config` (`movie_id`,`track_id`,`is_background_sync_enabled`,`attempts`,`retry_period_in_secs`) VALUES (?,?,?,?,?)",
        (SyncConfigEntity value) -> new Object[] {value.getMovieId(), value.getTrackId(),
            value.isBackgroundSyncEnabled(), value.getAttempts(), value.getRetryPeriodInSecs()});
    this.__preparedStmtOfDeleteById = RoomCalls.statement(__db, "DELETE FROM sync_config WHERE movie_id = ? AND track_id = ?");
  }

  @Override
  public Object getAll(final Continuation<? super List<SyncConfigEntity>> $completion) {
    return RoomCalls.query(__db, "SELECT * FROM sync_config",
        _cursor -> RoomCalls.list(_cursor, SyncConfigDao_Impl::__entityCursorConverter_SyncConfigEntity),
        $completion);
  }

  @Override
  public Object insertOrUpdate(final SyncConfigEntity syncConfig, final Continuation<? super Unit> $completion) {
    return RoomCalls.write(__db, () -> __insertionAdapterOfSyncConfigEntity.insert(syncConfig), $completion);
  }

  @Override
  public Object insertAll(final List<SyncConfigEntity> syncConfigs, final Continuation<? super Unit> $completion) {
    return RoomCalls.write(__db, () -> __insertionAdapterOfSyncConfigEntity.insert(syncConfigs), $completion);
  }

  @Override
  public Object getSyncConfig(final String movieId, final String trackId,
      final Continuation<? super SyncConfigEntity> $completion) {
    // movie_id and track_id are bound in placeholder order, and swapping them would search the
    // wrong pair. At most one row matches the key.
    return RoomCalls.query(__db, "SELECT * FROM sync_config WHERE movie_id = ? AND track_id = ?",
        _cursor -> RoomCalls.first(_cursor, SyncConfigDao_Impl::__entityCursorConverter_SyncConfigEntity),
        $completion, movieId, trackId);
  }

  @Override
  public Object deleteById(final String movieId, final String trackId,
      final Continuation<? super Unit> $completion) {
    return RoomCalls.execute(__db, __preparedStmtOfDeleteById, $completion, movieId, trackId);
  }

  /**
   * The flag column is read back as a boolean, and the attempts and retry period as ints, each by
   * column name.
   */
  private static SyncConfigEntity __entityCursorConverter_SyncConfigEntity(final Cursor cursor) {
    return new SyncConfigEntity(RoomCalls.getString(cursor, "movie_id"),
        RoomCalls.getString(cursor, "track_id"), RoomCalls.getBoolean(cursor, "is_background_sync_enabled"),
        RoomCalls.getInt(cursor, "attempts"), RoomCalls.getInt(cursor, "retry_period_in_secs"));
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
