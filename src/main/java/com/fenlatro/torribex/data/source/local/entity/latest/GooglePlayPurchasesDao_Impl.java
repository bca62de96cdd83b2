/*
 * Implements GooglePlayPurchasesDao on Room's google_play_purchases table. The constructor builds
 * the insert and update adapters and the shared write statements once. Each suspend method then
 * hands one of them, or an inline query with a cursor mapper, to a RoomCalls helper together with
 * the caller's continuation. Row reads, except the count in doesProductExist, go through the
 * converter at the bottom. replaceByProductId is the one method that runs the interface's own
 * body, wrapped in a Room transaction.
 */
package com.fenlatro.torribex.data.source.local.entity.latest;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.SharedSQLiteStatement;

import com.fenlatro.torribex.core.database.util.RoomCalls;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO for google_play_purchases, keyed by platformPurchaseId.
 */
public final class GooglePlayPurchasesDao_Impl implements GooglePlayPurchasesDao {
  /**
   * The database every RoomCalls helper below runs against; replaceByProductId opens its
   * transaction on it too.
   */
  private final RoomDatabase __db;

  /**
   * INSERT OR REPLACE: a row whose platformPurchaseId already exists is deleted and rewritten.
   * insertPurchase and insertAll use it.
   */
  private final EntityInsertionAdapter<GooglePlayPurchasesEntity> __insertionAdapterOfGooglePlayPurchasesEntity;

  /**
   * INSERT OR IGNORE twin of the adapter above. Only insertAllOnlyNewPurchase uses it, so stored
   * rows, including their isAcknowledged flag, stay as they are.
   */
  private final EntityInsertionAdapter<GooglePlayPurchasesEntity> __insertionAdapterOfGooglePlayPurchasesEntity_1;

  /**
   * UPDATE OR ABORT: a constraint conflict aborts the statement rather than replacing rows.
   */
  private final EntityDeletionOrUpdateAdapter<GooglePlayPurchasesEntity> __updateAdapterOfGooglePlayPurchasesEntity;

