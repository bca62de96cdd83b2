/*
 * Room DAO for the older entity tables, from user and home content through downloads, app logs,
 * tracks, showtimes, theaters, config, FAQ and dead zones. Room generates every body, and as
 * suspend functions the calls run through Room's coroutine support off the calling thread. Each
 * write runs in its own transaction. Most inserts use REPLACE, so a row with an existing key
 * overwrites the stored one. The dead-zone inserts keep Room's default ABORT and fail on a
 * duplicate key.
 */
package com.fenlatro.torribex.data.source.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.fenlatro.torribex.data.source.local.entity.CategoriesEntity
import com.fenlatro.torribex.data.source.local.entity.ConfigEntity
import com.fenlatro.torribex.data.source.local.entity.DeadZoneEntity
import com.fenlatro.torribex.data.source.local.entity.DetailsEntity
import com.fenlatro.torribex.data.source.local.entity.DownloadEntity
import com.fenlatro.torribex.data.source.local.entity.FaqEntity
import com.fenlatro.torribex.data.source.local.entity.HomeContentEntity
import com.fenlatro.torribex.data.source.local.entity.LogsEntity
import com.fenlatro.torribex.data.source.local.entity.MetaEntity
import com.fenlatro.torribex.data.source.local.entity.PreferredLanguageEntity
import com.fenlatro.torribex.data.source.local.entity.RecentLocationSearchEntity
import com.fenlatro.torribex.data.source.local.entity.RecentSearches
import com.fenlatro.torribex.data.source.local.entity.ShowtimesEntity
import com.fenlatro.torribex.data.source.local.entity.TheaterEntity
import com.fenlatro.torribex.data.source.local.entity.TracksEntity
import com.fenlatro.torribex.data.source.local.entity.UserEntity
import com.fenlatro.torribex.data.source.local.entity.VideoGalleryEntity

/**
 * Kotlin form of DbDao.java, so that Kotlin callers reach its methods as suspend functions. A
 * single-row query gives null when no row matches.
 */
@Dao
interface DbDao {
    /**
     * There is no ORDER BY and no LIMIT, so if the table ever holds several rows, Room returns the
     * first one the cursor yields.
     */
    @Query("SELECT * FROM user_entity")
    suspend fun getUser(): UserEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertUser(userEntity: UserEntity)

    /**
     * Matches by primary key; a user with no stored row changes nothing and raises no error.
     */
    @Update
    suspend fun updateUser(userEntity: UserEntity)

    @Query("DELETE FROM user_entity")
    suspend fun deleteUser()

    @Query("SELECT * FROM HOME_CONTENT_ENTITY")
    suspend fun getAllHomeContent(): List<HomeContentEntity>

    /**
     * REPLACE deletes the clashing row and inserts the new one, so any column the new object
     * leaves at its default overwrites the stored value.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAllAppLogs(list: List<LogsEntity>)

    /**
     * The varargs arrive as one array, and Room inserts them all in a single transaction; a call
     * with no arguments inserts nothing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAllCategories(vararg categories: CategoriesEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAllHomeContent(vararg homeContents: HomeContentEntity)

    @Query("SELECT * FROM CATEGORIES_ENTITY ")
    suspend fun getAllCategories(): List<CategoriesEntity>

    @Query("DELETE FROM CATEGORIES_ENTITY")
    suspend fun deleteCategoriesRows()

    @Query("DELETE FROM HOME_CONTENT_ENTITY")
    suspend fun deleteHomeRows()

    /**
     * The parentheses around :contentId only group one bound value; the filter is plain equality.
     */
    @Query("SELECT * FROM HOME_CONTENT_ENTITY WHERE id = (:contentId) ")
    suspend fun getHomeContent(contentId: String): HomeContentEntity?

    @Query("SELECT * FROM HOME_CONTENT_ENTITY WHERE category_id = (:categoryId)")
    suspend fun getHomeContentCategory(categoryId: Int): List<HomeContentEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertMetaData(metaEntity: MetaEntity)

    /**
     * Clears the meta rows of every content, not of one content.
     */
    @Query("DELETE FROM META_TABLE")
    suspend fun deleteMetaData()

    @Query("SELECT * FROM META_TABLE WHERE content_id = (:contentId)")
    suspend fun getMetaData(contentId: String): MetaEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSearchContent(recentSearches: RecentSearches)

