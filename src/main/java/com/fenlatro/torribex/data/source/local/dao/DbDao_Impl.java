/*
 * Stores and reads the app's local data in SQLite through Room: the user profile, home rows and
 * categories, content metadata and details, downloads, tracks, video gallery, showtimes, theaters,
 * config, FAQs, recent searches and locations, app logs and dead zones. The constructor builds one
 * reusable helper per write, each pairing fixed SQL with a lambda that lists an entity's bind
 * values in column order. Each DAO method hands RoomCalls one of those helpers, or a SELECT plus a
 * static cursor converter, together with the coroutine continuation. Most inserts replace a row
 * only when a key clashes. That is why whole-table deletes, and per-content deletes for tracks,
 * showtimes, video gallery and dead zones, sit beside them for clearing stale rows first.
 */
package com.fenlatro.torribex.data.source.local.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import com.fenlatro.torribex.core.database.util.RoomCalls;
import com.fenlatro.torribex.data.source.local.entity.CategoriesEntity;
import com.fenlatro.torribex.data.source.local.entity.ConfigEntity;
import com.fenlatro.torribex.data.source.local.entity.DeadZoneEntity;
import com.fenlatro.torribex.data.source.local.entity.DetailsEntity;
import com.fenlatro.torribex.data.source.local.entity.DownloadEntity;
import com.fenlatro.torribex.data.source.local.entity.FaqEntity;
import com.fenlatro.torribex.data.source.local.entity.HomeContentEntity;
import com.fenlatro.torribex.data.source.local.entity.LogsEntity;
import com.fenlatro.torribex.data.source.local.entity.MetaEntity;
import com.fenlatro.torribex.data.source.local.entity.PreferredLanguageEntity;
import com.fenlatro.torribex.data.source.local.entity.RecentLocationSearchEntity;
import com.fenlatro.torribex.data.source.local.entity.RecentSearches;
import com.fenlatro.torribex.data.source.local.entity.ShowtimesEntity;
import com.fenlatro.torribex.data.source.local.entity.TheaterEntity;
import com.fenlatro.torribex.data.source.local.entity.TracksEntity;
import com.fenlatro.torribex.data.source.local.entity.UserEntity;
import com.fenlatro.torribex.data.source.local.entity.VideoGalleryEntity;
import com.fenlatro.torribex.data.source.local.entity.latest.TrackType;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO over the tables of the first schema. Writes run in one transaction each; single-row
 * reads give null when no row matches. Rows keyed by an auto-generated id (home content, logs,
 * config, dead zones) bind 0 as NULL, so SQLite assigns the id.
 */
public final class DbDao_Impl implements DbDao {
  /**
   * The one database that every helper and query below is bound to; each method passes it to
   * RoomCalls, so all reads and writes go through this instance.
   */
  private final RoomDatabase __db;

  /**
   * Insertion helpers, one per entity, built once in the constructor and reused by every insert
   * call. Each pairs a fixed INSERT with a lambda whose array must list values in the same order
   * as the column list, because binding is by position.
   */
  private final EntityInsertionAdapter<CategoriesEntity> __insertionAdapterOfCategoriesEntity;

  private final EntityInsertionAdapter<ConfigEntity> __insertionAdapterOfConfigEntity;

  /**
   * This is the only insertion helper using INSERT OR ABORT rather than OR REPLACE, so a key clash
   * here fails with a constraint error instead of overwriting the stored zone.
   */
  private final EntityInsertionAdapter<DeadZoneEntity> __insertionAdapterOfDeadZoneEntity_1;

  private final EntityInsertionAdapter<DetailsEntity> __insertionAdapterOfDetailsEntity;

  private final EntityInsertionAdapter<DownloadEntity> __insertionAdapterOfDownloadEntity;

  private final EntityInsertionAdapter<FaqEntity> __insertionAdapterOfFaqEntity;

  private final EntityInsertionAdapter<HomeContentEntity> __insertionAdapterOfHomeContentEntity;

  private final EntityInsertionAdapter<LogsEntity> __insertionAdapterOfLogsEntity;

  private final EntityInsertionAdapter<MetaEntity> __insertionAdapterOfMetaEntity;

  private final EntityInsertionAdapter<PreferredLanguageEntity> __insertionAdapterOfPreferredLanguageEntity;

  private final EntityInsertionAdapter<RecentLocationSearchEntity> __insertionAdapterOfRecentLocationSearchEntity;

  private final EntityInsertionAdapter<RecentSearches> __insertionAdapterOfRecentSearches;

  private final EntityInsertionAdapter<ShowtimesEntity> __insertionAdapterOfShowtimesEntity;

  private final EntityInsertionAdapter<TheaterEntity> __insertionAdapterOfTheaterEntity;

  private final EntityInsertionAdapter<TracksEntity> __insertionAdapterOfTracksEntity;

  private final EntityInsertionAdapter<UserEntity> __insertionAdapterOfUserEntity;

  private final EntityInsertionAdapter<VideoGalleryEntity> __insertionAdapterOfVideoGalleryEntity;

  /**
   * The user update sets user_id and also matches on user_id, taking both from the same entity
   * value, so this helper can never change a user's id, only the other columns.
   */
  private final EntityDeletionOrUpdateAdapter<UserEntity> __updateAdapterOfUserEntity;

  /**
   * Prepared DELETE statements shared across calls. The ones with a placeholder (app logs,
   * per-content tracks, showtimes, video gallery and dead zones) get their argument bound when the
   * DAO method runs; the rest empty a whole table.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteUser;

  private final SharedSQLiteStatement __preparedStmtOfDeleteCategoriesRows;

  private final SharedSQLiteStatement __preparedStmtOfDeleteHomeRows;

  private final SharedSQLiteStatement __preparedStmtOfDeleteMetaData;

  private final SharedSQLiteStatement __preparedStmtOfDeleteRecentSearches;

  private final EntityDeletionOrUpdateAdapter<DownloadEntity> __updateAdapterOfDownloadEntity;

  /**
   * Built with RoomCalls.updater because a DELETE binds values the same way an UPDATE does; the
   * count of rows touched is not used by deleteDownload.
   */
  private final EntityDeletionOrUpdateAdapter<DownloadEntity> __deletionAdapterOfDownloadEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllDownloads;

  private final SharedSQLiteStatement __preparedStmtOfDeleteContentDetails;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAppLogs;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllTracks;

  private final SharedSQLiteStatement __preparedStmtOfDeleteMovieTracks;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllShowtimes;

  private final SharedSQLiteStatement __preparedStmtOfDeleteVideoEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteSingleMovieShowtimes;

  private final SharedSQLiteStatement __preparedStmtOfDeleteSingleMovieVideoEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllTable;

  private final SharedSQLiteStatement __preparedStmtOfDeleteConfig;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllFaq;

  private final SharedSQLiteStatement __preparedStmtOfDeleteMovieDeadZone;

