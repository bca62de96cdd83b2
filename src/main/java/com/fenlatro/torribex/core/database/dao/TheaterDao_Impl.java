/*
 * Implements TheaterDao with RoomCalls. The constructor prepares the theater upsert and the full
 * delete, and plain reads map rows through a static TheatreEntity converter.
 * getTheatersWithShowtimesForMovie runs the join and collects the distinct theater ids. It then
 * loads their showtimes with a second query and attaches one list to each theater row.
 */
package com.fenlatro.torribex.core.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import com.fenlatro.torribex.core.database.util.RoomCalls;
import com.fenlatro.torribex.data.source.local.entity.latest.ShowtimeEntity;
import com.fenlatro.torribex.data.source.local.entity.latest.TheaterWithShowtimes;
import com.fenlatro.torribex.data.source.local.entity.latest.TheatreEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO for the theaters table. TheaterWithShowtimes rows get their showtimes from a second
 * query on showtimes, keyed by theater_id, inside the same read transaction.
 */
public final class TheaterDao_Impl implements TheaterDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TheatreEntity> __insertionAdapterOfTheatreEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllTheaters;

  public TheaterDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The values must stay in the statement's column order. For example, getTheaterName() binds
    // name and getLat() binds latitude.
    this.__insertionAdapterOfTheatreEntity = RoomCalls.inserter(__db,
        "INSERT OR REPLACE INTO `theaters` (`theater_id`,`name`,`address`,`distance`,`latitude`,`longitude`) VALUES (?,?,?,?,?,?)",
        (TheatreEntity value) -> new Object[] {value.getTheaterId(), value.getTheaterName(),
            value.getTheaterAddress(), value.getDistance(), value.getLat(), value.getLng()});
    this.__preparedStmtOfDeleteAllTheaters = RoomCalls.statement(__db, "DELETE FROM theaters");
  }

  @Override
  public Object getTheatersForIds(final Set<String> theaterIds,
      final Continuation<? super List<TheatreEntity>> $completion) {
    // One placeholder per id; an empty set matches no theater.
    final String _sql = RoomCalls.expand("\n    SELECT * FROM theaters \n    WHERE theater_id IN (?)\n", theaterIds.size());
    // The ids bind in the set's iteration order; for an IN list that order does not change which
    // rows match.
    return RoomCalls.query(__db, _sql,
        _cursor -> RoomCalls.list(_cursor, TheaterDao_Impl::__entityCursorConverter_TheatreEntity),
        $completion, theaterIds.toArray());
  }

  @Override
  public Object deleteAllTheaters(final Continuation<? super Unit> $completion) {
    return RoomCalls.execute(__db, __preparedStmtOfDeleteAllTheaters, $completion);
  }

  @Override
  public Object insertTheaters(final List<TheatreEntity> theaterTuples,
      final Continuation<? super Unit> $completion) {
    return RoomCalls.write(__db, () -> __insertionAdapterOfTheatreEntity.insert(theaterTuples), $completion);
  }

  @Override
  public Object getAllTheaters(final Continuation<? super List<TheatreEntity>> $completion) {
    return RoomCalls.query(__db, "SELECT * FROM theaters",
        _cursor -> RoomCalls.list(_cursor, TheaterDao_Impl::__entityCursorConverter_TheatreEntity),
        $completion);
  }

  @Override
  public Object getTheatersWithShowtimesForMovie(final String movieId,
      final Continuation<? super List<TheaterWithShowtimes>> $completion) {
    return RoomCalls.query(__db, true, "\n        SELECT * FROM theaters\n        INNER JOIN showtimes ON theaters.theater_id = showtimes.theater_id\n        WHERE movie_id = ?\n    ",
        _cursor -> {
          // Each joined row becomes one TheatreEntity, read by name from the theater columns.
          // theater_id appears in both tables, but the ON clause makes the two values equal, so
          // either column gives the same id.
          final List<TheatreEntity> _theaters = RoomCalls.list(_cursor, TheaterDao_Impl::__entityCursorConverter_TheatreEntity);
          // The relation: every showtime whose theater_id matches a theater above.
          final Set<String> _ids = new LinkedHashSet<String>();
          // Duplicates collapse while first-seen order is kept, so joined rows for T1, T1 and T2
          // give the ids T1 and T2.
          for (TheatreEntity _theater : _theaters) {
            _ids.add(_theater.getTheaterId());
          }
          final HashMap<String, List<ShowtimeEntity>> _showtimes = new HashMap<String, List<ShowtimeEntity>>();
          for (String _id : _ids) {
            // Each id starts with an empty list, so the lookups below never return null.
            _showtimes.put(_id, new ArrayList<ShowtimeEntity>());
          }
          // With no theaters the second query is skipped, which avoids an IN clause with no
          // placeholders.
          if (!_ids.isEmpty()) {
            // The filter is by theater only, so each list holds the theater's showtimes for every
            // movie.
            final String _relationSql = RoomCalls.expand("SELECT `movie_id`,`theater_id`,`show_date_time`,`show_date`,`showtime`,`show_language` FROM `showtimes` WHERE `theater_id` IN (?)", _ids.size());
            for (ShowtimeEntity _showtime : RoomCalls.queryNow(__db, _relationSql, TheaterDao_Impl::__entityCursorConverter_ShowtimeEntity, _ids.toArray())) {
              // The get cannot miss, because each returned showtime's theater_id was one of the
              // bound ids.
              _showtimes.get(_showtime.getTheaterId()).add(_showtime);
            }
          }
          // There is one entry per joined row, so repeated theaters stay repeated and share the
          // same showtime list.
          final List<TheaterWithShowtimes> _result = new ArrayList<TheaterWithShowtimes>(_theaters.size());
          for (TheatreEntity _theater : _theaters) {
            _result.add(new TheaterWithShowtimes(_theater, _showtimes.get(_theater.getTheaterId())));
          }
          return _result;
        }, $completion, movieId);
  }

  private static TheatreEntity __entityCursorConverter_TheatreEntity(final Cursor cursor) {
    // distance, latitude and longitude are read as doubles; the other columns are read as strings.
    return new TheatreEntity(RoomCalls.getString(cursor, "theater_id"),
        RoomCalls.getString(cursor, "name"), RoomCalls.getString(cursor, "address"),
        RoomCalls.getDouble(cursor, "distance"), RoomCalls.getDouble(cursor, "latitude"),
        RoomCalls.getDouble(cursor, "longitude"));
  }

  private static ShowtimeEntity __entityCursorConverter_ShowtimeEntity(final Cursor cursor) {
    // The relation query must select all six of these columns, since each one is read by name.
    return new ShowtimeEntity(RoomCalls.getString(cursor, "movie_id"),
        RoomCalls.getString(cursor, "theater_id"), RoomCalls.getString(cursor, "show_date_time"),
        RoomCalls.getString(cursor, "show_date"), RoomCalls.getString(cursor, "showtime"),
        RoomCalls.getString(cursor, "show_language"));
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
