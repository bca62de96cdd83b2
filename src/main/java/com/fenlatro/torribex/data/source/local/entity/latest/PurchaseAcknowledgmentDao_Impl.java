/*
 * Implements PurchaseAcknowledgmentDao by preparing the insert and delete SQL once in the
 * constructor and passing each suspend call to RoomCalls with the caller's continuation. Writes
 * bind movie_id, product_id and purchase_token in that order. The one read maps its cursor through
 * a static converter into a PurchaseAcknowledgmentEntity.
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
 * Room DAO for movie_purchase_acknowledgment, keyed by movie_id.
 */
public final class PurchaseAcknowledgmentDao_Impl implements PurchaseAcknowledgmentDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PurchaseAcknowledgmentEntity> __insertionAdapterOfPurchaseAcknowledgmentEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeletePurchaseData;

  public PurchaseAcknowledgmentDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // With REPLACE, adding a token for a movie that already has one overwrites the stored
    // product_id and purchase_token, so the table keeps only the latest token per movie.
    this.__insertionAdapterOfPurchaseAcknowledgmentEntity = RoomCalls.inserter(__db,
        "INSERT OR REPLACE INTO `movie_purchase_acknowledgment` (`movie_id`,`product_id`,`purchase_token`) VALUES (?,?,?)",
        (PurchaseAcknowledgmentEntity value) -> new Object[] {value.getMovieId(), value.getProductId(), value.getPurchaseToken()});
    this.__preparedStmtOfDeletePurchaseData = RoomCalls.statement(__db, "DELETE FROM movie_purchase_acknowledgment WHERE movie_id = ?");
  }

  @Override
  public Object addPurchaseData(final PurchaseAcknowledgmentEntity entity,
      final Continuation<? super Unit> $completion) {
    return RoomCalls.write(__db, () -> __insertionAdapterOfPurchaseAcknowledgmentEntity.insert(entity), $completion);
  }

  @Override
  public Object getPurchaseData(final String movieId,
      final Continuation<? super PurchaseAcknowledgmentEntity> $completion) {
    // movie_id is the key, so at most one row matches; the interface declares the result nullable
    // for a movie with no row.
    return RoomCalls.query(__db, "SELECT * FROM movie_purchase_acknowledgment WHERE movie_id = ?",
        _cursor -> RoomCalls.first(_cursor, PurchaseAcknowledgmentDao_Impl::__entityCursorConverter_PurchaseAcknowledgmentEntity),
        $completion, movieId);
  }

  @Override
  public Object deletePurchaseData(final String movieId, final Continuation<? super Unit> $completion) {
    return RoomCalls.execute(__db, __preparedStmtOfDeletePurchaseData, $completion, movieId);
  }

  /**
   * Columns are read by name, so their order in SELECT * does not matter.
   */
  private static PurchaseAcknowledgmentEntity __entityCursorConverter_PurchaseAcknowledgmentEntity(final Cursor cursor) {
    return new PurchaseAcknowledgmentEntity(RoomCalls.getString(cursor, "movie_id"),
        RoomCalls.getString(cursor, "product_id"), RoomCalls.getString(cursor, "purchase_token"));
  }

  /**
   * No type converters are needed, because all three columns are strings.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