  /**
   * Shared statements are built once here and rebound on each call; their placeholder order fixes
   * the order of the arguments passed to RoomCalls.execute.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeletePurchaseByToken;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllPurchases;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByProductId;

  private final SharedSQLiteStatement __preparedStmtOfUpdateAcknowledgementStatus;

  public GooglePlayPurchasesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Both inserters use this one binder, so the six values follow the column list written in
    // their SQL.
    final RoomCalls.Columns<GooglePlayPurchasesEntity> _columns = value -> new Object[] {
        value.getPlatformPurchaseId(), value.getPlatformAccountId(), value.getProductId(),
        value.getPurchaseTime(), value.getPurchaseState(), value.isAcknowledged()};
    this.__insertionAdapterOfGooglePlayPurchasesEntity = RoomCalls.inserter(__db,
        "INSERT OR REPLACE INTO `google_play_purchases` (`platformPurchaseId`,`platformAccountId`,`productId`,`purchaseTime`,`purchaseState`,`isAcknowledged`) VALUES (?,?,?,?,?,?)", _columns);
    this.__insertionAdapterOfGooglePlayPurchasesEntity_1 = RoomCalls.inserter(__db,
        "INSERT OR IGNORE INTO `google_play_purchases` (`platformPurchaseId`,`platformAccountId`,`productId`,`purchaseTime`,`purchaseState`,`isAcknowledged`) VALUES (?,?,?,?,?,?)", _columns);
    // Seven values for seven placeholders: the key is bound twice, once in SET and once in WHERE,
    // so an entity rewrites the row that holds its own platformPurchaseId.
    this.__updateAdapterOfGooglePlayPurchasesEntity = RoomCalls.updater(__db,
        "UPDATE OR ABORT `google_play_purchases` SET `platformPurchaseId` = ?,`platformAccountId` = ?,`productId` = ?,`purchaseTime` = ?,`purchaseState` = ?,`isAcknowledged` = ? WHERE `platformPurchaseId` = ?",
        value -> new Object[] {value.getPlatformPurchaseId(), value.getPlatformAccountId(), value.getProductId(),
            value.getPurchaseTime(), value.getPurchaseState(), value.isAcknowledged(), value.getPlatformPurchaseId()});
    this.__preparedStmtOfDeletePurchaseByToken = RoomCalls.statement(__db, "DELETE FROM google_play_purchases WHERE platformPurchaseId = ?");
    this.__preparedStmtOfDeleteAllPurchases = RoomCalls.statement(__db, "DELETE FROM google_play_purchases");
    this.__preparedStmtOfDeleteByProductId = RoomCalls.statement(__db, "DELETE FROM google_play_purchases WHERE productId = ?");
    this.__preparedStmtOfUpdateAcknowledgementStatus = RoomCalls.statement(__db, "UPDATE google_play_purchases SET isAcknowledged = ? WHERE platformPurchaseId = ?");
  }

  @Override
  public Object insertPurchase(final GooglePlayPurchasesEntity purchase, final Continuation<? super Unit> $completion) {
    return RoomCalls.write(__db, () -> __insertionAdapterOfGooglePlayPurchasesEntity.insert(purchase), $completion);
  }

  @Override
  public Object insertAll(final List<GooglePlayPurchasesEntity> purchases, final Continuation<? super Unit> $completion) {
    return RoomCalls.write(__db, () -> __insertionAdapterOfGooglePlayPurchasesEntity.insert(purchases), $completion);
  }

  @Override
  public Object updatePurchase(final GooglePlayPurchasesEntity purchase, final Continuation<? super Unit> $completion) {
    return RoomCalls.write(__db, () -> __updateAdapterOfGooglePlayPurchasesEntity.handle(purchase), $completion);
  }

  @Override
  public Object getAllPurchases(final Continuation<? super List<GooglePlayPurchasesEntity>> $completion) {
    return RoomCalls.query(__db, "SELECT * FROM google_play_purchases",
        _cursor -> RoomCalls.list(_cursor, GooglePlayPurchasesDao_Impl::__entityCursorConverter_GooglePlayPurchasesEntity),
        $completion);
  }

  @Override
  public Object doesProductExist(final String productId, final Continuation<? super Integer> $completion) {
    // COUNT(*) returns one row even with no match, so the result is the number of matching rows, 0
    // when absent; callers get a count, not a boolean.
    return RoomCalls.query(__db, "SELECT COUNT(*) FROM google_play_purchases WHERE productId = ?",
        _cursor -> _cursor.moveToFirst() ? _cursor.getInt(0) : 0, $completion, productId);
  }

  @Override
  public Object getPurchaseByProductId(final String productId,
      final Continuation<? super GooglePlayPurchasesEntity> $completion) {
    // LIMIT 1 has no ORDER BY, so if several rows share productId, SQL does not fix which one
    // comes back.
    return RoomCalls.query(__db, "SELECT * FROM google_play_purchases WHERE productId = ? LIMIT 1",
        _cursor -> RoomCalls.first(_cursor, GooglePlayPurchasesDao_Impl::__entityCursorConverter_GooglePlayPurchasesEntity),
        $completion, productId);
  }

  @Override
  public Object deletePurchaseByToken(final String purchaseToken, final Continuation<? super Unit> $completion) {
    // The token is matched against platformPurchaseId, the same key that getPurchaseByToken and
    // updateAcknowledgementStatus use.
    return RoomCalls.execute(__db, __preparedStmtOfDeletePurchaseByToken, $completion, purchaseToken);
  }

  @Override
  public Object deleteAllPurchases(final Continuation<? super Unit> $completion) {
    return RoomCalls.execute(__db, __preparedStmtOfDeleteAllPurchases, $completion);
  }

  @Override
  public Object deleteByProductId(final String productId, final Continuation<? super Unit> $completion) {
    return RoomCalls.execute(__db, __preparedStmtOfDeleteByProductId, $completion, productId);
  }

  @Override
  public Object getPurchaseByToken(final String purchaseToken,
      final Continuation<? super GooglePlayPurchasesEntity> $completion) {
    return RoomCalls.query(__db, "SELECT * FROM google_play_purchases WHERE platformPurchaseId = ? LIMIT 1",
        _cursor -> RoomCalls.first(_cursor, GooglePlayPurchasesDao_Impl::__entityCursorConverter_GooglePlayPurchasesEntity),
        $completion, purchaseToken);
  }

  @Override
  public Object updateAcknowledgementStatus(final String purchaseToken, final boolean status,
      final Continuation<? super Unit> $completion) {
    // Arguments are bound in placeholder order: status for isAcknowledged first, then the token.
    // Swapping them would bind the token to the flag.
    return RoomCalls.execute(__db, __preparedStmtOfUpdateAcknowledgementStatus, $completion, status, purchaseToken);
  }

  /**
   * The interface's own body runs inside one transaction, so the delete and the insert commit
   * together.
   */
  @Override
  public Object replaceByProductId(final GooglePlayPurchasesEntity purchase, final Continuation<? super Unit> $completion) {
    // GooglePlayPurchasesDao.super runs the interface's default body, handing it the continuation
    // supplied by withTransaction rather than the caller's.
    return RoomDatabaseKt.withTransaction(__db,
        __cont -> GooglePlayPurchasesDao.super.replaceByProductId(purchase, __cont), $completion);
  }

  @Override
  public Object insertAllOnlyNewPurchase(final List<GooglePlayPurchasesEntity> purchases,
      final Continuation<? super Unit> $completion) {
    // Same input as insertAll, but through the IGNORE adapter: new platformPurchaseIds are added
    // and existing ones keep their stored values.
    return RoomCalls.write(__db, () -> __insertionAdapterOfGooglePlayPurchasesEntity_1.insert(purchases), $completion);
  }

  /**
   * Reads each column by name, so any SELECT * column order works; the arguments must follow the
   * entity constructor's order.
   */
  private static GooglePlayPurchasesEntity __entityCursorConverter_GooglePlayPurchasesEntity(final Cursor cursor) {
    return new GooglePlayPurchasesEntity(RoomCalls.getString(cursor, "platformPurchaseId"),
        RoomCalls.getString(cursor, "platformAccountId"), RoomCalls.getString(cursor, "productId"),
        RoomCalls.getLong(cursor, "purchaseTime"), RoomCalls.getInt(cursor, "purchaseState"),
        RoomCalls.getBoolean(cursor, "isAcknowledged"));
  }

  public static List<Class<?>> getRequiredConverters() {
    // Empty, because every column is a String, long, int or boolean that the converter above reads
    // directly.
    return Collections.emptyList();
  }
}
