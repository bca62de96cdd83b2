/*
 * Implements the app's Room database over thirty tables at schema version 14, and hands out one
 * data-access object per DAO interface. Room calls createOpenHelper once to build a
 * RoomOpenHelper. Its delegate creates the tables in a new file, drops them when a destructive
 * migration runs, turns on foreign keys each time a connection opens, and checks each table
 * against an expected TableInfo when asked to validate. The volatile DAO fields are the only state
 * this class adds to what RoomDatabase holds, and each is filled lazily under a lock on this
 * object. clearAllTables empties the same thirty tables inside one transaction and then compacts
 * the file, and createInvalidationTracker registers those tables so that observers learn of writes
 * to them.
 */
package com.fenlatro.torribex.data.source.local;

import android.os.Build;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.fenlatro.torribex.core.database.dao.CategoryDao;
import com.fenlatro.torribex.core.database.dao.CategoryDao_Impl;
import com.fenlatro.torribex.core.database.dao.CategoryMovieCrossRefDao;
import com.fenlatro.torribex.core.database.dao.CategoryMovieCrossRefDao_Impl;
import com.fenlatro.torribex.core.database.dao.MovieDao;
import com.fenlatro.torribex.core.database.dao.MovieDao_Impl;
import com.fenlatro.torribex.core.database.dao.MovieMetaDao;
import com.fenlatro.torribex.core.database.dao.MovieMetaDao_Impl;
import com.fenlatro.torribex.core.database.dao.MovieSrtDao;
import com.fenlatro.torribex.core.database.dao.MovieSrtDao_Impl;
import com.fenlatro.torribex.core.database.dao.MovieTrackDao;
import com.fenlatro.torribex.core.database.dao.MovieTrackDao_Impl;
import com.fenlatro.torribex.core.database.dao.ShowtimeDao;
import com.fenlatro.torribex.core.database.dao.ShowtimeDao_Impl;
import com.fenlatro.torribex.core.database.dao.TheaterDao;
import com.fenlatro.torribex.core.database.dao.TheaterDao_Impl;
import com.fenlatro.torribex.core.database.dao.VideoDao;
import com.fenlatro.torribex.core.database.dao.VideoDao_Impl;
import com.fenlatro.torribex.data.source.local.dao.DbDao;
import com.fenlatro.torribex.data.source.local.dao.DbDao_Impl;
import com.fenlatro.torribex.data.source.local.entity.latest.GooglePlayPurchasesDao;
import com.fenlatro.torribex.data.source.local.entity.latest.GooglePlayPurchasesDao_Impl;
import com.fenlatro.torribex.data.source.local.entity.latest.MoviePurchaseDao;
import com.fenlatro.torribex.data.source.local.entity.latest.MoviePurchaseDao_Impl;
import com.fenlatro.torribex.data.source.local.entity.latest.PurchaseAcknowledgmentDao;
import com.fenlatro.torribex.data.source.local.entity.latest.PurchaseAcknowledgmentDao_Impl;
import com.fenlatro.torribex.data.source.local.entity.latest.SyncConfigDao;
import com.fenlatro.torribex.data.source.local.entity.latest.SyncConfigDao_Impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Overrides the DAO getters declared by AppDatabase, and each getter returns the same instance on
 * every call for the life of this database object. The hooks that open, migrate and validate the
 * file live in the anonymous delegate inside createOpenHelper rather than in this class's own
 * methods.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Cached DAO instances: each field stays null until its getter first runs and is then set
  // exactly once. volatile lets a getter's unlocked first read see an object that another thread
  // has fully built, which the double-checked pattern in the getters depends on.
  private volatile DbDao _dbDao;

  // Filled by categoryDao(); the null-warning suppression has no effect at run time.
  @SuppressWarnings("null")
  private volatile CategoryDao _categoryDao;

  // Filled by categoryMovieDao(), whose name differs from this field's type name.
  @SuppressWarnings("null")
  private volatile CategoryMovieCrossRefDao _categoryMovieCrossRefDao;

  @SuppressWarnings("null")
  private volatile MovieDao _movieDao;

  @SuppressWarnings("null")
  private volatile MoviePurchaseDao _moviePurchaseDao;

  @SuppressWarnings("null")
  private volatile MovieTrackDao _movieTrackDao;

  @SuppressWarnings("null")
  private volatile MovieMetaDao _movieMetaDao;

  @SuppressWarnings("null")
  private volatile VideoDao _videoDao;

  @SuppressWarnings("null")
  private volatile TheaterDao _theaterDao;

  @SuppressWarnings("null")
  private volatile ShowtimeDao _showtimeDao;

  @SuppressWarnings("null")
  private volatile PurchaseAcknowledgmentDao _purchaseAcknowledgmentDao;

  @SuppressWarnings("null")
  private volatile GooglePlayPurchasesDao _googlePlayPurchasesDao;

  @SuppressWarnings("null")
  private volatile MovieSrtDao _movieSrtDao;

  // Filled by syncConfigDao(); this field and the other DAO fields above are written only inside a
  // block synchronized on this.
  @SuppressWarnings("null")
  private volatile SyncConfigDao _syncConfigDao;

  // Builds the SQLite helper that Room opens the file through. The two strings passed after the
  // delegate are the identity hashes that RoomOpenHelper compares with room_master_table when it
  // opens an existing file; the first of them is the same value that createAllTables writes there.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration configuration) {
    // 14 is the version the helper reports to SQLite. Opening a file stored at a lower version
    // runs the migrations held in configuration, or, where destructive fallback is allowed, runs
    // dropAllTables and then createAllTables. The numbers in the CREATE statements must stay in
    // step with the matching blocks in onValidateSchema.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(14) {
      // Runs when SQLite creates the file, and again after dropAllTables during a destructive
      // migration. Every statement uses IF NOT EXISTS, so a table that is already there is left as
      // it is instead of raising an error. Backticks quote each name because several, such as
      // `order`, `index` and `key`, are SQL keywords.
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        // The primary key is the supplied id and is not autoincremented. Inserting a category
        // whose id is already stored therefore hits that row, and what happens next depends on the
        // conflict strategy of the DAO call.
        db.execSQL("CREATE TABLE IF NOT EXISTS `categories_entity` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `ui` INTEGER NOT NULL, `order` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Only pkey is unique here and SQLite assigns it through AUTOINCREMENT. The same id and
        // category_id can therefore appear in several rows, and the row order is carried by
        // `index`.
        db.execSQL("CREATE TABLE IF NOT EXISTS `home_content_entity` (`pkey` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER NOT NULL, `name` TEXT NOT NULL, `thumbnail` TEXT NOT NULL, `square_image` TEXT NOT NULL, `video_url` TEXT NOT NULL, `release_date` TEXT NOT NULL, `featured_text` TEXT NOT NULL, `index` INTEGER NOT NULL, `category_id` INTEGER NOT NULL)");
        // Keyed on the text content_id, so a second entry for the same content meets the existing
        // row instead of adding a duplicate.
        db.execSQL("CREATE TABLE IF NOT EXISTS `recent_searches` (`content_id` TEXT NOT NULL, `name` TEXT NOT NULL, `image` TEXT NOT NULL, PRIMARY KEY(`content_id`))");
        // genre and production_house are the only columns that may be NULL. An insert that leaves
        // any other column null fails the NOT NULL check.
        db.execSQL("CREATE TABLE IF NOT EXISTS `detail_table` (`content_id` TEXT NOT NULL, `cast` TEXT NOT NULL, `director` TEXT NOT NULL, `genre` TEXT, `production_house` TEXT, `synopsis` TEXT NOT NULL, `track_restricted` INTEGER NOT NULL, PRIMARY KEY(`content_id`))");
        // One row per content_id. All six columns are NOT NULL, so each text field must be
        // supplied, even as an empty string.
        db.execSQL("CREATE TABLE IF NOT EXISTS `meta_table` (`content_id` TEXT NOT NULL, `release_date` TEXT NOT NULL, `duration` TEXT NOT NULL, `mpaa_rating` TEXT NOT NULL, `genre` TEXT NOT NULL, `user_rating` TEXT NOT NULL, PRIMARY KEY(`content_id`))");
        // Composite key: one content id can hold many tracks, but each track_id only once. For
        // example, ('A','t1') and ('A','t2') can both exist, while a second ('A','t1') conflicts.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tracks_table` (`content_id` TEXT NOT NULL, `track_id` TEXT NOT NULL, `lang` TEXT NOT NULL, `langLabel` TEXT NOT NULL, `langValue` TEXT NOT NULL, PRIMARY KEY(`content_id`, `track_id`))");
        // Keyed by video_id alone, so one video id cannot be stored under two content ids.
        // `sequence` is TEXT, so ordering by it compares strings: '10' sorts before '9'.
        db.execSQL("CREATE TABLE IF NOT EXISTS `video_gallery_entity` (`video_id` TEXT NOT NULL, `content_id` TEXT NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `duration` TEXT NOT NULL, `thumbnail_url` TEXT NOT NULL, `media_url` TEXT NOT NULL, `language` TEXT NOT NULL, `sequence` TEXT NOT NULL, `type` TEXT NOT NULL, PRIMARY KEY(`video_id`))");
        // distance, lat and lng are REAL NOT NULL. No foreign key ties this table to
        // showtimes_table, so SQLite does not enforce any link between the two.
        db.execSQL("CREATE TABLE IF NOT EXISTS `theater_table` (`theater_id` TEXT NOT NULL, `theater_name` TEXT NOT NULL, `theater_address` TEXT NOT NULL, `distance` REAL NOT NULL, `lat` REAL NOT NULL, `lng` REAL NOT NULL, PRIMARY KEY(`theater_id`))");
        // The key spans four columns, so the same content, theater and date-time can hold one row
        // per show_language. date, showtimes and showlanguages sit beside the key but are not part
        // of it.
        db.execSQL("CREATE TABLE IF NOT EXISTS `showtimes_table` (`content_id` TEXT NOT NULL, `theater_id` TEXT NOT NULL, `date` TEXT NOT NULL, `showtimes` TEXT NOT NULL, `showlanguages` TEXT NOT NULL, `show_date_time` TEXT NOT NULL, `showtime` TEXT NOT NULL, `show_date` TEXT NOT NULL, `show_language` TEXT NOT NULL, PRIMARY KEY(`content_id`, `theater_id`, `show_date_time`, `show_language`))");
        // One row per content_id, so a second record for the same content meets the first. type is
        // the only column with a default, so an insert that leaves it out stores 'AUDIO'. function
        // is the only nullable column.
        db.execSQL("CREATE TABLE IF NOT EXISTS `download_entity` (`content_id` TEXT NOT NULL, `download_id` TEXT NOT NULL, `track_id` TEXT NOT NULL, `download_time` INTEGER NOT NULL, `language_label` TEXT NOT NULL, `language` TEXT NOT NULL, `thumbnail` TEXT NOT NULL, `square_thumb_url` TEXT NOT NULL, `content_name` TEXT NOT NULL, `selected_date` TEXT NOT NULL, `selected_time` TEXT NOT NULL, `show_time` TEXT NOT NULL, `show_lang` TEXT NOT NULL, `theater_id` TEXT NOT NULL, `theaterName` TEXT NOT NULL, `release_date` TEXT NOT NULL, `is_theater` INTEGER NOT NULL, `content_year` TEXT NOT NULL, `content_duration` TEXT NOT NULL, `mpa_rating` TEXT NOT NULL, `checksum` TEXT NOT NULL, `cfi_languagues` TEXT NOT NULL, `movieIntervalTime` INTEGER NOT NULL, `lat` REAL NOT NULL, `lng` REAL NOT NULL, `function` TEXT, `type` TEXT NOT NULL DEFAULT 'AUDIO', PRIMARY KEY(`content_id`))");
        // Keyed on the address text, so two entries with the same address string share one row
        // even when their coordinates differ.
        db.execSQL("CREATE TABLE IF NOT EXISTS `recent_location_search` (`address` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, PRIMARY KEY(`address`))");
        // lat and lng are TEXT here, while the location columns in other tables are REAL. The last
        // five columns, from profile_picture to profile_complete, are the only nullable ones.
        db.execSQL("CREATE TABLE IF NOT EXISTS `user_entity` (`user_id` TEXT NOT NULL, `full_name` TEXT NOT NULL, `email` TEXT NOT NULL, `mobile` TEXT NOT NULL, `language` TEXT NOT NULL, `lat` TEXT NOT NULL, `lng` TEXT NOT NULL, `country` TEXT NOT NULL, `state` TEXT NOT NULL, `city` TEXT NOT NULL, `notification_permission` INTEGER NOT NULL, `sms_permission` INTEGER NOT NULL, `email_permission` INTEGER NOT NULL, `country_code` TEXT NOT NULL, `req_type` TEXT NOT NULL, `profile_picture` TEXT, `preferred_language` TEXT, `dob` TEXT, `gender` TEXT, `profile_complete` INTEGER, PRIMARY KEY(`user_id`))");
        // A key/value table: each lang_key maps to one lang_value, and re-inserting a key meets
        // the existing row.
        db.execSQL("CREATE TABLE IF NOT EXISTS `preferred_language` (`lang_key` TEXT NOT NULL, `lang_value` TEXT NOT NULL, PRIMARY KEY(`lang_key`))");
        // id is a TEXT key. sequence is INTEGER, so ordering by it is numeric, unlike the TEXT
        // sequence in video_gallery_entity.
        db.execSQL("CREATE TABLE IF NOT EXISTS `faq_entity` (`id` TEXT NOT NULL, `category_id` TEXT NOT NULL, `sequence` INTEGER NOT NULL, `answer` TEXT NOT NULL, `language` TEXT NOT NULL, `question` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // id is AUTOINCREMENT, so each insert that does not pass an existing id adds a new row.
        // Nothing in the schema limits this table to a single row.
        db.execSQL("CREATE TABLE IF NOT EXISTS `config_entity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `geo_fence_delete_time` INTEGER NOT NULL, `geofence_pause_time` INTEGER NOT NULL, `geofence_start_distance` INTEGER NOT NULL, `anytime_ttl` INTEGER NOT NULL, `showtime_ttl` INTEGER NOT NULL)");
        // The key is `time` with AUTOINCREMENT, so two rows cannot share a time value. When no
        // value is given, SQLite assigns one larger than any it has used in this table before.
        db.execSQL("CREATE TABLE IF NOT EXISTS `app_logs` (`time` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` INTEGER NOT NULL, `lat` TEXT NOT NULL, `lng` TEXT NOT NULL, `toffset` TEXT NOT NULL, `params` TEXT NOT NULL)");
        // Each row is a start/end pair for a content_id with its own generated id, so one content
        // can have any number of ranges.
        db.execSQL("CREATE TABLE IF NOT EXISTS `dead_zones_entity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `content_id` TEXT NOT NULL, `start` INTEGER NOT NULL, `end` INTEGER NOT NULL)");
        // Keyed by the text categoryId. The defaults let an insert give only the key: name becomes
        // '', type becomes 'POSTER', and position becomes 2147483647, the largest Java int, so
        // such a row sorts after every row with a smaller position in ascending order.
        db.execSQL("CREATE TABLE IF NOT EXISTS `categories` (`categoryId` TEXT NOT NULL, `name` TEXT NOT NULL DEFAULT '', `type` TEXT NOT NULL DEFAULT 'POSTER', `position` INTEGER NOT NULL DEFAULT 2147483647, PRIMARY KEY(`categoryId`))");
        // Keyed by movieId, and only is_premium, product_id and sync_media_type are required
        // beyond the key. Each of the three has a default, so an insert naming just movieId
        // succeeds. track_restricted defaults to 0 but may hold NULL, unlike the NOT NULL column
        // of the same name in detail_table.
        db.execSQL("CREATE TABLE IF NOT EXISTS `movies` (`movieId` TEXT NOT NULL, `title` TEXT, `is_premium` INTEGER NOT NULL DEFAULT 0, `product_id` TEXT NOT NULL DEFAULT '', `thumbnail` TEXT, `release_date` TEXT, `duration` TEXT, `maturity_rating` TEXT, `genres` TEXT, `user_rating` TEXT, `square_image` TEXT, `video_url` TEXT, `featured_text` TEXT, `track_restricted` INTEGER DEFAULT 0, `sync_media_type` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`movieId`))");
        // Links categories and movies many-to-many. The composite key lets a movie appear at most
        // once per category, with seq holding its place. Because onOpen turns foreign keys on,
        // inserting a link whose category or movie row is missing fails, and deleting a parent row
        // that is still linked fails because the action is NO ACTION.
        db.execSQL("CREATE TABLE IF NOT EXISTS `category_movie_cross_ref` (`categoryId` TEXT NOT NULL, `movieId` TEXT NOT NULL, `seq` INTEGER NOT NULL, PRIMARY KEY(`categoryId`, `movieId`), FOREIGN KEY(`categoryId`) REFERENCES `categories`(`categoryId`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`movieId`) REFERENCES `movies`(`movieId`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // This index is part of what onValidateSchema expects for this table, so dropping it or
        // renaming it makes validation fail.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_category_movie_cross_ref_categoryId` ON `category_movie_cross_ref` (`categoryId`)");
        // movieId is the second column of the primary key, so lookups by movie alone cannot use
        // the key's ordering. This index serves those lookups and the foreign-key check made when
        // a movie row is deleted.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_category_movie_cross_ref_movieId` ON `category_movie_cross_ref` (`movieId`)");
        // The foreign key names theaters before that table is created. SQLite checks foreign-key
        // targets only when rows are written, so this creation order is accepted. movie_id has no
        // foreign key, so showtimes for an unknown movie can be stored.
        db.execSQL("CREATE TABLE IF NOT EXISTS `showtimes` (`movie_id` TEXT NOT NULL, `theater_id` TEXT NOT NULL, `show_date_time` TEXT NOT NULL, `show_date` TEXT NOT NULL, `showtime` TEXT NOT NULL, `show_language` TEXT NOT NULL, PRIMARY KEY(`movie_id`, `theater_id`, `show_date_time`, `show_language`), FOREIGN KEY(`theater_id`) REFERENCES `theaters`(`theater_id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // Lets the foreign-key check on theater deletes, and lookups by theater, find matching
        // showtimes without scanning the whole table.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_showtimes_theater_id` ON `showtimes` (`theater_id`)");
        // Every non-key column has a default ('' or 0.0), so a row given only theater_id is valid.
        db.execSQL("CREATE TABLE IF NOT EXISTS `theaters` (`theater_id` TEXT NOT NULL, `name` TEXT NOT NULL DEFAULT '', `address` TEXT NOT NULL DEFAULT '', `distance` REAL NOT NULL DEFAULT 0.0, `latitude` REAL NOT NULL DEFAULT 0.0, `longitude` REAL NOT NULL DEFAULT 0.0, PRIMARY KEY(`theater_id`))");
        // media_url is the key, not video_id. video_id is nullable with a default of '-1', so many
        // rows can share that value. movie_id is nullable and has no foreign key, and seq defaults
        // to 2147483647 like category position.
        db.execSQL("CREATE TABLE IF NOT EXISTS `videos` (`video_id` TEXT DEFAULT '-1', `movie_id` TEXT, `title` TEXT DEFAULT '', `description` TEXT DEFAULT '', `duration` TEXT DEFAULT '', `thumbnail_url` TEXT DEFAULT '', `media_url` TEXT NOT NULL, `language` TEXT DEFAULT '', `seq` INTEGER DEFAULT 2147483647, PRIMARY KEY(`media_url`))");
        // The key is declared as (`key`, `movie_id`), so onValidateSchema gives key position 1
        // even though movie_id comes first among the columns. For example, (k1, m1) and (k1, m2)
        // can coexist, while a second (k1, m1) conflicts.
        db.execSQL("CREATE TABLE IF NOT EXISTS `movie_meta_table` (`movie_id` TEXT NOT NULL, `key` TEXT NOT NULL, `value` TEXT DEFAULT '', `seq` INTEGER NOT NULL DEFAULT 2147483647, PRIMARY KEY(`key`, `movie_id`))");
        // One row per (movie_id, track_id) pair, and only the two key columns are required.
        db.execSQL("CREATE TABLE IF NOT EXISTS `movie_track` (`movie_id` TEXT NOT NULL, `track_id` TEXT NOT NULL, `langKey` TEXT, `lang_label` TEXT, `lang_value` TEXT, PRIMARY KEY(`movie_id`, `track_id`))");
        // One purchase row per movie_id, with product_id and purchaseStatus both required.
        db.execSQL("CREATE TABLE IF NOT EXISTS `movie_purchase` (`movie_id` TEXT NOT NULL, `product_id` TEXT NOT NULL, `purchaseStatus` INTEGER NOT NULL, PRIMARY KEY(`movie_id`))");
        // One acknowledgment row per movie_id, and purchase_token must be present.
        db.execSQL("CREATE TABLE IF NOT EXISTS `movie_purchase_acknowledgment` (`movie_id` TEXT NOT NULL, `product_id` TEXT NOT NULL, `purchase_token` TEXT NOT NULL, PRIMARY KEY(`movie_id`))");
        // Keyed by platformPurchaseId. purchaseTime, purchaseState and isAcknowledged are stored
        // as integers and none may be NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `google_play_purchases` (`platformPurchaseId` TEXT NOT NULL, `platformAccountId` TEXT NOT NULL, `productId` TEXT NOT NULL, `purchaseTime` INTEGER NOT NULL, `purchaseState` INTEGER NOT NULL, `isAcknowledged` INTEGER NOT NULL, PRIMARY KEY(`platformPurchaseId`))");
        // Same column layout as movie_track but a separate table, so rows written to one never
        // appear in queries on the other.
        db.execSQL("CREATE TABLE IF NOT EXISTS `movie_srt` (`movie_id` TEXT NOT NULL, `track_id` TEXT NOT NULL, `langKey` TEXT, `lang_label` TEXT, `lang_value` TEXT, PRIMARY KEY(`movie_id`, `track_id`))");
        // One row per (movie_id, track_id) pair, holding is_background_sync_enabled, attempts and
        // retry_period_in_secs as required integers.
        db.execSQL("CREATE TABLE IF NOT EXISTS `sync_config` (`movie_id` TEXT NOT NULL, `track_id` TEXT NOT NULL, `is_background_sync_enabled` INTEGER NOT NULL, `attempts` INTEGER NOT NULL, `retry_period_in_secs` INTEGER NOT NULL, PRIMARY KEY(`movie_id`, `track_id`))");
        // Room's own bookkeeping table. Room reads identity_hash from it on open to confirm that
        // the file matches this schema.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE with a fixed id keeps exactly one row, however often this runs. If the
        // stored hash matches neither string passed to RoomOpenHelper, opening the file fails.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e90abc59ef7c31fe8636971fbc0a593b')");
      }

      // Used for destructive migration. It drops the same thirty tables that createAllTables makes
      // and leaves room_master_table in place; the INSERT OR REPLACE in createAllTables then
      // overwrites that table's single row.
      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `categories_entity`");
        db.execSQL("DROP TABLE IF EXISTS `home_content_entity`");
        db.execSQL("DROP TABLE IF EXISTS `recent_searches`");
        db.execSQL("DROP TABLE IF EXISTS `detail_table`");
        db.execSQL("DROP TABLE IF EXISTS `meta_table`");
        db.execSQL("DROP TABLE IF EXISTS `tracks_table`");
        db.execSQL("DROP TABLE IF EXISTS `video_gallery_entity`");
        db.execSQL("DROP TABLE IF EXISTS `theater_table`");
        db.execSQL("DROP TABLE IF EXISTS `showtimes_table`");
        db.execSQL("DROP TABLE IF EXISTS `download_entity`");
        db.execSQL("DROP TABLE IF EXISTS `recent_location_search`");
        db.execSQL("DROP TABLE IF EXISTS `user_entity`");
        db.execSQL("DROP TABLE IF EXISTS `preferred_language`");
        db.execSQL("DROP TABLE IF EXISTS `faq_entity`");
        db.execSQL("DROP TABLE IF EXISTS `config_entity`");
        db.execSQL("DROP TABLE IF EXISTS `app_logs`");
        db.execSQL("DROP TABLE IF EXISTS `dead_zones_entity`");
        db.execSQL("DROP TABLE IF EXISTS `categories`");
        db.execSQL("DROP TABLE IF EXISTS `movies`");
        db.execSQL("DROP TABLE IF EXISTS `category_movie_cross_ref`");
        db.execSQL("DROP TABLE IF EXISTS `showtimes`");
        db.execSQL("DROP TABLE IF EXISTS `theaters`");
        db.execSQL("DROP TABLE IF EXISTS `videos`");
        db.execSQL("DROP TABLE IF EXISTS `movie_meta_table`");
        db.execSQL("DROP TABLE IF EXISTS `movie_track`");
        db.execSQL("DROP TABLE IF EXISTS `movie_purchase`");
        db.execSQL("DROP TABLE IF EXISTS `movie_purchase_acknowledgment`");
        db.execSQL("DROP TABLE IF EXISTS `google_play_purchases`");
        db.execSQL("DROP TABLE IF EXISTS `movie_srt`");
        db.execSQL("DROP TABLE IF EXISTS `sync_config`");
        // Copies the callback list into a local so that the null check and the loop see the same
        // list. Each registered callback hears of the destructive migration only after all thirty
        // drops.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        // mCallbacks is null when no callback was added to the builder, so the loop is skipped
        // then.
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      // Room calls this after createAllTables on a new file. It only forwards to registered
      // callbacks, which is where any seeding of first-run data would run.
      @Override
      public void onCreate(final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase db) {
        // Stores the open connection before anything else, because the tracker setup below and
        // RoomDatabase's own methods work through mDatabase.
        mDatabase = db;
        // SQLite starts each connection with foreign-key enforcement off, so this has to run on
        // every open. Without it, the constraints on category_movie_cross_ref and showtimes are
        // recorded in the schema but never checked.
        db.execSQL("PRAGMA foreign_keys = ON");
        // Prepares the invalidation tracker's bookkeeping on this connection. It comes after
        // mDatabase is set, and before callbacks so that writes they make can be tracked.
        internalInitInvalidationTracker(db);
        // User callbacks run last, so they see foreign keys on and tracking ready.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      // Runs before any migration.
      @Override
      public void onPreMigrate(final SupportSQLiteDatabase db) {
        // Removes Room's full-text-search sync triggers so they do not fire while migrations
        // change tables.
        DBUtil.dropFtsSyncTriggers(db);
      }

      // No work is needed once migrations finish.
      @Override
      public void onPostMigrate(final SupportSQLiteDatabase db) {
      }

      // For each of the thirty tables, builds the expected TableInfo (columns, foreign keys and
      // indices), reads the real one with TableInfo.read, and returns failure at the first
      // mismatch. The failure message names the table, the entity class, and both descriptions.
      // Tables after a mismatch are not checked. The Column arguments are the name, type affinity,
      // NOT NULL flag, primary-key position (0 means not in the key), default SQL text, and a
      // source marker.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        // id is at key position 1. The map capacity of 4 equals the column count. The empty
        // foreign-key and index sets mean the real table must have none of either.
        final HashMap<String, TableInfo.Column> _columnsCategoriesEntity = new HashMap<String, TableInfo.Column>(4);
        _columnsCategoriesEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategoriesEntity.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategoriesEntity.put("ui", new TableInfo.Column("ui", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategoriesEntity.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCategoriesEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCategoriesEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCategoriesEntity = new TableInfo("categories_entity", _columnsCategoriesEntity, _foreignKeysCategoriesEntity, _indicesCategoriesEntity);
        final TableInfo _existingCategoriesEntity = TableInfo.read(db, "categories_entity");
        // A column added, removed, retyped or with a different nullability or key position from
        // what is listed makes the two descriptions unequal and ends validation here.
        if (!_infoCategoriesEntity.equals(_existingCategoriesEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "categories_entity(com.fenlatro.torribex.data.source.local.entity.CategoriesEntity).\n"
                  + " Expected:\n" + _infoCategoriesEntity + "\n"
                  + " Found:\n" + _existingCategoriesEntity);
        }
        // pkey is at key position 1. AUTOINCREMENT has no slot in TableInfo.Column, so only its
        // INTEGER type and key position are compared.
        final HashMap<String, TableInfo.Column> _columnsHomeContentEntity = new HashMap<String, TableInfo.Column>(10);
        _columnsHomeContentEntity.put("pkey", new TableInfo.Column("pkey", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeContentEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeContentEntity.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeContentEntity.put("thumbnail", new TableInfo.Column("thumbnail", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeContentEntity.put("square_image", new TableInfo.Column("square_image", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeContentEntity.put("video_url", new TableInfo.Column("video_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeContentEntity.put("release_date", new TableInfo.Column("release_date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeContentEntity.put("featured_text", new TableInfo.Column("featured_text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeContentEntity.put("index", new TableInfo.Column("index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeContentEntity.put("category_id", new TableInfo.Column("category_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHomeContentEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHomeContentEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHomeContentEntity = new TableInfo("home_content_entity", _columnsHomeContentEntity, _foreignKeysHomeContentEntity, _indicesHomeContentEntity);
        final TableInfo _existingHomeContentEntity = TableInfo.read(db, "home_content_entity");
        if (!_infoHomeContentEntity.equals(_existingHomeContentEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "home_content_entity(com.fenlatro.torribex.data.source.local.entity.HomeContentEntity).\n"
                  + " Expected:\n" + _infoHomeContentEntity + "\n"
                  + " Found:\n" + _existingHomeContentEntity);
        }
        // content_id is the single key column. All three columns are NOT NULL, matching the CREATE
        // statement.
        final HashMap<String, TableInfo.Column> _columnsRecentSearches = new HashMap<String, TableInfo.Column>(3);
        _columnsRecentSearches.put("content_id", new TableInfo.Column("content_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentSearches.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentSearches.put("image", new TableInfo.Column("image", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecentSearches = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecentSearches = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecentSearches = new TableInfo("recent_searches", _columnsRecentSearches, _foreignKeysRecentSearches, _indicesRecentSearches);
        final TableInfo _existingRecentSearches = TableInfo.read(db, "recent_searches");
        if (!_infoRecentSearches.equals(_existingRecentSearches)) {
          return new RoomOpenHelper.ValidationResult(false, "recent_searches(com.fenlatro.torribex.data.source.local.entity.RecentSearches).\n"
                  + " Expected:\n" + _infoRecentSearches + "\n"
                  + " Found:\n" + _existingRecentSearches);
        }
        // genre and production_house are marked nullable (false), in line with their lack of NOT
        // NULL in createAllTables. Each of the other five columns is NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsDetailTable = new HashMap<String, TableInfo.Column>(7);
        _columnsDetailTable.put("content_id", new TableInfo.Column("content_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDetailTable.put("cast", new TableInfo.Column("cast", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDetailTable.put("director", new TableInfo.Column("director", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDetailTable.put("genre", new TableInfo.Column("genre", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDetailTable.put("production_house", new TableInfo.Column("production_house", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDetailTable.put("synopsis", new TableInfo.Column("synopsis", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDetailTable.put("track_restricted", new TableInfo.Column("track_restricted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDetailTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDetailTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDetailTable = new TableInfo("detail_table", _columnsDetailTable, _foreignKeysDetailTable, _indicesDetailTable);
        final TableInfo _existingDetailTable = TableInfo.read(db, "detail_table");
        if (!_infoDetailTable.equals(_existingDetailTable)) {
          return new RoomOpenHelper.ValidationResult(false, "detail_table(com.fenlatro.torribex.data.source.local.entity.DetailsEntity).\n"
                  + " Expected:\n" + _infoDetailTable + "\n"
                  + " Found:\n" + _existingDetailTable);
        }
        // Six required columns with content_id as the only key column.
        final HashMap<String, TableInfo.Column> _columnsMetaTable = new HashMap<String, TableInfo.Column>(6);
        _columnsMetaTable.put("content_id", new TableInfo.Column("content_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMetaTable.put("release_date", new TableInfo.Column("release_date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMetaTable.put("duration", new TableInfo.Column("duration", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMetaTable.put("mpaa_rating", new TableInfo.Column("mpaa_rating", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMetaTable.put("genre", new TableInfo.Column("genre", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMetaTable.put("user_rating", new TableInfo.Column("user_rating", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMetaTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMetaTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMetaTable = new TableInfo("meta_table", _columnsMetaTable, _foreignKeysMetaTable, _indicesMetaTable);
        final TableInfo _existingMetaTable = TableInfo.read(db, "meta_table");
        if (!_infoMetaTable.equals(_existingMetaTable)) {
          return new RoomOpenHelper.ValidationResult(false, "meta_table(com.fenlatro.torribex.data.source.local.entity.MetaEntity).\n"
                  + " Expected:\n" + _infoMetaTable + "\n"
                  + " Found:\n" + _existingMetaTable);
        }
        // content_id at position 1 and track_id at position 2 mirror PRIMARY KEY(content_id,
        // track_id). Reversing the order on only one side would cause a mismatch.
        final HashMap<String, TableInfo.Column> _columnsTracksTable = new HashMap<String, TableInfo.Column>(5);
        _columnsTracksTable.put("content_id", new TableInfo.Column("content_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTracksTable.put("track_id", new TableInfo.Column("track_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTracksTable.put("lang", new TableInfo.Column("lang", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTracksTable.put("langLabel", new TableInfo.Column("langLabel", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTracksTable.put("langValue", new TableInfo.Column("langValue", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTracksTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTracksTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTracksTable = new TableInfo("tracks_table", _columnsTracksTable, _foreignKeysTracksTable, _indicesTracksTable);
        final TableInfo _existingTracksTable = TableInfo.read(db, "tracks_table");
        if (!_infoTracksTable.equals(_existingTracksTable)) {
          return new RoomOpenHelper.ValidationResult(false, "tracks_table(com.fenlatro.torribex.data.source.local.entity.TracksEntity).\n"
                  + " Expected:\n" + _infoTracksTable + "\n"
                  + " Found:\n" + _existingTracksTable);
        }
        // sequence is listed as TEXT and video_id as the only key column. Changing either on only
        // one side fails the check.
        final HashMap<String, TableInfo.Column> _columnsVideoGalleryEntity = new HashMap<String, TableInfo.Column>(10);
        _columnsVideoGalleryEntity.put("video_id", new TableInfo.Column("video_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoGalleryEntity.put("content_id", new TableInfo.Column("content_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoGalleryEntity.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoGalleryEntity.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoGalleryEntity.put("duration", new TableInfo.Column("duration", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoGalleryEntity.put("thumbnail_url", new TableInfo.Column("thumbnail_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoGalleryEntity.put("media_url", new TableInfo.Column("media_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoGalleryEntity.put("language", new TableInfo.Column("language", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoGalleryEntity.put("sequence", new TableInfo.Column("sequence", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoGalleryEntity.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVideoGalleryEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVideoGalleryEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVideoGalleryEntity = new TableInfo("video_gallery_entity", _columnsVideoGalleryEntity, _foreignKeysVideoGalleryEntity, _indicesVideoGalleryEntity);
        final TableInfo _existingVideoGalleryEntity = TableInfo.read(db, "video_gallery_entity");
        if (!_infoVideoGalleryEntity.equals(_existingVideoGalleryEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "video_gallery_entity(com.fenlatro.torribex.data.source.local.entity.VideoGalleryEntity).\n"
                  + " Expected:\n" + _infoVideoGalleryEntity + "\n"
                  + " Found:\n" + _existingVideoGalleryEntity);
        }
        // distance, lat and lng are checked as REAL, so storing them with another affinity would
        // fail validation.
        final HashMap<String, TableInfo.Column> _columnsTheaterTable = new HashMap<String, TableInfo.Column>(6);
        _columnsTheaterTable.put("theater_id", new TableInfo.Column("theater_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTheaterTable.put("theater_name", new TableInfo.Column("theater_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTheaterTable.put("theater_address", new TableInfo.Column("theater_address", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTheaterTable.put("distance", new TableInfo.Column("distance", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTheaterTable.put("lat", new TableInfo.Column("lat", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTheaterTable.put("lng", new TableInfo.Column("lng", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTheaterTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTheaterTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTheaterTable = new TableInfo("theater_table", _columnsTheaterTable, _foreignKeysTheaterTable, _indicesTheaterTable);
        final TableInfo _existingTheaterTable = TableInfo.read(db, "theater_table");
        if (!_infoTheaterTable.equals(_existingTheaterTable)) {
          return new RoomOpenHelper.ValidationResult(false, "theater_table(com.fenlatro.torribex.data.source.local.entity.TheaterEntity).\n"
                  + " Expected:\n" + _infoTheaterTable + "\n"
                  + " Found:\n" + _existingTheaterTable);
        }
        // The key positions 1 to 4 follow the PRIMARY KEY order content_id, theater_id,
        // show_date_time, show_language. date, showtimes and showlanguages are at position 0,
        // outside the key.
        final HashMap<String, TableInfo.Column> _columnsShowtimesTable = new HashMap<String, TableInfo.Column>(9);
        _columnsShowtimesTable.put("content_id", new TableInfo.Column("content_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShowtimesTable.put("theater_id", new TableInfo.Column("theater_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShowtimesTable.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShowtimesTable.put("showtimes", new TableInfo.Column("showtimes", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShowtimesTable.put("showlanguages", new TableInfo.Column("showlanguages", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShowtimesTable.put("show_date_time", new TableInfo.Column("show_date_time", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShowtimesTable.put("showtime", new TableInfo.Column("showtime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShowtimesTable.put("show_date", new TableInfo.Column("show_date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShowtimesTable.put("show_language", new TableInfo.Column("show_language", "TEXT", true, 4, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysShowtimesTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesShowtimesTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoShowtimesTable = new TableInfo("showtimes_table", _columnsShowtimesTable, _foreignKeysShowtimesTable, _indicesShowtimesTable);
        final TableInfo _existingShowtimesTable = TableInfo.read(db, "showtimes_table");
        if (!_infoShowtimesTable.equals(_existingShowtimesTable)) {
          return new RoomOpenHelper.ValidationResult(false, "showtimes_table(com.fenlatro.torribex.data.source.local.entity.ShowtimesEntity).\n"
                  + " Expected:\n" + _infoShowtimesTable + "\n"
                  + " Found:\n" + _existingShowtimesTable);
        }
        // Twenty-seven columns. The type default is compared as the SQL text "'AUDIO'", quotes
        // included, the same literal that appears in createAllTables.
        final HashMap<String, TableInfo.Column> _columnsDownloadEntity = new HashMap<String, TableInfo.Column>(27);
        _columnsDownloadEntity.put("content_id", new TableInfo.Column("content_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadEntity.put("download_id", new TableInfo.Column("download_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadEntity.put("track_id", new TableInfo.Column("track_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadEntity.put("download_time", new TableInfo.Column("download_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadEntity.put("language_label", new TableInfo.Column("language_label", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadEntity.put("language", new TableInfo.Column("language", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadEntity.put("thumbnail", new TableInfo.Column("thumbnail", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadEntity.put("square_thumb_url", new TableInfo.Column("square_thumb_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadEntity.put("content_name", new TableInfo.Column("content_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadEntity.put("selected_date", new TableInfo.Column("selected_date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadEntity.put("selected_time", new TableInfo.Column("selected_time", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadEntity.put("show_time", new TableInfo.Column("show_time", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadEntity.put("show_lang", new TableInfo.Column("show_lang", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadEntity.put("theater_id", new TableInfo.Column("theater_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadEntity.put("theaterName", new TableInfo.Column("theaterName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadEntity.put("release_date", new TableInfo.Column("release_date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadEntity.put("is_theater", new TableInfo.Column("is_theater", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadEntity.put("content_year", new TableInfo.Column("content_year", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadEntity.put("content_duration", new TableInfo.Column("content_duration", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadEntity.put("mpa_rating", new TableInfo.Column("mpa_rating", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadEntity.put("checksum", new TableInfo.Column("checksum", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadEntity.put("cfi_languagues", new TableInfo.Column("cfi_languagues", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadEntity.put("movieIntervalTime", new TableInfo.Column("movieIntervalTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadEntity.put("lat", new TableInfo.Column("lat", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadEntity.put("lng", new TableInfo.Column("lng", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadEntity.put("function", new TableInfo.Column("function", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The only column in this table with a default, and the only REAL-free text column
        // carrying one.
        _columnsDownloadEntity.put("type", new TableInfo.Column("type", "TEXT", true, 0, "'AUDIO'", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDownloadEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDownloadEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDownloadEntity = new TableInfo("download_entity", _columnsDownloadEntity, _foreignKeysDownloadEntity, _indicesDownloadEntity);
        final TableInfo _existingDownloadEntity = TableInfo.read(db, "download_entity");
        if (!_infoDownloadEntity.equals(_existingDownloadEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "download_entity(com.fenlatro.torribex.data.source.local.entity.DownloadEntity).\n"
                  + " Expected:\n" + _infoDownloadEntity + "\n"
                  + " Found:\n" + _existingDownloadEntity);
        }
        // address is the key; latitude and longitude are required REAL columns.
        final HashMap<String, TableInfo.Column> _columnsRecentLocationSearch = new HashMap<String, TableInfo.Column>(3);
        _columnsRecentLocationSearch.put("address", new TableInfo.Column("address", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentLocationSearch.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentLocationSearch.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecentLocationSearch = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecentLocationSearch = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecentLocationSearch = new TableInfo("recent_location_search", _columnsRecentLocationSearch, _foreignKeysRecentLocationSearch, _indicesRecentLocationSearch);
        final TableInfo _existingRecentLocationSearch = TableInfo.read(db, "recent_location_search");
        if (!_infoRecentLocationSearch.equals(_existingRecentLocationSearch)) {
          return new RoomOpenHelper.ValidationResult(false, "recent_location_search(com.fenlatro.torribex.data.source.local.entity.RecentLocationSearchEntity).\n"
                  + " Expected:\n" + _infoRecentLocationSearch + "\n"
                  + " Found:\n" + _existingRecentLocationSearch);
        }
        // Twenty columns. The last five are marked nullable and the rest NOT NULL, matching the
        // CREATE statement column for column.
        final HashMap<String, TableInfo.Column> _columnsUserEntity = new HashMap<String, TableInfo.Column>(20);
        _columnsUserEntity.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntity.put("full_name", new TableInfo.Column("full_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntity.put("email", new TableInfo.Column("email", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntity.put("mobile", new TableInfo.Column("mobile", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntity.put("language", new TableInfo.Column("language", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntity.put("lat", new TableInfo.Column("lat", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntity.put("lng", new TableInfo.Column("lng", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntity.put("country", new TableInfo.Column("country", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntity.put("state", new TableInfo.Column("state", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntity.put("city", new TableInfo.Column("city", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntity.put("notification_permission", new TableInfo.Column("notification_permission", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntity.put("sms_permission", new TableInfo.Column("sms_permission", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntity.put("email_permission", new TableInfo.Column("email_permission", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntity.put("country_code", new TableInfo.Column("country_code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntity.put("req_type", new TableInfo.Column("req_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntity.put("profile_picture", new TableInfo.Column("profile_picture", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntity.put("preferred_language", new TableInfo.Column("preferred_language", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntity.put("dob", new TableInfo.Column("dob", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntity.put("gender", new TableInfo.Column("gender", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntity.put("profile_complete", new TableInfo.Column("profile_complete", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserEntity = new TableInfo("user_entity", _columnsUserEntity, _foreignKeysUserEntity, _indicesUserEntity);
        final TableInfo _existingUserEntity = TableInfo.read(db, "user_entity");
        if (!_infoUserEntity.equals(_existingUserEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "user_entity(com.fenlatro.torribex.data.source.local.entity.UserEntity).\n"
                  + " Expected:\n" + _infoUserEntity + "\n"
                  + " Found:\n" + _existingUserEntity);
        }
        // A two-column key/value table keyed by lang_key.
        final HashMap<String, TableInfo.Column> _columnsPreferredLanguage = new HashMap<String, TableInfo.Column>(2);
        _columnsPreferredLanguage.put("lang_key", new TableInfo.Column("lang_key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreferredLanguage.put("lang_value", new TableInfo.Column("lang_value", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPreferredLanguage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPreferredLanguage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPreferredLanguage = new TableInfo("preferred_language", _columnsPreferredLanguage, _foreignKeysPreferredLanguage, _indicesPreferredLanguage);
        final TableInfo _existingPreferredLanguage = TableInfo.read(db, "preferred_language");
        if (!_infoPreferredLanguage.equals(_existingPreferredLanguage)) {
          return new RoomOpenHelper.ValidationResult(false, "preferred_language(com.fenlatro.torribex.data.source.local.entity.PreferredLanguageEntity).\n"
                  + " Expected:\n" + _infoPreferredLanguage + "\n"
                  + " Found:\n" + _existingPreferredLanguage);
        }
        // sequence is INTEGER here. id, a TEXT column, is the only key column.
        final HashMap<String, TableInfo.Column> _columnsFaqEntity = new HashMap<String, TableInfo.Column>(6);
        _columnsFaqEntity.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFaqEntity.put("category_id", new TableInfo.Column("category_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFaqEntity.put("sequence", new TableInfo.Column("sequence", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFaqEntity.put("answer", new TableInfo.Column("answer", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFaqEntity.put("language", new TableInfo.Column("language", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFaqEntity.put("question", new TableInfo.Column("question", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFaqEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFaqEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFaqEntity = new TableInfo("faq_entity", _columnsFaqEntity, _foreignKeysFaqEntity, _indicesFaqEntity);
        final TableInfo _existingFaqEntity = TableInfo.read(db, "faq_entity");
        if (!_infoFaqEntity.equals(_existingFaqEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "faq_entity(com.fenlatro.torribex.data.source.local.entity.FaqEntity).\n"
                  + " Expected:\n" + _infoFaqEntity + "\n"
                  + " Found:\n" + _existingFaqEntity);
        }
        // id is at key position 1. The five settings are required INTEGER columns.
        final HashMap<String, TableInfo.Column> _columnsConfigEntity = new HashMap<String, TableInfo.Column>(6);
        _columnsConfigEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigEntity.put("geo_fence_delete_time", new TableInfo.Column("geo_fence_delete_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigEntity.put("geofence_pause_time", new TableInfo.Column("geofence_pause_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigEntity.put("geofence_start_distance", new TableInfo.Column("geofence_start_distance", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigEntity.put("anytime_ttl", new TableInfo.Column("anytime_ttl", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigEntity.put("showtime_ttl", new TableInfo.Column("showtime_ttl", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysConfigEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesConfigEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoConfigEntity = new TableInfo("config_entity", _columnsConfigEntity, _foreignKeysConfigEntity, _indicesConfigEntity);
        final TableInfo _existingConfigEntity = TableInfo.read(db, "config_entity");
        if (!_infoConfigEntity.equals(_existingConfigEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "config_entity(com.fenlatro.torribex.data.source.local.entity.ConfigEntity).\n"
                  + " Expected:\n" + _infoConfigEntity + "\n"
                  + " Found:\n" + _existingConfigEntity);
        }
        // time is the key column at position 1; type is a required INTEGER, and the remaining
        // columns are TEXT.
        final HashMap<String, TableInfo.Column> _columnsAppLogs = new HashMap<String, TableInfo.Column>(6);
        _columnsAppLogs.put("time", new TableInfo.Column("time", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppLogs.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppLogs.put("lat", new TableInfo.Column("lat", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppLogs.put("lng", new TableInfo.Column("lng", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppLogs.put("toffset", new TableInfo.Column("toffset", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppLogs.put("params", new TableInfo.Column("params", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAppLogs = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAppLogs = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAppLogs = new TableInfo("app_logs", _columnsAppLogs, _foreignKeysAppLogs, _indicesAppLogs);
        final TableInfo _existingAppLogs = TableInfo.read(db, "app_logs");
        if (!_infoAppLogs.equals(_existingAppLogs)) {
          return new RoomOpenHelper.ValidationResult(false, "app_logs(com.fenlatro.torribex.data.source.local.entity.LogsEntity).\n"
                  + " Expected:\n" + _infoAppLogs + "\n"
                  + " Found:\n" + _existingAppLogs);
        }
        // id is the key; content_id, start and end are required.
        final HashMap<String, TableInfo.Column> _columnsDeadZonesEntity = new HashMap<String, TableInfo.Column>(4);
        _columnsDeadZonesEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeadZonesEntity.put("content_id", new TableInfo.Column("content_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeadZonesEntity.put("start", new TableInfo.Column("start", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeadZonesEntity.put("end", new TableInfo.Column("end", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDeadZonesEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDeadZonesEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDeadZonesEntity = new TableInfo("dead_zones_entity", _columnsDeadZonesEntity, _foreignKeysDeadZonesEntity, _indicesDeadZonesEntity);
        final TableInfo _existingDeadZonesEntity = TableInfo.read(db, "dead_zones_entity");
        if (!_infoDeadZonesEntity.equals(_existingDeadZonesEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "dead_zones_entity(com.fenlatro.torribex.data.source.local.entity.DeadZoneEntity).\n"
                  + " Expected:\n" + _infoDeadZonesEntity + "\n"
                  + " Found:\n" + _existingDeadZonesEntity);
        }
        // Defaults are given as their SQL text: "''" for name, "'POSTER'" for type and
        // "2147483647" for position. Each must read back in the same text that createAllTables
        // used.
        final HashMap<String, TableInfo.Column> _columnsCategories = new HashMap<String, TableInfo.Column>(4);
        _columnsCategories.put("categoryId", new TableInfo.Column("categoryId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategories.put("name", new TableInfo.Column("name", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsCategories.put("type", new TableInfo.Column("type", "TEXT", true, 0, "'POSTER'", TableInfo.CREATED_FROM_ENTITY));
        _columnsCategories.put("position", new TableInfo.Column("position", "INTEGER", true, 0, "2147483647", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCategories = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCategories = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCategories = new TableInfo("categories", _columnsCategories, _foreignKeysCategories, _indicesCategories);
        final TableInfo _existingCategories = TableInfo.read(db, "categories");
        if (!_infoCategories.equals(_existingCategories)) {
          return new RoomOpenHelper.ValidationResult(false, "categories(com.fenlatro.torribex.data.source.local.entity.latest.CategoryEntity).\n"
                  + " Expected:\n" + _infoCategories + "\n"
                  + " Found:\n" + _existingCategories);
        }
        // Fifteen columns. track_restricted is nullable with default "0", while is_premium,
        // product_id and sync_media_type are NOT NULL with defaults.
        final HashMap<String, TableInfo.Column> _columnsMovies = new HashMap<String, TableInfo.Column>(15);
        _columnsMovies.put("movieId", new TableInfo.Column("movieId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovies.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovies.put("is_premium", new TableInfo.Column("is_premium", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsMovies.put("product_id", new TableInfo.Column("product_id", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsMovies.put("thumbnail", new TableInfo.Column("thumbnail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovies.put("release_date", new TableInfo.Column("release_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovies.put("duration", new TableInfo.Column("duration", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovies.put("maturity_rating", new TableInfo.Column("maturity_rating", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovies.put("genres", new TableInfo.Column("genres", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovies.put("user_rating", new TableInfo.Column("user_rating", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovies.put("square_image", new TableInfo.Column("square_image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovies.put("video_url", new TableInfo.Column("video_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovies.put("featured_text", new TableInfo.Column("featured_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovies.put("track_restricted", new TableInfo.Column("track_restricted", "INTEGER", false, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsMovies.put("sync_media_type", new TableInfo.Column("sync_media_type", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMovies = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMovies = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMovies = new TableInfo("movies", _columnsMovies, _foreignKeysMovies, _indicesMovies);
        final TableInfo _existingMovies = TableInfo.read(db, "movies");
        if (!_infoMovies.equals(_existingMovies)) {
          return new RoomOpenHelper.ValidationResult(false, "movies(com.fenlatro.torribex.data.source.local.entity.latest.MovieEntity).\n"
                  + " Expected:\n" + _infoMovies + "\n"
                  + " Found:\n" + _existingMovies);
        }
        // The composite key puts categoryId at position 1 and movieId at position 2, with seq
        // outside the key.
        final HashMap<String, TableInfo.Column> _columnsCategoryMovieCrossRef = new HashMap<String, TableInfo.Column>(3);
        _columnsCategoryMovieCrossRef.put("categoryId", new TableInfo.Column("categoryId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategoryMovieCrossRef.put("movieId", new TableInfo.Column("movieId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategoryMovieCrossRef.put("seq", new TableInfo.Column("seq", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Both foreign keys record NO ACTION for update and delete, and map one local column to
        // the same-named column in the parent.
        final HashSet<TableInfo.ForeignKey> _foreignKeysCategoryMovieCrossRef = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysCategoryMovieCrossRef.add(new TableInfo.ForeignKey("categories", "NO ACTION", "NO ACTION", Arrays.asList("categoryId"), Arrays.asList("categoryId")));
        _foreignKeysCategoryMovieCrossRef.add(new TableInfo.ForeignKey("movies", "NO ACTION", "NO ACTION", Arrays.asList("movieId"), Arrays.asList("movieId")));
        // Two non-unique ascending indices, named exactly as in the CREATE INDEX statements. A
        // rename on either side fails validation.
        final HashSet<TableInfo.Index> _indicesCategoryMovieCrossRef = new HashSet<TableInfo.Index>(2);
        _indicesCategoryMovieCrossRef.add(new TableInfo.Index("index_category_movie_cross_ref_categoryId", false, Arrays.asList("categoryId"), Arrays.asList("ASC")));
        _indicesCategoryMovieCrossRef.add(new TableInfo.Index("index_category_movie_cross_ref_movieId", false, Arrays.asList("movieId"), Arrays.asList("ASC")));
        final TableInfo _infoCategoryMovieCrossRef = new TableInfo("category_movie_cross_ref", _columnsCategoryMovieCrossRef, _foreignKeysCategoryMovieCrossRef, _indicesCategoryMovieCrossRef);
        final TableInfo _existingCategoryMovieCrossRef = TableInfo.read(db, "category_movie_cross_ref");
        if (!_infoCategoryMovieCrossRef.equals(_existingCategoryMovieCrossRef)) {
          return new RoomOpenHelper.ValidationResult(false, "category_movie_cross_ref(com.fenlatro.torribex.data.source.local.entity.latest.CategoryMovieCrossRef).\n"
                  + " Expected:\n" + _infoCategoryMovieCrossRef + "\n"
                  + " Found:\n" + _existingCategoryMovieCrossRef);
        }
        // Four key columns in the order movie_id, theater_id, show_date_time, show_language.
        final HashMap<String, TableInfo.Column> _columnsShowtimes = new HashMap<String, TableInfo.Column>(6);
        _columnsShowtimes.put("movie_id", new TableInfo.Column("movie_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShowtimes.put("theater_id", new TableInfo.Column("theater_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShowtimes.put("show_date_time", new TableInfo.Column("show_date_time", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShowtimes.put("show_date", new TableInfo.Column("show_date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShowtimes.put("showtime", new TableInfo.Column("showtime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShowtimes.put("show_language", new TableInfo.Column("show_language", "TEXT", true, 4, null, TableInfo.CREATED_FROM_ENTITY));
        // The one foreign key ties theater_id to theaters, and the one index covers theater_id.
        // movie_id has neither.
        final HashSet<TableInfo.ForeignKey> _foreignKeysShowtimes = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysShowtimes.add(new TableInfo.ForeignKey("theaters", "NO ACTION", "NO ACTION", Arrays.asList("theater_id"), Arrays.asList("theater_id")));
        final HashSet<TableInfo.Index> _indicesShowtimes = new HashSet<TableInfo.Index>(1);
        _indicesShowtimes.add(new TableInfo.Index("index_showtimes_theater_id", false, Arrays.asList("theater_id"), Arrays.asList("ASC")));
        final TableInfo _infoShowtimes = new TableInfo("showtimes", _columnsShowtimes, _foreignKeysShowtimes, _indicesShowtimes);
        final TableInfo _existingShowtimes = TableInfo.read(db, "showtimes");
        if (!_infoShowtimes.equals(_existingShowtimes)) {
          return new RoomOpenHelper.ValidationResult(false, "showtimes(com.fenlatro.torribex.data.source.local.entity.latest.ShowtimeEntity).\n"
                  + " Expected:\n" + _infoShowtimes + "\n"
                  + " Found:\n" + _existingShowtimes);
        }
        // Every non-key column is NOT NULL with a default: '' for the text columns and 0.0 for the
        // REAL ones.
        final HashMap<String, TableInfo.Column> _columnsTheaters = new HashMap<String, TableInfo.Column>(6);
        _columnsTheaters.put("theater_id", new TableInfo.Column("theater_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTheaters.put("name", new TableInfo.Column("name", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsTheaters.put("address", new TableInfo.Column("address", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsTheaters.put("distance", new TableInfo.Column("distance", "REAL", true, 0, "0.0", TableInfo.CREATED_FROM_ENTITY));
        _columnsTheaters.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, "0.0", TableInfo.CREATED_FROM_ENTITY));
        _columnsTheaters.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, "0.0", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTheaters = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTheaters = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTheaters = new TableInfo("theaters", _columnsTheaters, _foreignKeysTheaters, _indicesTheaters);
        final TableInfo _existingTheaters = TableInfo.read(db, "theaters");
        if (!_infoTheaters.equals(_existingTheaters)) {
          return new RoomOpenHelper.ValidationResult(false, "theaters(com.fenlatro.torribex.data.source.local.entity.latest.TheatreEntity).\n"
                  + " Expected:\n" + _infoTheaters + "\n"
                  + " Found:\n" + _existingTheaters);
        }
        // media_url is the only key column. video_id is at position 0, nullable, with default
        // "'-1'", and seq defaults to "2147483647".
        final HashMap<String, TableInfo.Column> _columnsVideos = new HashMap<String, TableInfo.Column>(9);
        _columnsVideos.put("video_id", new TableInfo.Column("video_id", "TEXT", false, 0, "'-1'", TableInfo.CREATED_FROM_ENTITY));
        _columnsVideos.put("movie_id", new TableInfo.Column("movie_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideos.put("title", new TableInfo.Column("title", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsVideos.put("description", new TableInfo.Column("description", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsVideos.put("duration", new TableInfo.Column("duration", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsVideos.put("thumbnail_url", new TableInfo.Column("thumbnail_url", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsVideos.put("media_url", new TableInfo.Column("media_url", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideos.put("language", new TableInfo.Column("language", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsVideos.put("seq", new TableInfo.Column("seq", "INTEGER", false, 0, "2147483647", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVideos = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVideos = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVideos = new TableInfo("videos", _columnsVideos, _foreignKeysVideos, _indicesVideos);
        final TableInfo _existingVideos = TableInfo.read(db, "videos");
        if (!_infoVideos.equals(_existingVideos)) {
          return new RoomOpenHelper.ValidationResult(false, "videos(com.fenlatro.torribex.data.source.local.entity.latest.VideoEntity).\n"
                  + " Expected:\n" + _infoVideos + "\n"
                  + " Found:\n" + _existingVideos);
        }
        // key sits at position 1 and movie_id at position 2, matching PRIMARY KEY(`key`,
        // `movie_id`) rather than the order the columns are declared in.
        final HashMap<String, TableInfo.Column> _columnsMovieMetaTable = new HashMap<String, TableInfo.Column>(4);
        _columnsMovieMetaTable.put("movie_id", new TableInfo.Column("movie_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovieMetaTable.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovieMetaTable.put("value", new TableInfo.Column("value", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsMovieMetaTable.put("seq", new TableInfo.Column("seq", "INTEGER", true, 0, "2147483647", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMovieMetaTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMovieMetaTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMovieMetaTable = new TableInfo("movie_meta_table", _columnsMovieMetaTable, _foreignKeysMovieMetaTable, _indicesMovieMetaTable);
        final TableInfo _existingMovieMetaTable = TableInfo.read(db, "movie_meta_table");
        if (!_infoMovieMetaTable.equals(_existingMovieMetaTable)) {
          return new RoomOpenHelper.ValidationResult(false, "movie_meta_table(com.fenlatro.torribex.data.source.local.entity.latest.MovieMetadataEntity).\n"
                  + " Expected:\n" + _infoMovieMetaTable + "\n"
                  + " Found:\n" + _existingMovieMetaTable);
        }
        // Only movie_id and track_id are required; the three language columns are nullable.
        final HashMap<String, TableInfo.Column> _columnsMovieTrack = new HashMap<String, TableInfo.Column>(5);
        _columnsMovieTrack.put("movie_id", new TableInfo.Column("movie_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovieTrack.put("track_id", new TableInfo.Column("track_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovieTrack.put("langKey", new TableInfo.Column("langKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovieTrack.put("lang_label", new TableInfo.Column("lang_label", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovieTrack.put("lang_value", new TableInfo.Column("lang_value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMovieTrack = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMovieTrack = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMovieTrack = new TableInfo("movie_track", _columnsMovieTrack, _foreignKeysMovieTrack, _indicesMovieTrack);
        final TableInfo _existingMovieTrack = TableInfo.read(db, "movie_track");
        if (!_infoMovieTrack.equals(_existingMovieTrack)) {
          return new RoomOpenHelper.ValidationResult(false, "movie_track(com.fenlatro.torribex.data.source.local.entity.latest.MovieTrackEntity).\n"
                  + " Expected:\n" + _infoMovieTrack + "\n"
                  + " Found:\n" + _existingMovieTrack);
        }
        // movie_id is the key; product_id and purchaseStatus are required.
        final HashMap<String, TableInfo.Column> _columnsMoviePurchase = new HashMap<String, TableInfo.Column>(3);
        _columnsMoviePurchase.put("movie_id", new TableInfo.Column("movie_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMoviePurchase.put("product_id", new TableInfo.Column("product_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMoviePurchase.put("purchaseStatus", new TableInfo.Column("purchaseStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMoviePurchase = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMoviePurchase = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMoviePurchase = new TableInfo("movie_purchase", _columnsMoviePurchase, _foreignKeysMoviePurchase, _indicesMoviePurchase);
        final TableInfo _existingMoviePurchase = TableInfo.read(db, "movie_purchase");
        if (!_infoMoviePurchase.equals(_existingMoviePurchase)) {
          return new RoomOpenHelper.ValidationResult(false, "movie_purchase(com.fenlatro.torribex.data.source.local.entity.latest.MoviePurchaseEntity).\n"
                  + " Expected:\n" + _infoMoviePurchase + "\n"
                  + " Found:\n" + _existingMoviePurchase);
        }
        // movie_id is the key; product_id and purchase_token are required.
        final HashMap<String, TableInfo.Column> _columnsMoviePurchaseAcknowledgment = new HashMap<String, TableInfo.Column>(3);
        _columnsMoviePurchaseAcknowledgment.put("movie_id", new TableInfo.Column("movie_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMoviePurchaseAcknowledgment.put("product_id", new TableInfo.Column("product_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMoviePurchaseAcknowledgment.put("purchase_token", new TableInfo.Column("purchase_token", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMoviePurchaseAcknowledgment = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMoviePurchaseAcknowledgment = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMoviePurchaseAcknowledgment = new TableInfo("movie_purchase_acknowledgment", _columnsMoviePurchaseAcknowledgment, _foreignKeysMoviePurchaseAcknowledgment, _indicesMoviePurchaseAcknowledgment);
        final TableInfo _existingMoviePurchaseAcknowledgment = TableInfo.read(db, "movie_purchase_acknowledgment");
        if (!_infoMoviePurchaseAcknowledgment.equals(_existingMoviePurchaseAcknowledgment)) {
          return new RoomOpenHelper.ValidationResult(false, "movie_purchase_acknowledgment(com.fenlatro.torribex.data.source.local.entity.latest.PurchaseAcknowledgmentEntity).\n"
                  + " Expected:\n" + _infoMoviePurchaseAcknowledgment + "\n"
                  + " Found:\n" + _existingMoviePurchaseAcknowledgment);
        }
        // platformPurchaseId is the key, and the five other columns are all NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsGooglePlayPurchases = new HashMap<String, TableInfo.Column>(6);
        _columnsGooglePlayPurchases.put("platformPurchaseId", new TableInfo.Column("platformPurchaseId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGooglePlayPurchases.put("platformAccountId", new TableInfo.Column("platformAccountId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGooglePlayPurchases.put("productId", new TableInfo.Column("productId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGooglePlayPurchases.put("purchaseTime", new TableInfo.Column("purchaseTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGooglePlayPurchases.put("purchaseState", new TableInfo.Column("purchaseState", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGooglePlayPurchases.put("isAcknowledged", new TableInfo.Column("isAcknowledged", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGooglePlayPurchases = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGooglePlayPurchases = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGooglePlayPurchases = new TableInfo("google_play_purchases", _columnsGooglePlayPurchases, _foreignKeysGooglePlayPurchases, _indicesGooglePlayPurchases);
        final TableInfo _existingGooglePlayPurchases = TableInfo.read(db, "google_play_purchases");
        if (!_infoGooglePlayPurchases.equals(_existingGooglePlayPurchases)) {
          return new RoomOpenHelper.ValidationResult(false, "google_play_purchases(com.fenlatro.torribex.data.source.local.entity.latest.GooglePlayPurchasesEntity).\n"
                  + " Expected:\n" + _infoGooglePlayPurchases + "\n"
                  + " Found:\n" + _existingGooglePlayPurchases);
        }
        // Same layout as movie_track, checked separately because it is a different table.
        final HashMap<String, TableInfo.Column> _columnsMovieSrt = new HashMap<String, TableInfo.Column>(5);
        _columnsMovieSrt.put("movie_id", new TableInfo.Column("movie_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovieSrt.put("track_id", new TableInfo.Column("track_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovieSrt.put("langKey", new TableInfo.Column("langKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovieSrt.put("lang_label", new TableInfo.Column("lang_label", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovieSrt.put("lang_value", new TableInfo.Column("lang_value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMovieSrt = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMovieSrt = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMovieSrt = new TableInfo("movie_srt", _columnsMovieSrt, _foreignKeysMovieSrt, _indicesMovieSrt);
        final TableInfo _existingMovieSrt = TableInfo.read(db, "movie_srt");
        if (!_infoMovieSrt.equals(_existingMovieSrt)) {
          return new RoomOpenHelper.ValidationResult(false, "movie_srt(com.fenlatro.torribex.data.source.local.entity.latest.MovieSrtEntity).\n"
                  + " Expected:\n" + _infoMovieSrt + "\n"
                  + " Found:\n" + _existingMovieSrt);
        }
        // movie_id and track_id form the key at positions 1 and 2; the three settings are required
        // INTEGER columns.
        final HashMap<String, TableInfo.Column> _columnsSyncConfig = new HashMap<String, TableInfo.Column>(5);
        _columnsSyncConfig.put("movie_id", new TableInfo.Column("movie_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncConfig.put("track_id", new TableInfo.Column("track_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncConfig.put("is_background_sync_enabled", new TableInfo.Column("is_background_sync_enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncConfig.put("attempts", new TableInfo.Column("attempts", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncConfig.put("retry_period_in_secs", new TableInfo.Column("retry_period_in_secs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSyncConfig = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSyncConfig = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSyncConfig = new TableInfo("sync_config", _columnsSyncConfig, _foreignKeysSyncConfig, _indicesSyncConfig);
        final TableInfo _existingSyncConfig = TableInfo.read(db, "sync_config");
        if (!_infoSyncConfig.equals(_existingSyncConfig)) {
          return new RoomOpenHelper.ValidationResult(false, "sync_config(com.fenlatro.torribex.data.source.local.entity.latest.SyncConfigEntity).\n"
                  + " Expected:\n" + _infoSyncConfig + "\n"
                  + " Found:\n" + _existingSyncConfig);
        }
        // Reached only when all thirty tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "e90abc59ef7c31fe8636971fbc0a593b", "4931ecc0274ff1a3fdce3e10ad82876c");
    // configuration.name may be null, and SQLite open helpers treat a null name as an in-memory
    // database. The callback built above is what gives the helper its create, upgrade and open
    // behaviour.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the builder, so a custom one set there replaces the framework-backed
    // default.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Tells Room which tables to watch, so that observable queries rerun after writes to them.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Empty because no content table here maps to a full-text-search shadow table.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    // Empty because the database defines no views.
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Lists all thirty tables. A table left off this list would not notify observers of changes to
    // it. room_master_table is not tracked.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "categories_entity","home_content_entity","recent_searches","detail_table","meta_table","tracks_table","video_gallery_entity","theater_table","showtimes_table","download_entity","recent_location_search","user_entity","preferred_language","faq_entity","config_entity","app_logs","dead_zones_entity","categories","movies","category_movie_cross_ref","showtimes","theaters","videos","movie_meta_table","movie_track","movie_purchase","movie_purchase_acknowledgment","google_play_purchases","movie_srt","sync_config");
  }

  // Empties every table while keeping the schema.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // On API 21 and above, foreign-key checks are deferred inside the transaction. Below that,
    // enforcement is switched off instead.
    final boolean _supportsDeferForeignKeys = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        // Must run before beginTransaction, because SQLite ignores changes to foreign_keys made
        // inside a transaction.
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      // All thirty deletes share one transaction, so either every table is emptied or, on failure,
      // none is.
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        // Checks are postponed to commit, when both sides of each link are empty, so the deletes
        // can run in any order. SQLite resets this setting when the transaction ends.
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      _db.execSQL("DELETE FROM `categories_entity`");
      _db.execSQL("DELETE FROM `home_content_entity`");
      _db.execSQL("DELETE FROM `recent_searches`");
      _db.execSQL("DELETE FROM `detail_table`");
      _db.execSQL("DELETE FROM `meta_table`");
      _db.execSQL("DELETE FROM `tracks_table`");
      _db.execSQL("DELETE FROM `video_gallery_entity`");
      _db.execSQL("DELETE FROM `theater_table`");
      _db.execSQL("DELETE FROM `showtimes_table`");
      _db.execSQL("DELETE FROM `download_entity`");
      _db.execSQL("DELETE FROM `recent_location_search`");
      _db.execSQL("DELETE FROM `user_entity`");
      _db.execSQL("DELETE FROM `preferred_language`");
      _db.execSQL("DELETE FROM `faq_entity`");
      _db.execSQL("DELETE FROM `config_entity`");
      _db.execSQL("DELETE FROM `app_logs`");
      _db.execSQL("DELETE FROM `dead_zones_entity`");
      // Link rows go before categories and movies, and showtimes (at 778) before theaters. Child
      // rows are cleared ahead of their parents, which also keeps the order valid where checks are
      // not deferred.
      _db.execSQL("DELETE FROM `category_movie_cross_ref`");
      _db.execSQL("DELETE FROM `categories`");
      _db.execSQL("DELETE FROM `movies`");
      _db.execSQL("DELETE FROM `showtimes`");
      _db.execSQL("DELETE FROM `theaters`");
      _db.execSQL("DELETE FROM `videos`");
      _db.execSQL("DELETE FROM `movie_meta_table`");
      _db.execSQL("DELETE FROM `movie_track`");
      _db.execSQL("DELETE FROM `movie_purchase`");
      _db.execSQL("DELETE FROM `movie_purchase_acknowledgment`");
      _db.execSQL("DELETE FROM `google_play_purchases`");
      _db.execSQL("DELETE FROM `movie_srt`");
      _db.execSQL("DELETE FROM `sync_config`");
      // Without this mark, endTransaction rolls back and every table keeps its rows.
      super.setTransactionSuccessful();
    } finally {
      // Runs even if a delete throws, and commits or rolls back depending on whether
      // setTransactionSuccessful was reached.
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        // Turns enforcement back on for the pre-21 path, after the transaction has closed.
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // A full checkpoint copies the write-ahead log into the main file. query returns a cursor,
      // which is closed straight away.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM fails inside a transaction, so it is skipped when the caller holds an outer one.
      // Otherwise it rebuilds the file to give back the freed space.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Returns no automatic migrations, so version changes rely only on the migrations and fallback
  // set on the builder.
  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return new ArrayList<Migration>();
  }

  // No automatic-migration spec classes are needed, which matches the empty list above.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  // Maps each DAO interface to the type-converter classes its implementation reports. Room uses
  // this map to check that converters passed to the builder are there.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Holds one entry for each of the fourteen DAO interfaces this class returns.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(DbDao.class, DbDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MovieDao.class, MovieDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SyncConfigDao.class, SyncConfigDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CategoryDao.class, CategoryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MovieMetaDao.class, MovieMetaDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(VideoDao.class, VideoDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TheaterDao.class, TheaterDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ShowtimeDao.class, ShowtimeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CategoryMovieCrossRefDao.class, CategoryMovieCrossRefDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MovieTrackDao.class, MovieTrackDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MoviePurchaseDao.class, MoviePurchaseDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(GooglePlayPurchasesDao.class, GooglePlayPurchasesDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PurchaseAcknowledgmentDao.class, PurchaseAcknowledgmentDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MovieSrtDao.class, MovieSrtDao_Impl.getRequiredConverters());
    // Returns a new map on each call.
    return _typeConvertersMap;
  }

  // Double-checked lazy creation. If threads A and B both read null, A takes the lock and builds a
  // DbDao_Impl, while B waits. B then sees the field set inside the lock and returns A's object,
  // so only one instance is ever made.
  @Override
  public DbDao getDao() {
    if (_dbDao != null) {
      return _dbDao;
    } else {
      // The lock is this database object, shared by all fourteen getters in this class, so a first
      // call to one getter briefly blocks first calls to the others.
      synchronized(this) {
        if(_dbDao == null) {
          _dbDao = new DbDao_Impl(this);
        }
        return _dbDao;
      }
    }
  }

  // Same lazy pattern. Later calls return the cached field without locking.
  @Override
  public CategoryDao categoryDao() {
    if (_categoryDao != null) {
      return _categoryDao;
    } else {
      synchronized(this) {
        if(_categoryDao == null) {
          _categoryDao = new CategoryDao_Impl(this);
        }
        return _categoryDao;
      }
    }
  }

  // The interface method is categoryMovieDao, but the object built is a
  // CategoryMovieCrossRefDao_Impl held in _categoryMovieCrossRefDao.
  @Override
  public CategoryMovieCrossRefDao categoryMovieDao() {
    if (_categoryMovieCrossRefDao != null) {
      return _categoryMovieCrossRefDao;
    } else {
      synchronized(this) {
        if(_categoryMovieCrossRefDao == null) {
          _categoryMovieCrossRefDao = new CategoryMovieCrossRefDao_Impl(this);
        }
        return _categoryMovieCrossRefDao;
      }
    }
  }

  // Same lazy pattern for MovieDao_Impl, built with this database instance.
  @Override
  public MovieDao movieDao() {
    if (_movieDao != null) {
      return _movieDao;
    } else {
      synchronized(this) {
        if(_movieDao == null) {
          _movieDao = new MovieDao_Impl(this);
        }
        return _movieDao;
      }
    }
  }

  // Builds MoviePurchaseDao_Impl once, under the shared lock.
  @Override
  public MoviePurchaseDao moviePurchaseDao() {
    if (_moviePurchaseDao != null) {
      return _moviePurchaseDao;
    } else {
      synchronized(this) {
        if(_moviePurchaseDao == null) {
          _moviePurchaseDao = new MoviePurchaseDao_Impl(this);
        }
        return _moviePurchaseDao;
      }
    }
  }

  // Builds MovieTrackDao_Impl once, under the shared lock.
  @Override
  public MovieTrackDao movieTrackDao() {
    if (_movieTrackDao != null) {
      return _movieTrackDao;
    } else {
      synchronized(this) {
        if(_movieTrackDao == null) {
          _movieTrackDao = new MovieTrackDao_Impl(this);
        }
        return _movieTrackDao;
      }
    }
  }

  // Builds MovieMetaDao_Impl once, under the shared lock.
  @Override
  public MovieMetaDao movieMetaDao() {
    if (_movieMetaDao != null) {
      return _movieMetaDao;
    } else {
      synchronized(this) {
        if(_movieMetaDao == null) {
          _movieMetaDao = new MovieMetaDao_Impl(this);
        }
        return _movieMetaDao;
      }
    }
  }

  // Builds VideoDao_Impl once, under the shared lock.
  @Override
  public VideoDao videoDao() {
    if (_videoDao != null) {
      return _videoDao;
    } else {
      synchronized(this) {
        if(_videoDao == null) {
          _videoDao = new VideoDao_Impl(this);
        }
        return _videoDao;
      }
    }
  }

  // Builds TheaterDao_Impl once, under the shared lock.
  @Override
  public TheaterDao theaterDao() {
    if (_theaterDao != null) {
      return _theaterDao;
    } else {
      synchronized(this) {
        if(_theaterDao == null) {
          _theaterDao = new TheaterDao_Impl(this);
        }
        return _theaterDao;
      }
    }
  }

  // Builds ShowtimeDao_Impl once, under the shared lock.
  @Override
  public ShowtimeDao showtimeDao() {
    if (_showtimeDao != null) {
      return _showtimeDao;
    } else {
      synchronized(this) {
        if(_showtimeDao == null) {
          _showtimeDao = new ShowtimeDao_Impl(this);
        }
        return _showtimeDao;
      }
    }
  }

  // The method is named moviePurchaseAcknowledgmentDao but returns the object cached in
  // _purchaseAcknowledgmentDao.
  @Override
  public PurchaseAcknowledgmentDao moviePurchaseAcknowledgmentDao() {
    if (_purchaseAcknowledgmentDao != null) {
      return _purchaseAcknowledgmentDao;
    } else {
      synchronized(this) {
        if(_purchaseAcknowledgmentDao == null) {
          _purchaseAcknowledgmentDao = new PurchaseAcknowledgmentDao_Impl(this);
        }
        return _purchaseAcknowledgmentDao;
      }
    }
  }

  // Builds GooglePlayPurchasesDao_Impl once, under the shared lock.
  @Override
  public GooglePlayPurchasesDao googlePlayPurchasesDao() {
    if (_googlePlayPurchasesDao != null) {
      return _googlePlayPurchasesDao;
    } else {
      synchronized(this) {
        if(_googlePlayPurchasesDao == null) {
          _googlePlayPurchasesDao = new GooglePlayPurchasesDao_Impl(this);
        }
        return _googlePlayPurchasesDao;
      }
    }
  }

  // Builds MovieSrtDao_Impl once, under the shared lock.
  @Override
  public MovieSrtDao movieSrtDao() {
    if (_movieSrtDao != null) {
      return _movieSrtDao;
    } else {
      synchronized(this) {
        if(_movieSrtDao == null) {
          _movieSrtDao = new MovieSrtDao_Impl(this);
        }
        return _movieSrtDao;
      }
    }
  }

  // Builds SyncConfigDao_Impl once, under the shared lock.
  @Override
  public SyncConfigDao syncConfigDao() {
    if (_syncConfigDao != null) {
      return _syncConfigDao;
    } else {
      // Re-reading the field inside the lock stops a second thread that also saw null from
      // building a second instance.
      synchronized(this) {
        if(_syncConfigDao == null) {
          _syncConfigDao = new SyncConfigDao_Impl(this);
        }
        return _syncConfigDao;
      }
    }
  }
}
