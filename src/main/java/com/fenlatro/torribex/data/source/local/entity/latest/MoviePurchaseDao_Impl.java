/*
 * Implements MoviePurchaseDao over the movie_purchase table. The constructor prepares all the SQL
 * once, and each suspend method passes its work to RoomCalls together with the caller's
 * continuation. Writes use two inserters that differ only in their conflict clause, an updater and
 * a deleter that both match on movie_id, and two shared delete statements. Reads run a query and
 * turn each cursor row into a MoviePurchaseEntity through one static converter. Every field is
 * final and set in the constructor, so an instance is ready as soon as it is built.
 */
package com.fenlatro.torribex.data.source.local.entity.latest;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import com.fenlatro.torribex.core.database.util.RoomCalls;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO for movie_purchase, keyed by movie_id.
 */
public final class MoviePurchaseDao_Impl implements MoviePurchaseDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MoviePurchaseEntity> __insertionAdapterOfMoviePurchaseEntity;

  private final EntityInsertionAdapter<MoviePurchaseEntity> __insertionAdapterOfMoviePurchaseEntity_1;

  private final EntityDeletionOrUpdateAdapter<MoviePurchaseEntity> __updateAdapterOfMoviePurchaseEntity;

  private final EntityDeletionOrUpdateAdapter<MoviePurchaseEntity> __deletionAdapterOfMoviePurchaseEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllPurchases;

  private final SharedSQLiteStatement __preparedStmtOfDeletePurchaseByMovieId;

  public MoviePurchaseDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // One binder serves both inserters. It yields movie_id, product_id and purchaseStatus in the
    // order of the column lists below, so reordering the columns in either SQL string means
    // reordering this array too.
    final RoomCalls.Columns<MoviePurchaseEntity> _columns = value -> new Object[] {
        value.getMovieId(), value.getProductId(), value.getPurchaseStatus()};
    // With REPLACE, storing an entity whose movie_id already has a row swaps in the new product_id
    // and purchaseStatus. Through insertAll, a list holding (m1, status 0) then (m1, status 1)
    // leaves one row for m1 with status 1, because each element is inserted in turn and the later
    // one replaces the earlier.
    this.__insertionAdapterOfMoviePurchaseEntity = RoomCalls.inserter(__db,
        "INSERT OR REPLACE INTO `movie_purchase` (`movie_id`,`product_id`,`purchaseStatus`) VALUES (?,?,?)", _columns);
    // OR IGNORE: a row whose movie_id is already stored is skipped.
    this.__insertionAdapterOfMoviePurchaseEntity_1 = RoomCalls.inserter(__db,
        "INSERT OR IGNORE INTO `movie_purchase` (`movie_id`,`product_id`,`purchaseStatus`) VALUES (?,?,?)", _columns);
    // movie_id is bound twice, as the new value and as the WHERE key, so the row is found by its
    // own movie_id and the key never changes. An entity with no stored row updates nothing, and
    // ABORT fails the statement on a constraint conflict.
    this.__updateAdapterOfMoviePurchaseEntity = RoomCalls.updater(__db,
        "UPDATE OR ABORT `movie_purchase` SET `movie_id` = ?,`product_id` = ?,`purchaseStatus` = ? WHERE `movie_id` = ?",
        value -> new Object[] {value.getMovieId(), value.getProductId(), value.getPurchaseStatus(), value.getMovieId()});
    this.__deletionAdapterOfMoviePurchaseEntity = RoomCalls.updater(__db,
        "DELETE FROM `movie_purchase` WHERE `movie_id` = ?", value -> new Object[] {value.getMovieId()});
    this.__preparedStmtOfDeleteAllPurchases = RoomCalls.statement(__db, "DELETE FROM movie_purchase");
    this.__preparedStmtOfDeletePurchaseByMovieId = RoomCalls.statement(__db, "DELETE FROM movie_purchase WHERE movie_id = ?");
  }

  @Override
  public Object insertPurchase(final MoviePurchaseEntity purchase, final Continuation<? super Unit> $completion) {
    return RoomCalls.write(__db, () -> __insertionAdapterOfMoviePurchaseEntity.insert(purchase), $completion);
  }

  @Override
  public Object insertAll(final List<MoviePurchaseEntity> purchases, final Continuation<? super Unit> $completion) {
    return RoomCalls.write(__db, () -> __insertionAdapterOfMoviePurchaseEntity.insert(purchases), $completion);
  }

  @Override
  public Object insertAllOnlyNewPurchase(final List<MoviePurchaseEntity> purchases,
      final Continuation<? super Unit> $completion) {
    // Uses the OR IGNORE inserter, so rows already stored keep their values. Within one list the
    // first entry per movie_id wins: (m1, status 0) then (m1, status 1) on an empty table stores
    // status 0.
    return RoomCalls.write(__db, () -> __insertionAdapterOfMoviePurchaseEntity_1.insert(purchases), $completion);
  }

  @Override
  public Object updatePurchase(final MoviePurchaseEntity purchase, final Continuation<? super Unit> $completion) {
    return RoomCalls.write(__db, () -> __updateAdapterOfMoviePurchaseEntity.handle(purchase), $completion);
  }

  @Override
  public Object getPurchaseByProductId(final String productId,
      final Continuation<? super MoviePurchaseEntity> $completion) {
    // product_id is not the key, so several rows may match. LIMIT 1 keeps one of them, and with no
    // ORDER BY, SQLite does not define which.
    return RoomCalls.query(__db, "SELECT * FROM movie_purchase WHERE product_id = ? LIMIT 1",
        _cursor -> RoomCalls.first(_cursor, MoviePurchaseDao_Impl::__entityCursorConverter_MoviePurchaseEntity),
        $completion, productId);
  }

  @Override
  public Object getPurchaseByMovieId(final String movieId,
      final Continuation<? super MoviePurchaseEntity> $completion) {
    // No LIMIT is needed because movie_id is the table's key, so at most one row matches.
    return RoomCalls.query(__db, "SELECT * FROM movie_purchase WHERE movie_id = ?",
        _cursor -> RoomCalls.first(_cursor, MoviePurchaseDao_Impl::__entityCursorConverter_MoviePurchaseEntity),
        $completion, movieId);
  }

  @Override
  public Object getAllPurchasedMovies(final Continuation<? super List<MoviePurchaseEntity>> $completion) {
    return RoomCalls.query(__db, "SELECT * FROM movie_purchase",
        _cursor -> RoomCalls.list(_cursor, MoviePurchaseDao_Impl::__entityCursorConverter_MoviePurchaseEntity),
        $completion);
  }

  @Override
  public Object deleteAllPurchases(final Continuation<? super Unit> $completion) {
    return RoomCalls.execute(__db, __preparedStmtOfDeleteAllPurchases, $completion);
  }

  @Override
  public Object deletePurchase(final MoviePurchaseEntity purchase, final Continuation<? super Unit> $completion) {
    // Only the entity's movie_id is bound, so its product_id and purchaseStatus play no part in
    // which row is deleted.
    return RoomCalls.write(__db, () -> __deletionAdapterOfMoviePurchaseEntity.handle(purchase), $completion);
  }

  @Override
  public Object deletePurchaseByMovieId(final String movieId, final Continuation<? super Unit> $completion) {
    return RoomCalls.execute(__db, __preparedStmtOfDeletePurchaseByMovieId, $completion, movieId);
  }

  /**
   * Each column is read by name, so the column order of SELECT * does not matter; purchaseStatus
   * comes back as an int.
   */
  private static MoviePurchaseEntity __entityCursorConverter_MoviePurchaseEntity(final Cursor cursor) {
    return new MoviePurchaseEntity(RoomCalls.getString(cursor, "movie_id"),
        RoomCalls.getString(cursor, "product_id"), RoomCalls.getInt(cursor, "purchaseStatus"));
  }

  /**
   * Returns no type converter classes, since every column here is bound and read without one.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