  /**
   * All SQL is fixed here, so renaming a column means editing its insert, any update and its
   * cursor converter together, since each refers to columns by name.
   */
  public DbDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Backticks around `order` are needed because ORDER is an SQL keyword; unquoted, the statement
    // would not parse. The same holds for `index` in home content and `cast` in details.
    this.__insertionAdapterOfCategoriesEntity = RoomCalls.inserter(__db,
        "INSERT OR REPLACE INTO `categories_entity` (`id`,`name`,`ui`,`order`) VALUES (?,?,?,?)",
        (CategoriesEntity value) -> new Object[] {value.getId(), value.getName(), value.getUi(), value.getOrder()});
    // Because id 0 turns into a fresh id, inserting a config built with id 0 adds a row instead of
    // replacing the stored one. getConfig then reads one row with no defined order, so
    // deleteConfig is what keeps the table down to one config.
    this.__insertionAdapterOfConfigEntity = RoomCalls.inserter(__db,
        "INSERT OR REPLACE INTO `config_entity` (`id`,`geo_fence_delete_time`,`geofence_pause_time`,`geofence_start_distance`,`anytime_ttl`,`showtime_ttl`) VALUES (nullif(?, 0),?,?,?,?,?)",
        (ConfigEntity value) -> new Object[] {value.getId(), value.getGeofenceDeleteTime(), value.getGeofencePauseTime(),
            value.getGeofenceStartDistance(), value.getAnyTimeTtl(), value.getShowtimeTtl()});
    // Example: inserting two zones that both have id 0 gives two new rows with distinct fresh ids.
    // Inserting a zone whose nonzero id is already stored aborts rather than overwriting it.
    this.__insertionAdapterOfDeadZoneEntity_1 = RoomCalls.inserter(__db,
        "INSERT OR ABORT INTO `dead_zones_entity` (`id`,`content_id`,`start`,`end`) VALUES (nullif(?, 0),?,?,?)",
        (DeadZoneEntity value) -> new Object[] {value.getId(), value.getContentId(), value.getStart(), value.getEnd()});
    // Seven values for seven columns. track_restricted is read back with getBoolean by the details
    // converter, so it is stored as a flag alongside the text fields.
    this.__insertionAdapterOfDetailsEntity = RoomCalls.inserter(__db,
        "INSERT OR REPLACE INTO `detail_table` (`content_id`,`cast`,`director`,`genre`,`production_house`,`synopsis`,`track_restricted`) VALUES (?,?,?,?,?,?,?)",
        (DetailsEntity value) -> new Object[] {value.getContentId(), value.getCast(), value.getDirector(), value.getGenre(),
            value.getProduction_house(), value.getSynopsis(), value.getTrack_restricted()});
    // The array must give the 27 getters in exactly the column order above. is_theater takes
    // isTheater(), and getNormalDownloads and getTheaterDownloads later filter on that column as 0
    // or 1.
    this.__insertionAdapterOfDownloadEntity = RoomCalls.inserter(__db,
        "INSERT OR REPLACE INTO `download_entity` (`content_id`,`download_id`,`track_id`,`download_time`,`language_label`,`language`,`thumbnail`,`square_thumb_url`,`content_name`,`selected_date`,`selected_time`,`show_time`,`show_lang`,`theater_id`,`theaterName`,`release_date`,`is_theater`,`content_year`,`content_duration`,`mpa_rating`,`checksum`,`cfi_languagues`,`movieIntervalTime`,`lat`,`lng`,`function`,`type`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
        (DownloadEntity value) -> new Object[] {value.getContentId(), value.getDownloadId(), value.getTrackId(),
            value.getDownloadTime(), value.getLanguage_label(), value.getLanguage(),
            value.getThumbnail(), value.getSquareThumbnail(), value.getContentName(),
            value.getSelectedDate(), value.getSelectedTime(), value.getShowTime(),
            value.getShowLang(), value.getTheaterId(), value.getTheaterName(),
            value.getReleaseDate(), value.isTheater(), value.getContentYear(),
            value.getContentDuration(), value.getMpaRating(), value.getCheckSum(),
            value.getCfiLanguages(), value.getMovieIntervalTime(), value.getLat(),
            value.getLng(), value.getFunction(), value.getType()});
    // The entity's order value is written to the sequence column, and the FAQ converter reads
    // sequence back into the same constructor slot.
    this.__insertionAdapterOfFaqEntity = RoomCalls.inserter(__db,
        "INSERT OR REPLACE INTO `faq_entity` (`id`,`category_id`,`sequence`,`answer`,`language`,`question`) VALUES (?,?,?,?,?,?)",
        (FaqEntity value) -> new Object[] {value.getId(), value.getCategoryId(), value.getOrder(), value.getAnswer(),
            value.getLanguage(), value.getQuestion()});
    // pkey is the auto key, while id is a separate integer column for the content id. With pkey 0
    // each insert takes a fresh pkey, so deleteHomeRows is the way to clear rows before a reload.
    this.__insertionAdapterOfHomeContentEntity = RoomCalls.inserter(__db,
        "INSERT OR REPLACE INTO `home_content_entity` (`pkey`,`id`,`name`,`thumbnail`,`square_image`,`video_url`,`release_date`,`featured_text`,`index`,`category_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)",
        (HomeContentEntity value) -> new Object[] {value.getPKey(), value.getId(), value.getName(), value.getThumbnail(),
            value.getSquareImage(), value.getVideoUrl(), value.getReleaseDate(),
            value.getFeaturedText(), value.getIndex(), value.getCategoryId()});
    // time is the key column here. A log with time 0 gets a fresh key, while a log whose nonzero
    // time equals a stored one replaces it, so two entries with the same time keep only the later
    // insert.
    this.__insertionAdapterOfLogsEntity = RoomCalls.inserter(__db,
        "INSERT OR REPLACE INTO `app_logs` (`time`,`type`,`lat`,`lng`,`toffset`,`params`) VALUES (nullif(?, 0),?,?,?,?,?)",
        (LogsEntity value) -> new Object[] {value.getTime(), value.getType(), value.getLat(), value.getLng(),
            value.getToffset(), value.getParams()});
    // All six meta columns are text; getMetaData reads a row back by content_id.
    this.__insertionAdapterOfMetaEntity = RoomCalls.inserter(__db,
        "INSERT OR REPLACE INTO `meta_table` (`content_id`,`release_date`,`duration`,`mpaa_rating`,`genre`,`user_rating`) VALUES (?,?,?,?,?,?)",
        (MetaEntity value) -> new Object[] {value.getContentId(), value.getReleaseDate(), value.getDuration(),
            value.getMpaRating(), value.getGenre(), value.getUserRating()});
    this.__insertionAdapterOfPreferredLanguageEntity = RoomCalls.inserter(__db,
        "INSERT OR REPLACE INTO `preferred_language` (`lang_key`,`lang_value`) VALUES (?,?)",
        (PreferredLanguageEntity value) -> new Object[] {value.getLanguageKey(), value.getLanguageValue()});
    // latitude and longitude are written here and read back as doubles by the recent-location
    // converter.
    this.__insertionAdapterOfRecentLocationSearchEntity = RoomCalls.inserter(__db,
        "INSERT OR REPLACE INTO `recent_location_search` (`address`,`latitude`,`longitude`) VALUES (?,?,?)",
        (RecentLocationSearchEntity value) -> new Object[] {value.getAddress(), value.getLat(), value.getLng()});
    this.__insertionAdapterOfRecentSearches = RoomCalls.inserter(__db,
        "INSERT OR REPLACE INTO `recent_searches` (`content_id`,`name`,`image`) VALUES (?,?,?)",
        (RecentSearches value) -> new Object[] {value.getContentId(), value.getName(), value.getImage()});
    // Nine columns: the date, showtimes and showlanguages columns sit beside show_date, showtime
    // and show_language, and only show_date is used by the date-filtered showtime reads below.
    this.__insertionAdapterOfShowtimesEntity = RoomCalls.inserter(__db,
        "INSERT OR REPLACE INTO `showtimes_table` (`content_id`,`theater_id`,`date`,`showtimes`,`showlanguages`,`show_date_time`,`showtime`,`show_date`,`show_language`) VALUES (?,?,?,?,?,?,?,?,?)",
        (ShowtimesEntity value) -> new Object[] {value.getContentId(), value.getTheaterId(), value.getDate(), value.getShowTimes(),
            value.getShowlanguages(), value.getShowDateTime(), value.getShowTime(),
            value.getShowDate(), value.getShowLanguage()});
    // distance, lat and lng are read back as doubles by the theater converter; getTheater looks a
    // row up by theater_id.
    this.__insertionAdapterOfTheaterEntity = RoomCalls.inserter(__db,
        "INSERT OR REPLACE INTO `theater_table` (`theater_id`,`theater_name`,`theater_address`,`distance`,`lat`,`lng`) VALUES (?,?,?,?,?,?)",
        (TheaterEntity value) -> new Object[] {value.getTheaterId(), value.getTheaterName(), value.getTheaterAddress(),
            value.getDistance(), value.getLat(), value.getLng()});
    this.__insertionAdapterOfTracksEntity = RoomCalls.inserter(__db,
        "INSERT OR REPLACE INTO `tracks_table` (`content_id`,`track_id`,`lang`,`langLabel`,`langValue`) VALUES (?,?,?,?,?)",
        (TracksEntity value) -> new Object[] {value.getContentId(), value.getTrackId(), value.getLang(), value.getLangLabel(),
            value.getLangValue()});
    // The entity's name goes to full_name and its date of birth to dob. The three permission flags
    // and profile_complete come back as booleans in the user converter.
    this.__insertionAdapterOfUserEntity = RoomCalls.inserter(__db,
        "INSERT OR REPLACE INTO `user_entity` (`user_id`,`full_name`,`email`,`mobile`,`language`,`lat`,`lng`,`country`,`state`,`city`,`notification_permission`,`sms_permission`,`email_permission`,`country_code`,`req_type`,`profile_picture`,`preferred_language`,`dob`,`gender`,`profile_complete`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
        (UserEntity value) -> new Object[] {value.getUserId(), value.getName(), value.getEmail(), value.getMobile(),
            value.getLanguage(), value.getLat(), value.getLng(), value.getCountry(),
            value.getState(), value.getCity(), value.getNotificationPermission(),
            value.getSmsPermission(), value.getEmailPermission(), value.getCountryCode(),
            value.getReqType(), value.getProfilePicture(), value.getPreferredLanguage(),
            value.getDateOfBirth(), value.getGender(), value.getProfileComplete()});
    this.__insertionAdapterOfVideoGalleryEntity = RoomCalls.inserter(__db,
        "INSERT OR REPLACE INTO `video_gallery_entity` (`video_id`,`content_id`,`title`,`description`,`duration`,`thumbnail_url`,`media_url`,`language`,`sequence`,`type`) VALUES (?,?,?,?,?,?,?,?,?,?)",
        (VideoGalleryEntity value) -> new Object[] {value.getVideoId(), value.getContentId(), value.getTitle(), value.getDescription(),
            value.getDuration(), value.getThumbnailUrl(), value.getMediaUrl(),
            value.getLanguage(), value.getSequence(), value.getType()});
    // Twenty values fill the SET list, and a twenty-first, the user id again, fills the WHERE. An
    // entity whose user id has no stored row changes nothing, and OR ABORT makes a constraint
    // clash fail the statement.
    this.__updateAdapterOfUserEntity = RoomCalls.updater(__db,
        "UPDATE OR ABORT `user_entity` SET `user_id` = ?,`full_name` = ?,`email` = ?,`mobile` = ?,`language` = ?,`lat` = ?,`lng` = ?,`country` = ?,`state` = ?,`city` = ?,`notification_permission` = ?,`sms_permission` = ?,`email_permission` = ?,`country_code` = ?,`req_type` = ?,`profile_picture` = ?,`preferred_language` = ?,`dob` = ?,`gender` = ?,`profile_complete` = ? WHERE `user_id` = ?",
        (UserEntity value) -> new Object[] {value.getUserId(), value.getName(), value.getEmail(), value.getMobile(),
            value.getLanguage(), value.getLat(), value.getLng(), value.getCountry(),
            value.getState(), value.getCity(), value.getNotificationPermission(),
            value.getSmsPermission(), value.getEmailPermission(), value.getCountryCode(),
            value.getReqType(), value.getProfilePicture(), value.getPreferredLanguage(),
            value.getDateOfBirth(), value.getGender(), value.getProfileComplete(),
            value.getUserId()});
    // A DELETE without WHERE empties the table. SQLite table names are case-insensitive, so the
    // upper-case names in the statements below reach the lower-case tables the inserts write to.
    this.__preparedStmtOfDeleteUser = RoomCalls.statement(__db, "DELETE FROM user_entity");
    this.__preparedStmtOfDeleteCategoriesRows = RoomCalls.statement(__db, "DELETE FROM CATEGORIES_ENTITY");
    this.__preparedStmtOfDeleteHomeRows = RoomCalls.statement(__db, "DELETE FROM HOME_CONTENT_ENTITY");
    this.__preparedStmtOfDeleteMetaData = RoomCalls.statement(__db, "DELETE FROM META_TABLE");
    this.__preparedStmtOfDeleteRecentSearches = RoomCalls.statement(__db, "DELETE FROM RECENT_SEARCHES");
    // The same 27 values as the insert, plus content_id for the WHERE, so a download is matched by
    // its content id and that id cannot be changed through this update.
    this.__updateAdapterOfDownloadEntity = RoomCalls.updater(__db,
        "UPDATE OR ABORT `download_entity` SET `content_id` = ?,`download_id` = ?,`track_id` = ?,`download_time` = ?,`language_label` = ?,`language` = ?,`thumbnail` = ?,`square_thumb_url` = ?,`content_name` = ?,`selected_date` = ?,`selected_time` = ?,`show_time` = ?,`show_lang` = ?,`theater_id` = ?,`theaterName` = ?,`release_date` = ?,`is_theater` = ?,`content_year` = ?,`content_duration` = ?,`mpa_rating` = ?,`checksum` = ?,`cfi_languagues` = ?,`movieIntervalTime` = ?,`lat` = ?,`lng` = ?,`function` = ?,`type` = ? WHERE `content_id` = ?",
        (DownloadEntity value) -> new Object[] {value.getContentId(), value.getDownloadId(), value.getTrackId(),
            value.getDownloadTime(), value.getLanguage_label(), value.getLanguage(),
            value.getThumbnail(), value.getSquareThumbnail(), value.getContentName(),
            value.getSelectedDate(), value.getSelectedTime(), value.getShowTime(),
            value.getShowLang(), value.getTheaterId(), value.getTheaterName(),
            value.getReleaseDate(), value.isTheater(), value.getContentYear(),
            value.getContentDuration(), value.getMpaRating(), value.getCheckSum(),
            value.getCfiLanguages(), value.getMovieIntervalTime(), value.getLat(),
            value.getLng(), value.getFunction(), value.getType(), value.getContentId()});
    // Only the content id of the passed entity is bound; every other field is ignored, so any
    // entity carrying the right content id deletes that download.
    this.__deletionAdapterOfDownloadEntity = RoomCalls.updater(__db,
        "DELETE FROM `download_entity` WHERE `content_id` = ?",
        (DownloadEntity value) -> new Object[] {value.getContentId()});
    this.__preparedStmtOfDeleteAllDownloads = RoomCalls.statement(__db, "DELETE FROM DOWNLOAD_ENTITY");
    this.__preparedStmtOfDeleteContentDetails = RoomCalls.statement(__db, "DELETE FROM DETAIL_TABLE");
    // The subquery picks the ? oldest times and the outer DELETE removes those rows. With times
    // 10, 20 and 30 and a bound of 2, rows 10 and 20 go and 30 stays. A bound of 0 removes
    // nothing, and in SQLite a negative LIMIT means no limit, so every log goes.
    this.__preparedStmtOfDeleteAppLogs = RoomCalls.statement(__db, "DELETE FROM app_logs WHERE time in (SELECT time FROM app_logs ORDER BY time LIMIT ?)");
    this.__preparedStmtOfDeleteAllTracks = RoomCalls.statement(__db, "DELETE FROM TRACKS_TABLE");
    // The parenthesized placeholder is just one bound value; only tracks whose content_id equals
    // it are removed.
    this.__preparedStmtOfDeleteMovieTracks = RoomCalls.statement(__db, "DELETE FROM TRACKS_TABLE WHERE content_id = (?)");
    this.__preparedStmtOfDeleteAllShowtimes = RoomCalls.statement(__db, "DELETE FROM SHOWTIMES_TABLE");
    this.__preparedStmtOfDeleteVideoEntity = RoomCalls.statement(__db, "DELETE FROM VIDEO_GALLERY_ENTITY");
    // CONTENT_ID in upper case still names the content_id column, because SQLite column names
    // ignore case.
    this.__preparedStmtOfDeleteSingleMovieShowtimes = RoomCalls.statement(__db, "DELETE FROM SHOWTIMES_TABLE WHERE CONTENT_ID = (?)");
    this.__preparedStmtOfDeleteSingleMovieVideoEntity = RoomCalls.statement(__db, "DELETE FROM VIDEO_GALLERY_ENTITY WHERE content_id = (?)");
    // This statement empties only the theater table, not every table.
    this.__preparedStmtOfDeleteAllTable = RoomCalls.statement(__db, "DELETE FROM THEATER_TABLE");
    this.__preparedStmtOfDeleteConfig = RoomCalls.statement(__db, "DELETE FROM config_entity");
    this.__preparedStmtOfDeleteAllFaq = RoomCalls.statement(__db, "DELETE FROM FAQ_ENTITY");
    this.__preparedStmtOfDeleteMovieDeadZone = RoomCalls.statement(__db, "DELETE FROM DEAD_ZONES_ENTITY WHERE content_id = (?)");
  }

  /**
   * There is no WHERE or ORDER BY, so if the table held several user rows, the one returned would
   * be whichever SQLite yields first. deleteUser followed by insertUser keeps it to one row.
   */
  @Override
  public Object getUser(final Continuation<? super UserEntity> $completion) {
    return RoomCalls.query(__db, "SELECT * FROM user_entity",
        _cursor -> RoomCalls.first(_cursor, DbDao_Impl::__entityCursorConverter_UserEntity), $completion);
  }

  /**
   * A user whose key clashes with the stored one replaces it. Unlike updateUser, this adds a row
   * when none matches, so it also works for a first save.
   */
  @Override
  public Object insertUser(final UserEntity userEntity, final Continuation<? super Unit> $completion) {
    return RoomCalls.write(__db, () -> __insertionAdapterOfUserEntity.insert(userEntity), $completion);
  }

  @Override
  public Object updateUser(final UserEntity userEntity, final Continuation<? super Unit> $completion) {
    return RoomCalls.write(__db, () -> __updateAdapterOfUserEntity.handle(userEntity), $completion);
  }

  @Override
  public Object deleteUser(final Continuation<? super Unit> $completion) {
    return RoomCalls.execute(__db, __preparedStmtOfDeleteUser, $completion);
  }

  /**
   * Rows come back in whatever order SQLite yields them; neither index nor pkey is used to sort
   * here.
   */
  @Override
  public Object getAllHomeContent(final Continuation<? super List<HomeContentEntity>> $completion) {
    return RoomCalls.query(__db, "SELECT * FROM HOME_CONTENT_ENTITY",
        _cursor -> RoomCalls.list(_cursor, DbDao_Impl::__entityCursorConverter_HomeContentEntity), $completion);
  }

  /**
   * Uses the same log helper as addNewAppLog, so each entry with time 0 gets its own fresh key,
   * and entries with equal nonzero times overwrite each other.
   */
  @Override
  public Object insertAllAppLogs(final List<LogsEntity> list, final Continuation<? super Unit> $completion) {
    return RoomCalls.write(__db, () -> __insertionAdapterOfLogsEntity.insert(list), $completion);
  }

  /**
   * Takes an array rather than a list; every element goes through the same OR REPLACE statement.
   */
  @Override
  public Object insertAllCategories(final CategoriesEntity[] categories, final Continuation<? super Unit> $completion) {
    return RoomCalls.write(__db, () -> __insertionAdapterOfCategoriesEntity.insert(categories), $completion);
  }

  @Override
  public Object insertAllHomeContent(final HomeContentEntity[] homeContents, final Continuation<? super Unit> $completion) {
    return RoomCalls.write(__db, () -> __insertionAdapterOfHomeContentEntity.insert(homeContents), $completion);
  }

  @Override
  public Object getAllCategories(final Continuation<? super List<CategoriesEntity>> $completion) {
    return RoomCalls.query(__db, "SELECT * FROM CATEGORIES_ENTITY ",
        _cursor -> RoomCalls.list(_cursor, DbDao_Impl::__entityCursorConverter_CategoriesEntity), $completion);
  }

  /**
   * Empties only categories. Home rows that refer to a category through category_id stay until
   * deleteHomeRows runs.
   */
  @Override
  public Object deleteCategoriesRows(final Continuation<? super Unit> $completion) {
    return RoomCalls.execute(__db, __preparedStmtOfDeleteCategoriesRows, $completion);
  }

  @Override
  public Object deleteHomeRows(final Continuation<? super Unit> $completion) {
    return RoomCalls.execute(__db, __preparedStmtOfDeleteHomeRows, $completion);
  }

  /**
   * Matches on the content id column id, not on the auto key pkey. If several rows share that id,
   * only the first one read is returned.
   */
  @Override
  public Object getHomeContent(final String contentId, final Continuation<? super HomeContentEntity> $completion) {
    return RoomCalls.query(__db, "SELECT * FROM HOME_CONTENT_ENTITY WHERE id = (?) ",
        _cursor -> RoomCalls.first(_cursor, DbDao_Impl::__entityCursorConverter_HomeContentEntity), $completion, contentId);
  }

  /**
   * categoryId is bound as an int against category_id; a category with no rows gives no entries.
   */
  @Override
  public Object getHomeContentCategory(final int categoryId, final Continuation<? super List<HomeContentEntity>> $completion) {
    return RoomCalls.query(__db, "SELECT * FROM HOME_CONTENT_ENTITY WHERE category_id = (?)",
        _cursor -> RoomCalls.list(_cursor, DbDao_Impl::__entityCursorConverter_HomeContentEntity), $completion, categoryId);
  }

  @Override
  public Object insertMetaData(final MetaEntity metaEntity, final Continuation<? super Unit> $completion) {
    return RoomCalls.write(__db, () -> __insertionAdapterOfMetaEntity.insert(metaEntity), $completion);
  }

  @Override
  public Object deleteMetaData(final Continuation<? super Unit> $completion) {
    return RoomCalls.execute(__db, __preparedStmtOfDeleteMetaData, $completion);
  }

  @Override
  public Object getMetaData(final String contentId, final Continuation<? super MetaEntity> $completion) {
    return RoomCalls.query(__db, "SELECT * FROM META_TABLE WHERE content_id = (?)",
        _cursor -> RoomCalls.first(_cursor, DbDao_Impl::__entityCursorConverter_MetaEntity), $completion, contentId);
  }

  /**
   * A search whose key clashes with a stored one is replaced. getAllSearchContent has no ORDER BY,
   * so its order is not that of recency.
   */
  @Override
  public Object insertSearchContent(final RecentSearches recentSearches, final Continuation<? super Unit> $completion) {
    return RoomCalls.write(__db, () -> __insertionAdapterOfRecentSearches.insert(recentSearches), $completion);
  }

  @Override
  public Object getAllSearchContent(final Continuation<? super List<RecentSearches>> $completion) {
    return RoomCalls.query(__db, "SELECT * FROM RECENT_SEARCHES",
        _cursor -> RoomCalls.list(_cursor, DbDao_Impl::__entityCursorConverter_RecentSearches), $completion);
  }

  @Override
  public Object deleteRecentSearches(final Continuation<? super Unit> $completion) {
    return RoomCalls.execute(__db, __preparedStmtOfDeleteRecentSearches, $completion);
  }

  /**
   * Replaces a stored download on a key clash, while updateDownload only changes an existing row
   * matched by content_id and adds nothing.
   */
  @Override
  public Object insertDownload(final DownloadEntity downloadEntity, final Continuation<? super Unit> $completion) {
    return RoomCalls.write(__db, () -> __insertionAdapterOfDownloadEntity.insert(downloadEntity), $completion);
  }

  @Override
  public Object updateDownload(final DownloadEntity downloadEntity, final Continuation<? super Unit> $completion) {
    return RoomCalls.write(__db, () -> __updateAdapterOfDownloadEntity.handle(downloadEntity), $completion);
  }

  @Override
  public Object deleteDownload(final DownloadEntity downloadEntity, final Continuation<? super Unit> $completion) {
    return RoomCalls.write(__db, () -> __deletionAdapterOfDownloadEntity.handle(downloadEntity), $completion);
  }

  @Override
  public Object deleteAllDownloads(final Continuation<? super Unit> $completion) {
    return RoomCalls.execute(__db, __preparedStmtOfDeleteAllDownloads, $completion);
  }

  @Override
  public Object getAllDownloads(final Continuation<? super List<DownloadEntity>> $completion) {
    return RoomCalls.query(__db, "SELECT * FROM DOWNLOAD_ENTITY",
        _cursor -> RoomCalls.list(_cursor, DbDao_Impl::__entityCursorConverter_DownloadEntity), $completion);
  }

  /**
   * is_theater = 0 selects non-theater downloads, and getTheaterDownloads takes 1. A row holding
   * NULL there matches neither comparison, so it appears in neither list, only in getAllDownloads.
   */
  @Override
  public Object getNormalDownloads(final Continuation<? super List<DownloadEntity>> $completion) {
    return RoomCalls.query(__db, "SELECT * FROM DOWNLOAD_ENTITY WHERE is_theater = 0 ",
        _cursor -> RoomCalls.list(_cursor, DbDao_Impl::__entityCursorConverter_DownloadEntity), $completion);
  }

  /**
   * Returns the first download whose content_id equals the argument.
   */
  @Override
  public Object getDownloadById(final String contentId, final Continuation<? super DownloadEntity> $completion) {
    return RoomCalls.query(__db, "SELECT * FROM DOWNLOAD_ENTITY WHERE CONTENT_ID = (?)",
        _cursor -> RoomCalls.first(_cursor, DbDao_Impl::__entityCursorConverter_DownloadEntity), $completion, contentId);
  }

  @Override
  public Object getTheaterDownloads(final Continuation<? super List<DownloadEntity>> $completion) {
    return RoomCalls.query(__db, "SELECT * FROM DOWNLOAD_ENTITY WHERE is_theater = 1 ",
        _cursor -> RoomCalls.list(_cursor, DbDao_Impl::__entityCursorConverter_DownloadEntity), $completion);
  }

  /**
   * DISTINCT drops repeated ids. Column 0 is the only selected column, and a NULL id is kept as a
   * null element rather than skipped.
   */
  @Override
  public Object getDownloadedContentIds(final Continuation<? super List<String>> $completion) {
    return RoomCalls.query(__db, "SELECT DISTINCT content_id FROM DOWNLOAD_ENTITY",
        _cursor -> RoomCalls.list(_cursor, _c -> _c.isNull(0) ? null : _c.getString(0)), $completion);
  }

  @Override
  public Object getContentDetails(final String contentId, final Continuation<? super DetailsEntity> $completion) {
    return RoomCalls.query(__db, "SELECT * FROM DETAIL_TABLE WHERE content_id = (?)",
        _cursor -> RoomCalls.first(_cursor, DbDao_Impl::__entityCursorConverter_DetailsEntity), $completion, contentId);
  }

  @Override
  public Object insertContentDetail(final DetailsEntity detailsEntity, final Continuation<? super Unit> $completion) {
    return RoomCalls.write(__db, () -> __insertionAdapterOfDetailsEntity.insert(detailsEntity), $completion);
  }

  @Override
  public Object deleteContentDetails(final Continuation<? super Unit> $completion) {
    return RoomCalls.execute(__db, __preparedStmtOfDeleteContentDetails, $completion);
  }

  @Override
  public Object insertPreferredLanguage(final List<PreferredLanguageEntity> list, final Continuation<? super Unit> $completion) {
    return RoomCalls.write(__db, () -> __insertionAdapterOfPreferredLanguageEntity.insert(list), $completion);
  }

  @Override
  public Object getPreferredLanguageList(final Continuation<? super List<PreferredLanguageEntity>> $completion) {
    return RoomCalls.query(__db, "SELECT * FROM PREFERRED_LANGUAGE",
        _cursor -> RoomCalls.list(_cursor, DbDao_Impl::__entityCursorConverter_PreferredLanguageEntity), $completion);
  }

  /**
   * Substring match: the bound text is wrapped in % on both sides, so "an" matches any name
   * containing it. The text is not escaped, so a % or _ inside it acts as a wildcard, and SQLite's
   * LIKE ignores case only for ASCII letters.
   */
  @Override
  public Object search(final String query, final Continuation<? super List<HomeContentEntity>> $completion) {
    return RoomCalls.query(__db, "\n        SELECT* \n        FROM HOME_CONTENT_ENTITY    \n        WHERE name LIKE '%' || ? || '%'\n    ",
        _cursor -> RoomCalls.list(_cursor, DbDao_Impl::__entityCursorConverter_HomeContentEntity), $completion, query);
  }

  /**
   * Same substring match over the cast column of the details table; it returns detail rows, not
   * home content rows.
   */
  @Override
  public Object searchCast(final String query, final Continuation<? super List<DetailsEntity>> $completion) {
    return RoomCalls.query(__db, "\n        SELECT* \n        FROM DETAIL_TABLE    \n        WHERE `cast` LIKE '%' || ? || '%'\n    ",
        _cursor -> RoomCalls.list(_cursor, DbDao_Impl::__entityCursorConverter_DetailsEntity), $completion, query);
  }

  @Override
  public Object addNewAppLog(final LogsEntity logsEntity, final Continuation<? super Unit> $completion) {
    return RoomCalls.write(__db, () -> __insertionAdapterOfLogsEntity.insert(logsEntity), $completion);
  }

  /**
   * Returns at most 50 logs, oldest time first. Passing the size of that list to deleteAppLogs
   * removes the same rows, as long as no log with an older time was inserted in between.
   */
  @Override
  public Object getOldestBatchAppLogs(final Continuation<? super List<LogsEntity>> $completion) {
    return RoomCalls.query(__db, "SELECT * FROM app_logs ORDER By time ASC LIMIT 50",
        _cursor -> RoomCalls.list(_cursor, DbDao_Impl::__entityCursorConverter_LogsEntity), $completion);
  }

  /**
   * No ORDER BY and no limit: every stored log comes back in the order SQLite yields them.
   */
  @Override
  public Object getAllAppLogs(final Continuation<? super List<LogsEntity>> $completion) {
    return RoomCalls.query(__db, "SELECT * FROM app_logs",
        _cursor -> RoomCalls.list(_cursor, DbDao_Impl::__entityCursorConverter_LogsEntity), $completion);
  }

  /**
   * logSize fills the LIMIT of the shared statement, so it counts how many of the oldest logs by
   * time are deleted.
   */
  @Override
  public Object deleteAppLogs(final int logSize, final Continuation<? super Unit> $completion) {
    return RoomCalls.execute(__db, __preparedStmtOfDeleteAppLogs, $completion, logSize);
  }

  @Override
  public Object getTracks(final String contentId, final Continuation<? super List<TracksEntity>> $completion) {
    return RoomCalls.query(__db, "SELECT * FROM TRACKS_TABLE WHERE content_id = (?)",
        _cursor -> RoomCalls.list(_cursor, DbDao_Impl::__entityCursorConverter_TracksEntity), $completion, contentId);
  }

  /**
   * Rows are replaced only on a key clash, so tracks left out of a new list stay behind.
   * deleteMovieTracks for that content id clears them before inserting a fresh set.
   */
  @Override
  public Object insertTracks(final List<TracksEntity> list, final Continuation<? super Unit> $completion) {
    return RoomCalls.write(__db, () -> __insertionAdapterOfTracksEntity.insert(list), $completion);
  }

  @Override
  public Object deleteAllTracks(final Continuation<? super Unit> $completion) {
    return RoomCalls.execute(__db, __preparedStmtOfDeleteAllTracks, $completion);
  }

  @Override
  public Object deleteMovieTracks(final String contentId, final Continuation<? super Unit> $completion) {
    return RoomCalls.execute(__db, __preparedStmtOfDeleteMovieTracks, $completion, contentId);
  }

  /**
   * As with tracks, deleteSingleMovieVideoEntity for the content id is what removes gallery
   * entries missing from a new list.
   */
  @Override
  public Object insertVideoGallery(final List<VideoGalleryEntity> list, final Continuation<? super Unit> $completion) {
    return RoomCalls.write(__db, () -> __insertionAdapterOfVideoGalleryEntity.insert(list), $completion);
  }

  @Override
  public Object getVideoGallery(final String contentId, final Continuation<? super List<VideoGalleryEntity>> $completion) {
    return RoomCalls.query(__db, "SELECT * FROM VIDEO_GALLERY_ENTITY WHERE content_id = (?)",
        _cursor -> RoomCalls.list(_cursor, DbDao_Impl::__entityCursorConverter_VideoGalleryEntity), $completion, contentId);
  }

  @Override
  public Object deleteAllShowtimes(final Continuation<? super Unit> $completion) {
    return RoomCalls.execute(__db, __preparedStmtOfDeleteAllShowtimes, $completion);
  }

  @Override
  public Object deleteVideoEntity(final Continuation<? super Unit> $completion) {
    return RoomCalls.execute(__db, __preparedStmtOfDeleteVideoEntity, $completion);
  }

  /**
   * Shares the showtimes helper with insertAShowtime; the list form inserts each element with the
   * same statement.
   */
  @Override
  public Object insertShowTimes(final List<ShowtimesEntity> list, final Continuation<? super Unit> $completion) {
    return RoomCalls.write(__db, () -> __insertionAdapterOfShowtimesEntity.insert(list), $completion);
  }

  @Override
  public Object insertAShowtime(final ShowtimesEntity showtimesEntity, final Continuation<? super Unit> $completion) {
    return RoomCalls.write(__db, () -> __insertionAdapterOfShowtimesEntity.insert(showtimesEntity), $completion);
  }

  @Override
  public Object deleteSingleMovieShowtimes(final String contentId, final Continuation<? super Unit> $completion) {
    return RoomCalls.execute(__db, __preparedStmtOfDeleteSingleMovieShowtimes, $completion, contentId);
  }

  @Override
  public Object deleteSingleMovieVideoEntity(final String contentId, final Continuation<? super Unit> $completion) {
    return RoomCalls.execute(__db, __preparedStmtOfDeleteSingleMovieVideoEntity, $completion, contentId);
  }

  /**
   * BETWEEN includes both ends and compares show_date as text, because the bounds are bound as
   * strings. The range holds only when the date text sorts in date order, as a zero-padded,
   * year-first form does; unpadded numbers break it, since "9" sorts after "10".
   */
  @Override
  public Object getShowtimes(final String contentId, final String currentDate, final String endDate, final Continuation<? super List<ShowtimesEntity>> $completion) {
    return RoomCalls.query(__db, "SELECT * FROM SHOWTIMES_TABLE WHERE CONTENT_ID = (?) AND SHOW_DATE BETWEEN (?) AND (?)",
        _cursor -> RoomCalls.list(_cursor, DbDao_Impl::__entityCursorConverter_ShowtimesEntity), $completion, contentId, currentDate, endDate);
  }

  /**
   * An exact text match on show_date, so currentDate must match the stored form character for
   * character.
   */
  @Override
  public Object getSingleDayShowtimes(final String contentId, final String currentDate, final Continuation<? super List<ShowtimesEntity>> $completion) {
    return RoomCalls.query(__db, "SELECT * FROM SHOWTIMES_TABLE WHERE CONTENT_ID = (?) AND SHOW_DATE = (?)",
        _cursor -> RoomCalls.list(_cursor, DbDao_Impl::__entityCursorConverter_ShowtimesEntity), $completion, contentId, currentDate);
  }

  @Override
  public Object insertTheaters(final List<TheaterEntity> list, final Continuation<? super Unit> $completion) {
    return RoomCalls.write(__db, () -> __insertionAdapterOfTheaterEntity.insert(list), $completion);
  }

  /**
   * Returns the first theater whose theater_id equals the argument.
   */
  @Override
  public Object getTheater(final String theaterId, final Continuation<? super TheaterEntity> $completion) {
    return RoomCalls.query(__db, "SELECT * FROM THEATER_TABLE WHERE THEATER_ID = (?) ",
        _cursor -> RoomCalls.first(_cursor, DbDao_Impl::__entityCursorConverter_TheaterEntity), $completion, theaterId);
  }

  @Override
  public Object deleteAllTable(final Continuation<? super Unit> $completion) {
    return RoomCalls.execute(__db, __preparedStmtOfDeleteAllTable, $completion);
  }

  /**
   * Reads one config row with no ORDER BY. If inserts with id 0 have left several rows, which one
   * comes back is not defined.
   */
  @Override
  public Object getConfig(final Continuation<? super ConfigEntity> $completion) {
    return RoomCalls.query(__db, "SELECT * FROM config_entity",
        _cursor -> RoomCalls.first(_cursor, DbDao_Impl::__entityCursorConverter_ConfigEntity), $completion);
  }

  @Override
  public Object insertConfig(final ConfigEntity configEntity, final Continuation<? super Unit> $completion) {
    return RoomCalls.write(__db, () -> __insertionAdapterOfConfigEntity.insert(configEntity), $completion);
  }

  @Override
  public Object deleteConfig(final Continuation<? super Unit> $completion) {
    return RoomCalls.execute(__db, __preparedStmtOfDeleteConfig, $completion);
  }

  @Override
  public Object insertRecentLocation(final RecentLocationSearchEntity recentLocationSearchEntity, final Continuation<? super Unit> $completion) {
    return RoomCalls.write(__db, () -> __insertionAdapterOfRecentLocationSearchEntity.insert(recentLocationSearchEntity), $completion);
  }

  /**
   * No ORDER BY, so recent locations are not returned newest first.
   */
  @Override
  public Object getRecentLocations(final Continuation<? super List<RecentLocationSearchEntity>> $completion) {
    return RoomCalls.query(__db, "SELECT * FROM RECENT_LOCATION_SEARCH",
        _cursor -> RoomCalls.list(_cursor, DbDao_Impl::__entityCursorConverter_RecentLocationSearchEntity), $completion);
  }

  @Override
  public Object insertFaq(final List<FaqEntity> list, final Continuation<? super Unit> $completion) {
    return RoomCalls.write(__db, () -> __insertionAdapterOfFaqEntity.insert(list), $completion);
  }

  /**
   * No ORDER BY; the sequence column is returned in each entity, so any ordering by it happens
   * outside this query.
   */
  @Override
  public Object getFaqs(final Continuation<? super List<FaqEntity>> $completion) {
    return RoomCalls.query(__db, "SELECT * FROM FAQ_ENTITY",
        _cursor -> RoomCalls.list(_cursor, DbDao_Impl::__entityCursorConverter_FaqEntity), $completion);
  }

  @Override
  public Object deleteAllFaq(final Continuation<? super Unit> $completion) {
    return RoomCalls.execute(__db, __preparedStmtOfDeleteAllFaq, $completion);
  }

  @Override
  public Object getDeadZones(final String contentId, final Continuation<? super List<DeadZoneEntity>> $completion) {
    return RoomCalls.query(__db, "SELECT * FROM DEAD_ZONES_ENTITY WHERE content_id = (?)",
        _cursor -> RoomCalls.list(_cursor, DbDao_Impl::__entityCursorConverter_DeadZoneEntity), $completion, contentId);
  }

  /**
   * Goes through the OR ABORT helper. A zone whose nonzero id is already stored makes the insert
   * fail with a constraint error, while zones with id 0 get fresh ids.
   */
  @Override
  public Object addDeadZones(final List<DeadZoneEntity> list, final Continuation<? super Unit> $completion) {
    return RoomCalls.write(__db, () -> __insertionAdapterOfDeadZoneEntity_1.insert(list), $completion);
  }

  @Override
  public Object addDeadZone(final DeadZoneEntity deadZoneEntity, final Continuation<? super Unit> $completion) {
    return RoomCalls.write(__db, () -> __insertionAdapterOfDeadZoneEntity_1.insert(deadZoneEntity), $completion);
  }

  /**
   * Removes every dead zone of one content, the way to clear old zones before addDeadZones stores
   * a new set.
   */
  @Override
  public Object deleteMovieDeadZone(final String contentId, final Continuation<? super Unit> $completion) {
    return RoomCalls.execute(__db, __preparedStmtOfDeleteMovieDeadZone, $completion, contentId);
  }

  /**
   * Each converter looks columns up by name through RoomCalls, so the column order that SELECT *
   * returns does not matter, but every name must match the schema exactly.
   */
  private static CategoriesEntity __entityCursorConverter_CategoriesEntity(final Cursor cursor) {
    return new CategoriesEntity(RoomCalls.getInt(cursor, "id"),
        RoomCalls.getString(cursor, "name"),
        RoomCalls.getInt(cursor, "ui"),
        RoomCalls.getInt(cursor, "order"));
  }

  private static ConfigEntity __entityCursorConverter_ConfigEntity(final Cursor cursor) {
    return new ConfigEntity(RoomCalls.getInt(cursor, "id"),
        RoomCalls.getInt(cursor, "geo_fence_delete_time"),
        RoomCalls.getInt(cursor, "geofence_pause_time"),
        RoomCalls.getInt(cursor, "geofence_start_distance"),
        RoomCalls.getInt(cursor, "anytime_ttl"),
        RoomCalls.getInt(cursor, "showtime_ttl"));
  }

  /**
   * start and end are read as longs, while id comes back as an int.
   */
  private static DeadZoneEntity __entityCursorConverter_DeadZoneEntity(final Cursor cursor) {
    return new DeadZoneEntity(RoomCalls.getInt(cursor, "id"),
        RoomCalls.getString(cursor, "content_id"),
        RoomCalls.getLong(cursor, "start"),
        RoomCalls.getLong(cursor, "end"));
  }

  private static DetailsEntity __entityCursorConverter_DetailsEntity(final Cursor cursor) {
    return new DetailsEntity(RoomCalls.getString(cursor, "content_id"),
        RoomCalls.getString(cursor, "cast"),
        RoomCalls.getString(cursor, "director"),
        RoomCalls.getString(cursor, "genre"),
        RoomCalls.getString(cursor, "production_house"),
        RoomCalls.getString(cursor, "synopsis"),
        RoomCalls.getBoolean(cursor, "track_restricted"));
  }

  /**
   * The type column is turned back into a TrackType with valueOf. That throws
   * IllegalArgumentException when the stored text is not exactly a constant's name, and
   * NullPointerException when it is NULL, so one such row fails the whole read.
   */
  private static DownloadEntity __entityCursorConverter_DownloadEntity(final Cursor cursor) {
    return new DownloadEntity(RoomCalls.getString(cursor, "content_id"),
        RoomCalls.getString(cursor, "download_id"),
        RoomCalls.getString(cursor, "track_id"),
        RoomCalls.getLong(cursor, "download_time"),
        RoomCalls.getString(cursor, "language_label"),
        RoomCalls.getString(cursor, "language"),
        RoomCalls.getString(cursor, "thumbnail"),
        RoomCalls.getString(cursor, "square_thumb_url"),
        RoomCalls.getString(cursor, "content_name"),
        RoomCalls.getString(cursor, "selected_date"),
        RoomCalls.getString(cursor, "selected_time"),
        RoomCalls.getString(cursor, "show_time"),
        RoomCalls.getString(cursor, "show_lang"),
        RoomCalls.getString(cursor, "theater_id"),
        RoomCalls.getString(cursor, "theaterName"),
        RoomCalls.getString(cursor, "release_date"),
        RoomCalls.getBoolean(cursor, "is_theater"),
        RoomCalls.getString(cursor, "content_year"),
        RoomCalls.getString(cursor, "content_duration"),
        RoomCalls.getString(cursor, "mpa_rating"),
        RoomCalls.getString(cursor, "checksum"),
        RoomCalls.getString(cursor, "cfi_languagues"),
        RoomCalls.getInt(cursor, "movieIntervalTime"),
        RoomCalls.getDouble(cursor, "lat"),
        RoomCalls.getDouble(cursor, "lng"),
        RoomCalls.getString(cursor, "function"),
        TrackType.valueOf(RoomCalls.getString(cursor, "type")));
  }

  private static FaqEntity __entityCursorConverter_FaqEntity(final Cursor cursor) {
    return new FaqEntity(RoomCalls.getString(cursor, "id"),
        RoomCalls.getString(cursor, "category_id"),
        RoomCalls.getInt(cursor, "sequence"),
        RoomCalls.getString(cursor, "answer"),
        RoomCalls.getString(cursor, "language"),
        RoomCalls.getString(cursor, "question"));
  }

  /**
   * pkey and id are both read as ints: pkey is the auto key, and id is the content id that
   * getHomeContent matches on.
   */
  private static HomeContentEntity __entityCursorConverter_HomeContentEntity(final Cursor cursor) {
    return new HomeContentEntity(RoomCalls.getInt(cursor, "pkey"),
        RoomCalls.getInt(cursor, "id"),
        RoomCalls.getString(cursor, "name"),
        RoomCalls.getString(cursor, "thumbnail"),
        RoomCalls.getString(cursor, "square_image"),
        RoomCalls.getString(cursor, "video_url"),
        RoomCalls.getString(cursor, "release_date"),
        RoomCalls.getString(cursor, "featured_text"),
        RoomCalls.getInt(cursor, "index"),
        RoomCalls.getInt(cursor, "category_id"));
  }

  /**
   * lat and lng are read as strings here, while the download, theater and recent-location
   * converters read their coordinates as doubles.
   */
  private static LogsEntity __entityCursorConverter_LogsEntity(final Cursor cursor) {
    return new LogsEntity(RoomCalls.getLong(cursor, "time"),
        RoomCalls.getInt(cursor, "type"),
        RoomCalls.getString(cursor, "lat"),
        RoomCalls.getString(cursor, "lng"),
        RoomCalls.getString(cursor, "toffset"),
        RoomCalls.getString(cursor, "params"));
  }

  private static MetaEntity __entityCursorConverter_MetaEntity(final Cursor cursor) {
    return new MetaEntity(RoomCalls.getString(cursor, "content_id"),
        RoomCalls.getString(cursor, "release_date"),
        RoomCalls.getString(cursor, "duration"),
        RoomCalls.getString(cursor, "mpaa_rating"),
        RoomCalls.getString(cursor, "genre"),
        RoomCalls.getString(cursor, "user_rating"));
  }

  private static PreferredLanguageEntity __entityCursorConverter_PreferredLanguageEntity(final Cursor cursor) {
    return new PreferredLanguageEntity(RoomCalls.getString(cursor, "lang_key"),
        RoomCalls.getString(cursor, "lang_value"));
  }

  private static RecentLocationSearchEntity __entityCursorConverter_RecentLocationSearchEntity(final Cursor cursor) {
    return new RecentLocationSearchEntity(RoomCalls.getString(cursor, "address"),
        RoomCalls.getDouble(cursor, "latitude"),
        RoomCalls.getDouble(cursor, "longitude"));
  }

  private static RecentSearches __entityCursorConverter_RecentSearches(final Cursor cursor) {
    return new RecentSearches(RoomCalls.getString(cursor, "content_id"),
        RoomCalls.getString(cursor, "name"),
        RoomCalls.getString(cursor, "image"));
  }

  private static ShowtimesEntity __entityCursorConverter_ShowtimesEntity(final Cursor cursor) {
    return new ShowtimesEntity(RoomCalls.getString(cursor, "content_id"),
        RoomCalls.getString(cursor, "theater_id"),
        RoomCalls.getString(cursor, "date"),
        RoomCalls.getString(cursor, "showtimes"),
        RoomCalls.getString(cursor, "showlanguages"),
        RoomCalls.getString(cursor, "show_date_time"),
        RoomCalls.getString(cursor, "showtime"),
        RoomCalls.getString(cursor, "show_date"),
        RoomCalls.getString(cursor, "show_language"));
  }

  private static TheaterEntity __entityCursorConverter_TheaterEntity(final Cursor cursor) {
    return new TheaterEntity(RoomCalls.getString(cursor, "theater_id"),
        RoomCalls.getString(cursor, "theater_name"),
        RoomCalls.getString(cursor, "theater_address"),
        RoomCalls.getDouble(cursor, "distance"),
        RoomCalls.getDouble(cursor, "lat"),
        RoomCalls.getDouble(cursor, "lng"));
  }

  private static TracksEntity __entityCursorConverter_TracksEntity(final Cursor cursor) {
    return new TracksEntity(RoomCalls.getString(cursor, "content_id"),
        RoomCalls.getString(cursor, "track_id"),
        RoomCalls.getString(cursor, "lang"),
        RoomCalls.getString(cursor, "langLabel"),
        RoomCalls.getString(cursor, "langValue"));
  }

  /**
   * profile_complete is the only column in these converters read with getBooleanOrNull, so a NULL
   * there can come back as null; the three permission flags use getBoolean.
   */
  private static UserEntity __entityCursorConverter_UserEntity(final Cursor cursor) {
    return new UserEntity(RoomCalls.getString(cursor, "user_id"),
        RoomCalls.getString(cursor, "full_name"),
        RoomCalls.getString(cursor, "email"),
        RoomCalls.getString(cursor, "mobile"),
        RoomCalls.getString(cursor, "language"),
        RoomCalls.getString(cursor, "lat"),
        RoomCalls.getString(cursor, "lng"),
        RoomCalls.getString(cursor, "country"),
        RoomCalls.getString(cursor, "state"),
        RoomCalls.getString(cursor, "city"),
        RoomCalls.getBoolean(cursor, "notification_permission"),
        RoomCalls.getBoolean(cursor, "sms_permission"),
        RoomCalls.getBoolean(cursor, "email_permission"),
        RoomCalls.getString(cursor, "country_code"),
        RoomCalls.getString(cursor, "req_type"),
        RoomCalls.getString(cursor, "profile_picture"),
        RoomCalls.getString(cursor, "preferred_language"),
        RoomCalls.getString(cursor, "dob"),
        RoomCalls.getString(cursor, "gender"),
        RoomCalls.getBooleanOrNull(cursor, "profile_complete"));
  }

  private static VideoGalleryEntity __entityCursorConverter_VideoGalleryEntity(final Cursor cursor) {
    return new VideoGalleryEntity(RoomCalls.getString(cursor, "video_id"),
        RoomCalls.getString(cursor, "content_id"),
        RoomCalls.getString(cursor, "title"),
        RoomCalls.getString(cursor, "description"),
        RoomCalls.getString(cursor, "duration"),
        RoomCalls.getString(cursor, "thumbnail_url"),
        RoomCalls.getString(cursor, "media_url"),
        RoomCalls.getString(cursor, "language"),
        RoomCalls.getString(cursor, "sequence"),
        RoomCalls.getString(cursor, "type"));
  }

  /**
   * Empty because every converter here reads columns directly through RoomCalls, so this DAO needs
   * no Room type converter class.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
