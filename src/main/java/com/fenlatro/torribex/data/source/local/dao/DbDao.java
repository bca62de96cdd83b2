/*
 * Declares Room queries, inserts, updates and deletes over the local tables: user, config, home
 * content, categories, metadata, details, downloads, tracks, logs, searches, languages, showtimes,
 * theaters, video gallery, FAQ and dead zones. Room generates the implementation from the
 * annotations. Each method is a Kotlin suspend function, so its result arrives through the
 * Continuation and the returned Object is either that result or the suspension marker. Most
 * inserts use onConflict = 1, Room's REPLACE, so a row whose primary key already exists is removed
 * and rewritten. Single-row queries yield the first matching row, or null when none match.
 */
package com.fenlatro.torribex.data.source.local.dao;

import kotlin.coroutines.Continuation;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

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

import java.util.List;

import kotlin.Unit;

@Dao
public interface DbDao {
    /**
     * Reads the whole table but returns one entity, so if several user rows exist only the first
     * one Room reads is returned.
     */
    @Query("SELECT * FROM user_entity")
    Object getUser(Continuation<? super UserEntity> continuation);

    /**
     * REPLACE only overwrites a row with the same primary key; a user with a different key becomes
     * a second row, which getUser may not return.
     */
    @Insert(onConflict = 1)
    Object insertUser(UserEntity userEntity, Continuation<? super Unit> continuation);

    /**
     * Matches on the primary key; if no row has that key nothing changes, unlike insertUser, which
     * would add it.
     */
    @Update
    Object updateUser(UserEntity userEntity, Continuation<? super Unit> continuation);

    @Query("DELETE FROM user_entity")
    Object deleteUser(Continuation<? super Unit> continuation);

    @Query("SELECT * FROM HOME_CONTENT_ENTITY")
    Object getAllHomeContent(Continuation<? super List<HomeContentEntity>> continuation);

    /**
     * A list insert runs in one transaction, so one failing row leaves none of the list stored.
     */
    @Insert(onConflict = 1)
    Object insertAllAppLogs(List<LogsEntity> list, Continuation<? super Unit> continuation);

    @Insert(onConflict = 1)
    Object insertAllCategories(CategoriesEntity[] categories, Continuation<? super Unit> continuation);

    @Insert(onConflict = 1)
    Object insertAllHomeContent(HomeContentEntity[] homeContents, Continuation<? super Unit> continuation);

    @Query("SELECT * FROM CATEGORIES_ENTITY ")
    Object getAllCategories(Continuation<? super List<CategoriesEntity>> continuation);

    @Query("DELETE FROM CATEGORIES_ENTITY")
    Object deleteCategoriesRows(Continuation<? super Unit> continuation);

    @Query("DELETE FROM HOME_CONTENT_ENTITY")
    Object deleteHomeRows(Continuation<? super Unit> continuation);

    @Query("SELECT * FROM HOME_CONTENT_ENTITY WHERE id = (:contentId) ")
    Object getHomeContent(String contentId, Continuation<? super HomeContentEntity> continuation);

    /**
     * Returns an empty list, not null, when no row has that category.
     */
    @Query("SELECT * FROM HOME_CONTENT_ENTITY WHERE category_id = (:categoryId)")
    Object getHomeContentCategory(int categoryId, Continuation<? super List<HomeContentEntity>> continuation);

    @Insert(onConflict = 1)
    Object insertMetaData(MetaEntity metaEntity, Continuation<? super Unit> continuation);

    /**
     * Clears metadata for every content item at once; getMetaData is the only per-content access.
     */
    @Query("DELETE FROM META_TABLE")
    Object deleteMetaData(Continuation<? super Unit> continuation);

    @Query("SELECT * FROM META_TABLE WHERE content_id = (:contentId)")
    Object getMetaData(String contentId, Continuation<? super MetaEntity> continuation);

    @Insert(onConflict = 1)
    Object insertSearchContent(RecentSearches recentSearches, Continuation<? super Unit> continuation);

    @Query("SELECT * FROM RECENT_SEARCHES")
    Object getAllSearchContent(Continuation<? super List<RecentSearches>> continuation);

    @Query("DELETE FROM RECENT_SEARCHES")
    Object deleteRecentSearches(Continuation<? super Unit> continuation);

    @Insert(onConflict = 1)
    Object insertDownload(DownloadEntity downloadEntity, Continuation<? super Unit> continuation);

    /**
     * Only the primary key of the argument selects the row; every other column is overwritten with
     * the argument's values.
     */
    @Update
    Object updateDownload(DownloadEntity downloadEntity, Continuation<? super Unit> continuation);

    /**
     * Deletes by the argument's primary key; other fields need not match the stored row.
     */
    @Delete
    Object deleteDownload(DownloadEntity downloadEntity, Continuation<? super Unit> continuation);

    @Query("DELETE FROM DOWNLOAD_ENTITY")
    Object deleteAllDownloads(Continuation<? super Unit> continuation);

