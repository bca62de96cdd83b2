/*
 * Lists the suspend operations on the older local tables that the rest of the app calls. They
 * cover user, config, categories and home content, content details and meta, tracks, downloads,
 * dead zones, FAQ, preferred languages, recent searches and locations, and app logs. Each entity
 * type comes from the entity package, not entity.latest, and the methods are listed in name order
 * rather than grouped by table.
 */
package com.fenlatro.torribex.data.source.local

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
import com.fenlatro.torribex.data.source.local.entity.TracksEntity
import com.fenlatro.torribex.data.source.local.entity.UserEntity

/**
 * Kotlin form of LocalDataSource.java, so that LocalDataSourceImpl overrides it with suspend
 * functions and Kotlin callers reach them as such.
 */
interface LocalDataSource {
    /**
     * These take Arrays rather than Lists, so an implementation can spread them with * into a
     * vararg parameter such as DbDao.insertAllCategories.
     */
    suspend fun addAllCategories(categories: Array<CategoriesEntity>)
    suspend fun addAllHomeContent(homeContentEntity: Array<HomeContentEntity>)
    suspend fun addConfig(value: ConfigEntity)
    suspend fun addContentDetail(contentDetail: DetailsEntity, isLang: Boolean)
    suspend fun addDeadZone(deadZone: DeadZoneEntity)
    suspend fun addDeadZones(deadZoneList: List<DeadZoneEntity>)
    suspend fun addDownload(download: DownloadEntity)
    suspend fun addFaq(faqEntity: List<FaqEntity>)
    suspend fun addMetaData(metaDataEntity: MetaEntity)
    suspend fun addNewAppLog(logsEntity: LogsEntity)
    suspend fun addPreferredLanguage(preferredLanguageList: List<PreferredLanguageEntity>)
    suspend fun addRecentLocation(location: RecentLocationSearchEntity)
    suspend fun addRecentSearch(recentSearch: RecentSearches)
    suspend fun addTracks(tracks: List<TracksEntity>)
    suspend fun addUser(userEntity: UserEntity)
    suspend fun clearMovieDeadZones(contentId: String)
    suspend fun deleteAllCategories()
    suspend fun deleteAllDownloads()
    suspend fun deleteAllFaq()
    suspend fun deleteAllHomeContent()
    suspend fun deleteAllRecentSearches()
    suspend fun deleteAllTracks()
    suspend fun deleteAppLogs(listSize: Int)
    suspend fun deleteConfig()
    suspend fun deleteContentDetails()
    suspend fun deleteDownload(download: DownloadEntity)
    suspend fun deleteMetaData()
    suspend fun deleteMovieTracks(contentId: String)
    suspend fun deleteUser()
    suspend fun getAllAppLogs(): List<LogsEntity>
    /**
     * Unlike the other list getters, this one is nullable, so callers must handle null as well as
     * an empty list.
     */
    suspend fun getAllCategories(): List<CategoriesEntity>?
    suspend fun getAllHomeContent(): List<HomeContentEntity>
    suspend fun getAllRecentSearch(): List<RecentSearches>
    /**
     * The single-row getters here (config, content details, download, home content, meta data,
     * user) may return null, and callers must check before use.
     */
    suspend fun getConfig(): ConfigEntity?
    suspend fun getContentDetails(contentId: String): DetailsEntity?
    suspend fun getDeadZones(vId: String): List<DeadZoneEntity>
    suspend fun getDownloadByContentId(contentId: String): DownloadEntity?
    suspend fun getDownloadedMovieIds(): List<String>
    suspend fun getDownloads(): List<DownloadEntity>
    suspend fun getFaq(): List<FaqEntity>
    /**
     * categoryId is an Int here, while every content and movie id in this interface is a String.
     */
    suspend fun getHomeCategoryWise(categoryId: Int): List<HomeContentEntity>
    suspend fun getHomeContent(contentId: String): HomeContentEntity?
    suspend fun getMetaData(contentId: String): MetaEntity?
    suspend fun getNormalDownloads(): List<DownloadEntity>
    /**
     * Returns a batch of app logs; getAllAppLogs is the getter that reads every row.
     */
    suspend fun getOldestBatchAppLogs(): List<LogsEntity>
    suspend fun getPreferredLanguage(): List<PreferredLanguageEntity>
    suspend fun getRecentLocation(): List<RecentLocationSearchEntity>
    suspend fun getTheaterDownloads(): List<DownloadEntity>
    suspend fun getTracks(contentId: String): List<TracksEntity>
    suspend fun getUser(): UserEntity?
    suspend fun insertAllAppList(list: List<LogsEntity>)
    /**
     * Takes free text and returns home content rows, not details rows.
     */
    suspend fun search(query: String): List<HomeContentEntity>
    suspend fun updateDownload(download: DownloadEntity)
    suspend fun updateUser(userEntity: UserEntity)
}