    @Query("SELECT * FROM RECENT_SEARCHES")
    suspend fun getAllSearchContent(): List<RecentSearches>

    @Query("DELETE FROM RECENT_SEARCHES")
    suspend fun deleteRecentSearches()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertDownload(downloadEntity: DownloadEntity)

    @Update
    suspend fun updateDownload(downloadEntity: DownloadEntity)

    /**
     * Deletes by primary key only; the other fields of the passed object are ignored.
     */
    @Delete
    suspend fun deleteDownload(downloadEntity: DownloadEntity)

    @Query("DELETE FROM DOWNLOAD_ENTITY")
    suspend fun deleteAllDownloads()

    @Query("SELECT * FROM DOWNLOAD_ENTITY")
    suspend fun getAllDownloads(): List<DownloadEntity>

    /**
     * Rows with is_theater 0 come here and rows with 1 go to getTheaterDownloads. A row holding
     * NULL or any other value appears in neither list, though getAllDownloads still returns it.
     */
    @Query("SELECT * FROM DOWNLOAD_ENTITY WHERE is_theater = 0 ")
    suspend fun getNormalDownloads(): List<DownloadEntity>

    /**
     * SQLite names are case-insensitive, so CONTENT_ID here and content_id elsewhere name the same
     * column.
     */
    @Query("SELECT * FROM DOWNLOAD_ENTITY WHERE CONTENT_ID = (:contentId)")
    suspend fun getDownloadById(contentId: String): DownloadEntity?

    @Query("SELECT * FROM DOWNLOAD_ENTITY WHERE is_theater = 1 ")
    suspend fun getTheaterDownloads(): List<DownloadEntity>

    /**
     * DISTINCT collapses several downloads of one content into a single id.
     */
    @Query("SELECT DISTINCT content_id FROM DOWNLOAD_ENTITY")
    suspend fun getDownloadedContentIds(): List<String>

    @Query("SELECT * FROM DETAIL_TABLE WHERE content_id = (:contentId)")
    suspend fun getContentDetails(contentId: String): DetailsEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertContentDetail(detailsEntity: DetailsEntity)

    @Query("DELETE FROM DETAIL_TABLE")
    suspend fun deleteContentDetails()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPreferredLanguage(list: List<PreferredLanguageEntity>)

    @Query("SELECT * FROM PREFERRED_LANGUAGE")
    suspend fun getPreferredLanguageList(): List<PreferredLanguageEntity>

    /**
     * The bound text is wrapped in % on both sides, making a substring match: the query ab matches
     * the name Cabin. LIKE ignores case for ASCII letters only. Any % or _ the user types acts as
     * a wildcard, because nothing escapes it.
     */
    @Query("\n        SELECT* \n        FROM HOME_CONTENT_ENTITY    \n        WHERE name LIKE '%' || :query || '%'\n    ")
    suspend fun search(query: String): List<HomeContentEntity>

    /**
     * cast is quoted in backticks because CAST is an SQL keyword.
     */
    @Query("\n        SELECT* \n        FROM DETAIL_TABLE    \n        WHERE `cast` LIKE '%' || :query || '%'\n    ")
    suspend fun searchCast(query: String): List<DetailsEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addNewAppLog(logsEntity: LogsEntity)

    /**
     * Returns the 50 rows with the smallest time values, oldest first.
     */
    @Query("SELECT * FROM app_logs ORDER By time ASC LIMIT 50")
    suspend fun getOldestBatchAppLogs(): List<LogsEntity>

    @Query("SELECT * FROM app_logs")
    suspend fun getAllAppLogs(): List<LogsEntity>

    /**
     * Removes the rows whose time is among the logSize smallest, and any row that shares a
     * selected time goes as well. With times 1, 2, 2, 3 and logSize 2, the subquery yields 1 and
     * 2, so three rows are deleted. In SQLite a negative LIMIT means no limit, so -1 deletes every
     * row, while 0 deletes none.
     */
    @Query("DELETE FROM app_logs WHERE time in (SELECT time FROM app_logs ORDER BY time LIMIT :logSize)")
    suspend fun deleteAppLogs(logSize: Int)

    @Query("SELECT * FROM TRACKS_TABLE WHERE content_id = (:contentId)")
    suspend fun getTracks(contentId: String): List<TracksEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertTracks(list: List<TracksEntity>)