    @Query("SELECT * FROM DOWNLOAD_ENTITY")
    Object getAllDownloads(Continuation<? super List<DownloadEntity>> continuation);

    /**
     * Rows with is_theater NULL or any value other than 0 or 1 appear in neither this query nor
     * getTheaterDownloads, only in getAllDownloads.
     */
    @Query("SELECT * FROM DOWNLOAD_ENTITY WHERE is_theater = 0 ")
    Object getNormalDownloads(Continuation<? super List<DownloadEntity>> continuation);

    /**
     * Returns one entity; if several downloads share a content_id, only the first one read comes
     * back.
     */
    @Query("SELECT * FROM DOWNLOAD_ENTITY WHERE CONTENT_ID = (:contentId)")
    Object getDownloadById(String contentId, Continuation<? super DownloadEntity> continuation);

    @Query("SELECT * FROM DOWNLOAD_ENTITY WHERE is_theater = 1 ")
    Object getTheaterDownloads(Continuation<? super List<DownloadEntity>> continuation);

    /**
     * DISTINCT collapses repeated content ids, so two rows for the same content yield that id
     * once.
     */
    @Query("SELECT DISTINCT content_id FROM DOWNLOAD_ENTITY")
    Object getDownloadedContentIds(Continuation<? super List<String>> continuation);

    @Query("SELECT * FROM DETAIL_TABLE WHERE content_id = (:contentId)")
    Object getContentDetails(String contentId, Continuation<? super DetailsEntity> continuation);

    @Insert(onConflict = 1)
    Object insertContentDetail(DetailsEntity detailsEntity, Continuation<? super Unit> continuation);

    @Query("DELETE FROM DETAIL_TABLE")
    Object deleteContentDetails(Continuation<? super Unit> continuation);

    @Insert(onConflict = 1)
    Object insertPreferredLanguage(List<PreferredLanguageEntity> list, Continuation<? super Unit> continuation);

    @Query("SELECT * FROM PREFERRED_LANGUAGE")
    Object getPreferredLanguageList(Continuation<? super List<PreferredLanguageEntity>> continuation);

    /**
     * Substring match. A % or _ typed in the query acts as a wildcard. An empty query matches
     * every row with a non-null name. SQLite's LIKE ignores case only for ASCII letters.
     */
    @Query("\n        SELECT* \n        FROM HOME_CONTENT_ENTITY    \n        WHERE name LIKE '%' || :query || '%'\n    ")
    Object search(String query, Continuation<? super List<HomeContentEntity>> continuation);

    /**
     * The column name is quoted with backticks because CAST is an SQL keyword.
     */
    @Query("\n        SELECT* \n        FROM DETAIL_TABLE    \n        WHERE `cast` LIKE '%' || :query || '%'\n    ")
    Object searchCast(String query, Continuation<? super List<DetailsEntity>> continuation);

    @Insert(onConflict = 1)
    Object addNewAppLog(LogsEntity logsEntity, Continuation<? super Unit> continuation);

    /**
     * Fifty rows with the smallest time, oldest first; when several rows tie at the cutoff, which
     * of them are included is not defined.
     */
    @Query("SELECT * FROM app_logs ORDER By time ASC LIMIT 50")
    Object getOldestBatchAppLogs(Continuation<? super List<LogsEntity>> continuation);

    @Query("SELECT * FROM app_logs")
    Object getAllAppLogs(Continuation<? super List<LogsEntity>> continuation);

    /**
     * Deletes every row whose time is among the logSize smallest, so ties widen the delete: with
     * times 1, 2, 2, 3 and logSize 2 the subquery yields 1 and 2 and three rows go. A logSize of 0
     * deletes nothing, and a negative LIMIT in SQLite means no limit, so every log is removed.
     */
    @Query("DELETE FROM app_logs WHERE time in (SELECT time FROM app_logs ORDER BY time LIMIT :logSize)")
    Object deleteAppLogs(int logSize, Continuation<? super Unit> continuation);

    @Query("SELECT * FROM TRACKS_TABLE WHERE content_id = (:contentId)")
    Object getTracks(String contentId, Continuation<? super List<TracksEntity>> continuation);

    @Insert(onConflict = 1)
    Object insertTracks(List<TracksEntity> list, Continuation<? super Unit> continuation);

    @Query("DELETE FROM TRACKS_TABLE")
    Object deleteAllTracks(Continuation<? super Unit> continuation);

    /**
     * Per-content form of deleteAllTracks; rows for other content ids are kept.
     */
    @Query("DELETE FROM TRACKS_TABLE WHERE content_id = (:contentId)")
    Object deleteMovieTracks(String contentId, Continuation<? super Unit> continuation);

    /**
     * REPLACE means a gallery entry with an existing key overwrites the stored one instead of
     * failing the whole list.
     */
    @Insert(onConflict = 1)
    Object insertVideoGallery(List<VideoGalleryEntity> list, Continuation<? super Unit> continuation);

