/*
 * Implements CategoryMovieCrossRefDao with RoomCalls helpers. The constructor prepares one upsert
 * and three delete statements against the shared database. Writes go through RoomCalls.write and
 * deletes through RoomCalls.execute, each with the coroutine continuation. The category read
 * builds category rows with its own cursor converter and movie rows with MovieDao_Impl's static
 * converter. That keeps the movie column mapping in one place.
 */
package com.fenlatro.torribex.core.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import com.fenlatro.torribex.core.database.util.RoomCalls;
import com.fenlatro.torribex.data.source.local.entity.latest.CategoryEntity;
import com.fenlatro.torribex.data.source.local.entity.latest.CategoryMovieCrossRef;
import com.fenlatro.torribex.data.source.local.entity.latest.CategoryWithSearchedMovies;
import com.fenlatro.torribex.data.source.local.entity.latest.Converters;
import com.fenlatro.torribex.data.source.local.entity.latest.MovieEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO for category_movie_cross_ref. CategoryWithSearchedMovies rows get their movies through
 * the junction table, in a second query inside the same read transaction.
 */
public final class CategoryMovieCrossRefDao_Impl implements CategoryMovieCrossRefDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CategoryMovieCrossRef> __insertionAdapterOfCategoryMovieCrossRef;

  /**
   * Used only by the category converter, to turn the stored type string into the entity's category
   * type.
   */
  private final Converters __converters = new Converters();

  private final SharedSQLiteStatement __preparedStmtOfDeleteByMovieId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteCrossRef;

  public CategoryMovieCrossRefDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE matches the interface's REPLACE strategy: an insert that conflicts with an
    // existing row replaces it instead of failing. The lambda must yield values in the statement's
    // column order: categoryId, movieId, seq.
    this.__insertionAdapterOfCategoryMovieCrossRef = RoomCalls.inserter(__db,
        "INSERT OR REPLACE INTO `category_movie_cross_ref` (`categoryId`,`movieId`,`seq`) VALUES (?,?,?)",
        (CategoryMovieCrossRef value) -> new Object[] {value.getCategoryId(), value.getMovieId(), value.getSeq()});
    // The delete statements are prepared once and reused on every call, with arguments bound in
    // placeholder order.
    this.__preparedStmtOfDeleteByMovieId = RoomCalls.statement(__db, "DELETE FROM category_movie_cross_ref WHERE movieId = ?");
    this.__preparedStmtOfDeleteAll = RoomCalls.statement(__db, "DELETE FROM category_movie_cross_ref");
    this.__preparedStmtOfDeleteCrossRef = RoomCalls.statement(__db, "DELETE FROM category_movie_cross_ref WHERE categoryId = ? AND movieId = ?");
  }

  @Override
  public Object insert(final CategoryMovieCrossRef crossRef, final Continuation<? super Unit> $completion) {
    return RoomCalls.write(__db, () -> __insertionAdapterOfCategoryMovieCrossRef.insert(crossRef), $completion);
  }

  @Override
  public Object insertAll(final List<CategoryMovieCrossRef> crossRefs,
      final Continuation<? super Unit> $completion) {
    // The whole list goes to the insertion adapter in a single write call.
    return RoomCalls.write(__db, () -> __insertionAdapterOfCategoryMovieCrossRef.insert(crossRefs), $completion);
  }

  @Override
  public Object getCategoryWithMovies(final List<String> movieIds,
      final Continuation<? super List<CategoryWithSearchedMovies>> $completion) {
    // The single IN (?) is widened to one placeholder per movie id, so three ids give IN (?,?,?).
    // The ids are then bound in list order through movieIds.toArray().
    final String _sql = RoomCalls.expand("SELECT * FROM categories WHERE categoryId IN (SELECT categoryId FROM category_movie_cross_ref WHERE movieId IN (?))", movieIds.size());
    return RoomCalls.query(__db, true, _sql, _cursor -> {
      // The first query yields only category rows; their movie lists are filled in from the second
      // query below.
      final List<CategoryEntity> _categories = RoomCalls.list(_cursor, this::__entityCursorConverter_CategoryEntity);
      // The relation: the movies linked to each category above through the junction table.
      final Set<String> _ids = new LinkedHashSet<String>();
      for (CategoryEntity _category : _categories) {
        // The set collapses repeated ids while keeping first-seen order, so each id is bound only
        // once in the second query.
        _ids.add(_category.getId());
      }
      final HashMap<String, List<MovieEntity>> _movies = new HashMap<String, List<MovieEntity>>();
      for (String _id : _ids) {
        // Every category gets an empty list up front. A category with no movies then ends with an
        // empty list rather than null, and the lookup below always finds a list.
        _movies.put(_id, new ArrayList<MovieEntity>());
      }
      // With no categories the second query is skipped, which avoids an IN clause with no
      // placeholders.
      if (!_ids.isEmpty()) {
        final String _relationSql = RoomCalls.expand("SELECT `movies`.*, _junction.`categoryId` AS `_junction_categoryId` FROM `category_movie_cross_ref` AS _junction INNER JOIN `movies` ON (_junction.`movieId` = `movies`.`movieId`) WHERE _junction.`categoryId` IN (?)", _ids.size());
        // Each joined row yields the category id it was reached through, plus the movie. A movie
        // linked to two of these categories therefore comes back twice, once for each category.
        for (Object[] _pair : RoomCalls.queryNow(__db, _relationSql,
            _c -> new Object[] {RoomCalls.getString(_c, "_junction_categoryId"), MovieDao_Impl.__entityCursorConverter_MovieEntity(_c)},
            _ids.toArray())) {
          // The get cannot miss, because the query only returns rows whose categoryId was among
          // the bound ids, and each of those ids was put into the map.
          _movies.get((String) _pair[0]).add((MovieEntity) _pair[1]);
        }
      }
      // Results keep the order of the first query, one entry per category row.
      final List<CategoryWithSearchedMovies> _result = new ArrayList<CategoryWithSearchedMovies>(_categories.size());
      for (CategoryEntity _category : _categories) {
        _result.add(new CategoryWithSearchedMovies(_category, _movies.get(_category.getId())));
      }
      return _result;
    }, $completion, movieIds.toArray());
  }

  @Override
  public Object deleteByMovieId(final String movieId, final Continuation<? super Unit> $completion) {
    return RoomCalls.execute(__db, __preparedStmtOfDeleteByMovieId, $completion, movieId);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    return RoomCalls.execute(__db, __preparedStmtOfDeleteAll, $completion);
  }

  @Override
  public Object deleteCrossRef(final String categoryId, final String movieId,
      final Continuation<? super Unit> $completion) {
    // Arguments bind in placeholder order: categoryId, then movieId.
    return RoomCalls.execute(__db, __preparedStmtOfDeleteCrossRef, $completion, categoryId, movieId);
  }

  private CategoryEntity __entityCursorConverter_CategoryEntity(final Cursor cursor) {
    // Columns are read by name, so the order of columns in SELECT * does not matter.
    return new CategoryEntity(RoomCalls.getString(cursor, "categoryId"),
        RoomCalls.getString(cursor, "name"),
        __converters.toCategoryType(RoomCalls.getString(cursor, "type")),
        RoomCalls.getInt(cursor, "position"));
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