    /**
     * Wipes the tracks of every content; deleteMovieTracks below removes those of one content
     * only.
     */
    @Query("DELETE FROM TRACKS_TABLE")
    suspend fun deleteAllTracks()

    @Query("DELETE FROM TRACKS_TABLE WHERE content_id = (:contentId)")
    suspend fun deleteMovieTracks(contentId: String)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertVideoGallery(list: List<VideoGalleryEntity>)

    @Query("SELECT * FROM VIDEO_GALLERY_ENTITY WHERE content_id = (:contentId)")
    suspend fun getVideoGallery(contentId: String): List<VideoGalleryEntity>

    @Query("DELETE FROM SHOWTIMES_TABLE")
    suspend fun deleteAllShowtimes()

    /**
     * Empties the whole VIDEO_GALLERY_ENTITY table.
     */
    @Query("DELETE FROM VIDEO_GALLERY_ENTITY")
    suspend fun deleteVideoEntity()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertShowTimes(list: List<ShowtimesEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAShowtime(showtimesEntity: ShowtimesEntity)

    @Query("DELETE FROM SHOWTIMES_TABLE WHERE CONTENT_ID = (:contentId)")
    suspend fun deleteSingleMovieShowtimes(contentId: String)

    @Query("DELETE FROM VIDEO_GALLERY_ENTITY WHERE content_id = (:contentId)")
    suspend fun deleteSingleMovieVideoEntity(contentId: String)

    /**
     * BETWEEN includes both ends and compares the dates as text. That order matches date order
     * only for a fixed-width year-month-day format such as yyyy-MM-dd.
     */
    @Query("SELECT * FROM SHOWTIMES_TABLE WHERE CONTENT_ID = (:contentId) AND SHOW_DATE BETWEEN (:currentDate) AND (:endDate)")
    suspend fun getShowtimes(contentId: String, currentDate: String, endDate: String): List<ShowtimesEntity>

    /**
     * Uses exact text equality, so the stored SHOW_DATE must be written in the same format as
     * currentDate.
     */
    @Query("SELECT * FROM SHOWTIMES_TABLE WHERE CONTENT_ID = (:contentId) AND SHOW_DATE = (:currentDate)")
    suspend fun getSingleDayShowtimes(contentId: String, currentDate: String): List<ShowtimesEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertTheaters(list: List<TheaterEntity>)

    @Query("SELECT * FROM THEATER_TABLE WHERE THEATER_ID = (:theaterId) ")
    suspend fun getTheater(theaterId: String): TheaterEntity?

    @Query("DELETE FROM THEATER_TABLE")
    suspend fun deleteAllTable()

    /**
     * Follows the same single-row rule as getUser: with several rows, only the first is returned.
     */
    @Query("SELECT * FROM config_entity")
    suspend fun getConfig(): ConfigEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertConfig(configEntity: ConfigEntity)

    @Query("DELETE FROM config_entity")
    suspend fun deleteConfig()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertRecentLocation(recentLocationSearchEntity: RecentLocationSearchEntity)

    @Query("SELECT * FROM RECENT_LOCATION_SEARCH")
    suspend fun getRecentLocations(): List<RecentLocationSearchEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertFaq(list: List<FaqEntity>)

    @Query("SELECT * FROM FAQ_ENTITY")
    suspend fun getFaqs(): List<FaqEntity>

    @Query("DELETE FROM FAQ_ENTITY")
    suspend fun deleteAllFaq()

    @Query("SELECT * FROM DEAD_ZONES_ENTITY WHERE content_id = (:contentId)")
    suspend fun getDeadZones(contentId: String): List<DeadZoneEntity>

    /**
     * No onConflict is given, so Room's default ABORT applies. A duplicate key throws
     * SQLiteConstraintException, and the insert of the whole list is rolled back.
     */
    @Insert
    suspend fun addDeadZones(list: List<DeadZoneEntity>)

    /**
     * The same ABORT rule applies to this single-row insert.
     */
    @Insert
    suspend fun addDeadZone(deadZoneEntity: DeadZoneEntity)

    /**
     * Removes only the dead zones of the given content.
     */
    @Query("DELETE FROM DEAD_ZONES_ENTITY WHERE content_id = (:contentId)")
    suspend fun deleteMovieDeadZone(contentId: String)
}