    @Query("SELECT * FROM VIDEO_GALLERY_ENTITY WHERE content_id = (:contentId)")
    Object getVideoGallery(String contentId, Continuation<? super List<VideoGalleryEntity>> continuation);

    @Query("DELETE FROM SHOWTIMES_TABLE")
    Object deleteAllShowtimes(Continuation<? super Unit> continuation);

    @Query("DELETE FROM VIDEO_GALLERY_ENTITY")
    Object deleteVideoEntity(Continuation<? super Unit> continuation);

    @Insert(onConflict = 1)
    Object insertShowTimes(List<ShowtimesEntity> list, Continuation<? super Unit> continuation);

    @Insert(onConflict = 1)
    Object insertAShowtime(ShowtimesEntity showtimesEntity, Continuation<? super Unit> continuation);

    /**
     * Removes one content item's showtimes, while deleteAllShowtimes clears the table.
     */
    @Query("DELETE FROM SHOWTIMES_TABLE WHERE CONTENT_ID = (:contentId)")
    Object deleteSingleMovieShowtimes(String contentId, Continuation<? super Unit> continuation);

    @Query("DELETE FROM VIDEO_GALLERY_ENTITY WHERE content_id = (:contentId)")
    Object deleteSingleMovieVideoEntity(String contentId, Continuation<? super Unit> continuation);

    /**
     * BETWEEN includes both ends. The dates are bound as strings, so the range only works if the
     * stored SHOW_DATE format sorts the same way as text.
     */
    @Query("SELECT * FROM SHOWTIMES_TABLE WHERE CONTENT_ID = (:contentId) AND SHOW_DATE BETWEEN (:currentDate) AND (:endDate)")
    Object getShowtimes(String contentId, String currentDate, String endDate, Continuation<? super List<ShowtimesEntity>> continuation);

    /**
     * Exact equality, so the stored date string must match currentDate character for character.
     */
    @Query("SELECT * FROM SHOWTIMES_TABLE WHERE CONTENT_ID = (:contentId) AND SHOW_DATE = (:currentDate)")
    Object getSingleDayShowtimes(String contentId, String currentDate, Continuation<? super List<ShowtimesEntity>> continuation);

    @Insert(onConflict = 1)
    Object insertTheaters(List<TheaterEntity> list, Continuation<? super Unit> continuation);

    @Query("SELECT * FROM THEATER_TABLE WHERE THEATER_ID = (:theaterId) ")
    Object getTheater(String theaterId, Continuation<? super TheaterEntity> continuation);

    /**
     * Despite its name, this clears only the theater table.
     */
    @Query("DELETE FROM THEATER_TABLE")
    Object deleteAllTable(Continuation<? super Unit> continuation);

    /**
     * One entity from the whole table; with several config rows only the first read is returned,
     * and null when the table is empty.
     */
    @Query("SELECT * FROM config_entity")
    Object getConfig(Continuation<? super ConfigEntity> continuation);

    @Insert(onConflict = 1)
    Object insertConfig(ConfigEntity configEntity, Continuation<? super Unit> continuation);

    @Query("DELETE FROM config_entity")
    Object deleteConfig(Continuation<? super Unit> continuation);

    @Insert(onConflict = 1)
    Object insertRecentLocation(RecentLocationSearchEntity recentLocationSearchEntity, Continuation<? super Unit> continuation);

    @Query("SELECT * FROM RECENT_LOCATION_SEARCH")
    Object getRecentLocations(Continuation<? super List<RecentLocationSearchEntity>> continuation);

    @Insert(onConflict = 1)
    Object insertFaq(List<FaqEntity> list, Continuation<? super Unit> continuation);

    @Query("SELECT * FROM FAQ_ENTITY")
    Object getFaqs(Continuation<? super List<FaqEntity>> continuation);

    @Query("DELETE FROM FAQ_ENTITY")
    Object deleteAllFaq(Continuation<? super Unit> continuation);

    @Query("SELECT * FROM DEAD_ZONES_ENTITY WHERE content_id = (:contentId)")
    Object getDeadZones(String contentId, Continuation<? super List<DeadZoneEntity>> continuation);

    @Insert
    Object addDeadZones(List<DeadZoneEntity> list, Continuation<? super Unit> continuation);

    /**
     * Same ABORT rule as addDeadZones: inserting a zone whose key already exists throws instead of
     * replacing it.
     */
    @Insert
    Object addDeadZone(DeadZoneEntity deadZoneEntity, Continuation<? super Unit> continuation);

    /**
     * Removes only the dead zones of the given content id; no method here clears the whole table.
     */
    @Query("DELETE FROM DEAD_ZONES_ENTITY WHERE content_id = (:contentId)")
    Object deleteMovieDeadZone(String contentId, Continuation<? super Unit> continuation);
}
