/*
 * Implements LocalDataSource as a thin layer over DbDao: almost every method forwards one DAO call
 * inside withContext(ioDispatcher), so the database work runs on that dispatcher and the caller
 * suspends until it returns. A few methods skip that wrap and call the DAO in the caller's own
 * coroutine context. Beyond forwarding, the class adds only three pieces of logic: ordering
 * category rows by index, merging cast and direct search hits, and capping how many logs one
 * delete call asks for. The only state is the DAO and the dispatcher, so calls share no memory
 * here and need no set order.
 */
package com.fenlatro.torribex.data.source.local

import com.fenlatro.torribex.data.source.local.dao.DbDao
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
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * dbDao is public, so other code can call the DAO directly and skip the dispatcher switch.
 * ioDispatcher defaults to Dispatchers.IO, but any dispatcher can be passed in, such as a
 * single-threaded one in tests.
 */
class LocalDataSourceImpl constructor(
    val dbDao: DbDao,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : LocalDataSource {


    override suspend fun getPreferredLanguage(): List<PreferredLanguageEntity> {
        return withContext(ioDispatcher) {
            dbDao.getPreferredLanguageList()
        }
    }

    override suspend fun addPreferredLanguage(preferredLanguageEntity: List<PreferredLanguageEntity>) {
        return withContext(ioDispatcher) {
            dbDao.insertPreferredLanguage(preferredLanguageEntity)
        }
    }

    /**
     * The result is nullable, so callers must treat null as no stored user.
     */
    override suspend fun getUser(): UserEntity? {
        return withContext(ioDispatcher) {
            dbDao.getUser()
        }
    }

    override suspend fun addUser(userEntity: UserEntity) {
        return withContext(ioDispatcher) {
            dbDao.insertUser(userEntity)
        }
    }

    override suspend fun deleteUser() {
        withContext(ioDispatcher) {
            dbDao.deleteUser()
        }
    }

    override suspend fun updateUser(user: UserEntity) {
        withContext(ioDispatcher) {
            dbDao.updateUser(user)
        }
    }

    override suspend fun addRecentLocation(location: RecentLocationSearchEntity) {
        return withContext(ioDispatcher) {
            dbDao.insertRecentLocation(location)
        }
    }

    override suspend fun addAllHomeContent(homeContentEntity: Array<HomeContentEntity>) {
        withContext(ioDispatcher) {
            // The array is spread into the DAO's vararg insert, so all rows go in one call; an
            // empty array passes no rows.
            dbDao.insertAllHomeContent(*homeContentEntity)
        }
    }

    override suspend fun addFaq(faqEntity: List<FaqEntity>) {
        withContext(ioDispatcher) {
            dbDao.insertFaq(faqEntity)
        }
    }

    /**
     * DetailsEntity carries only what the server sends for a detail, so the row is replaced whole,
     * whichever the isLang flag.
     */
    override suspend fun addContentDetail(contentDetail: DetailsEntity, isLang: Boolean) {
        return withContext(ioDispatcher) {
            dbDao.insertContentDetail(contentDetail)
        }
    }

    override suspend fun getContentDetails(contentId: String): DetailsEntity? {
        return withContext(ioDispatcher) {
            dbDao.getContentDetails(contentId)
        }
    }

    override suspend fun getFaq(): List<FaqEntity> {
        return withContext(ioDispatcher) {
            dbDao.getFaqs()
        }
    }

    override suspend fun deleteAllFaq() {
        withContext(ioDispatcher) {
            dbDao.deleteAllFaq()
        }
    }

    /**
     * The nullable type lets the lookup report a missing contentId; search uses the same DAO
     * lookup to turn cast hits into home rows.
     */
    override suspend fun getHomeContent(contentId: String): HomeContentEntity? {
        return withContext(ioDispatcher) {
            dbDao.getHomeContent(contentId)
        }
    }

    override suspend fun deleteAllHomeContent() {
        withContext(ioDispatcher) {
            dbDao.deleteHomeRows()
        }
    }

    override suspend fun deleteMetaData() {
        withContext(ioDispatcher) {
            dbDao.deleteMetaData()
        }
    }

    override suspend fun deleteContentDetails() {
        withContext(ioDispatcher) {
            dbDao.deleteContentDetails()
        }
    }

    override suspend fun getHomeCategoryWise(categoryId: Int): List<HomeContentEntity> {
        return withContext(ioDispatcher) {
            // The rows are ordered in memory by index. Kotlin's sort is stable, so rows with
            // equal indexes keep the order the DAO returned.
            dbDao.getHomeContentCategory(categoryId).sortedBy { it.index }
        }
    }

    override suspend fun getAllHomeContent(): List<HomeContentEntity> {
        return withContext(ioDispatcher) {
            dbDao.getAllHomeContent()
        }
    }

    // Content matched by cast comes first, then direct matches; any failure yields an empty list
    override suspend fun search(query: String): List<HomeContentEntity> {
        return withContext(ioDispatcher) {
            try {
                // Each cast hit is turned into its home row by contentId; hits with no home row
                // come back null and mapNotNull drops them, so this list can be shorter than the
                // cast matches.
                val details = dbDao.searchCast(query).mapNotNull {
                    dbDao.getHomeContent(it.contentId)
                }
                // Nothing is de-duplicated: a title matched both by cast and directly appears
                // twice. For example, cast hits A and B, where B has no home row, plus direct hits
                // C and A, give A, C, A.
                val homeContentEntity = dbDao.search(query)
                listOf(*details.toTypedArray(), *homeContentEntity.toTypedArray())
            } catch (e: Exception) {
                // An exception from any of the DAO calls discards the partial results, so callers
                // can't tell a failure from no matches.
                emptyList()
            }
        }
    }

    /**
     * Unlike most getters here, the list type is nullable, so callers must handle null as well as
     * an empty list.
     */
    override suspend fun getAllCategories(): List<CategoriesEntity>? {
        return withContext(ioDispatcher) {
            dbDao.getAllCategories()
        }
    }

    override suspend fun addAllCategories(categories: Array<CategoriesEntity>) {
        withContext(ioDispatcher) {
            dbDao.insertAllCategories(*categories)
        }
    }

    override suspend fun deleteAllCategories() {
        withContext(ioDispatcher) {
            dbDao.deleteCategoriesRows()
        }
    }

    override suspend fun getAllRecentSearch(): List<RecentSearches> {
        return withContext(ioDispatcher) {
            dbDao.getAllSearchContent()
        }
    }

    override suspend fun addRecentSearch(recentSearch: RecentSearches) {
        withContext(ioDispatcher) {
            dbDao.insertSearchContent(recentSearch)
        }
    }

    override suspend fun deleteAllRecentSearches() {
        withContext(ioDispatcher) {
            dbDao.deleteRecentSearches()
        }
    }

    override suspend fun addTracks(tracks: List<TracksEntity>) {
        withContext(ioDispatcher) {
            dbDao.insertTracks(tracks)
        }
    }

    override suspend fun getTracks(contentId: String): List<TracksEntity> {
        return withContext(ioDispatcher) {
            dbDao.getTracks(contentId)
        }
    }

    override suspend fun deleteAllTracks() {
        withContext(ioDispatcher) {
            dbDao.deleteAllTracks()
        }
    }

    override suspend fun addMetaData(metaDataEntity: MetaEntity) {
        withContext(ioDispatcher) {
            dbDao.insertMetaData(metaDataEntity)
        }
    }

    override suspend fun getMetaData(contentId: String): MetaEntity? {
        return withContext(ioDispatcher) {
            dbDao.getMetaData(contentId)
        }
    }

    override suspend fun getRecentLocation(): List<RecentLocationSearchEntity> {
        return withContext(ioDispatcher) {
            dbDao.getRecentLocations()
        }
    }

    override suspend fun addNewAppLog(log: LogsEntity) {
        // There is no withContext here, so the DAO call runs in the caller's coroutine context
        // rather than on ioDispatcher.
        return dbDao.addNewAppLog(log)

    }

    // Deletes at most 50 logs per call
    override suspend fun deleteAppLogs(listSize: Int) {
        // listSize is clamped to at most 50: 120 gives 50, 50 gives 50, and 30 gives 30; zero or a
        // negative size passes through to the DAO unchanged.
        val size: Int = if (listSize >= 50) {
            50
        } else {
            listSize
        }
        // Like addNewAppLog, this runs in the caller's context with no dispatcher switch.
        return dbDao.deleteAppLogs(size)
    }

    override suspend fun getAllAppLogs(): List<LogsEntity> {
        return withContext(ioDispatcher) {
            dbDao.getAllAppLogs()
        }
    }

    override suspend fun insertAllAppList(list: List<LogsEntity>) {
        return withContext(ioDispatcher) {
            dbDao.insertAllAppLogs(list)
        }
    }

    override suspend  fun getOldestBatchAppLogs(): List<LogsEntity> {
        return withContext(ioDispatcher) {
            dbDao.getOldestBatchAppLogs()
        }
    }

    override suspend fun addConfig(value: ConfigEntity) {
        withContext(ioDispatcher) {
            dbDao.insertConfig(value)
        }
    }

    override suspend fun deleteConfig() {
        withContext(ioDispatcher) {
            dbDao.deleteConfig()
        }
    }

    /**
     * The result is nullable, so callers must cope with no stored config.
     */
    override suspend fun getConfig(): ConfigEntity? {
        return withContext(ioDispatcher) {
            dbDao.getConfig()
        }
    }

    /**
     * Whether inserting a row for an existing contentId replaces it or fails is set by the DAO,
     * not here; updateDownload is the separate path for changing an existing row.
     */
    override suspend fun addDownload(download: DownloadEntity) {
        return withContext(ioDispatcher) {
            dbDao.insertDownload(download)
        }
    }

    override suspend fun getDownloadByContentId(contentId: String): DownloadEntity? {
        return withContext(ioDispatcher) {
            dbDao.getDownloadById(contentId)
        }
    }

    override suspend fun updateDownload(download: DownloadEntity) {
        return withContext(ioDispatcher) {
            dbDao.updateDownload(download)
        }
    }

    override suspend fun getDownloads(): List<DownloadEntity> {
        return withContext(ioDispatcher) {
            dbDao.getAllDownloads()
        }
    }

    override suspend fun deleteDownload(download: DownloadEntity) {
        return withContext(ioDispatcher) {
            dbDao.deleteDownload(download)
        }
    }

    override suspend fun deleteAllDownloads() {
        // No withContext: the DAO delete runs in the caller's context, unlike deleteDownload
        // above.
        return dbDao.deleteAllDownloads()
    }

    override suspend fun addDeadZone(deadZone: DeadZoneEntity) {
        return withContext(ioDispatcher) {
            dbDao.addDeadZone(deadZone)
        }
    }

    override suspend fun clearMovieDeadZones(contentId: String) {
        // This also runs in the caller's context. It removes the dead zones of one contentId,
        // while addDeadZone and addDeadZones only add rows.
        return dbDao.deleteMovieDeadZone(contentId)
    }

    override suspend fun addDeadZones(deadZoneList: List<DeadZoneEntity>) {
        return withContext(ioDispatcher) {
            dbDao.addDeadZones(deadZoneList)
        }
    }

    override suspend fun getDeadZones(contentId: String): List<DeadZoneEntity> {
        return withContext(ioDispatcher) {
            dbDao.getDeadZones(contentId)
        }
    }

    override suspend fun getDownloadedMovieIds(): List<String> {
        // This runs on the caller's context; content_id is NOT NULL, so no id is null.
        return dbDao.getDownloadedContentIds()
    }

    override suspend fun deleteMovieTracks(contentId: String) {
        // Runs in the caller's context again, and is scoped to one contentId, whereas
        // deleteAllTracks clears every track.
        return dbDao.deleteMovieTracks(contentId)
    }

    /**
     * The split between theater and normal downloads is made by the DAO queries, not by this
     * class.
     */
    override suspend fun getTheaterDownloads(): List<DownloadEntity> {
        return withContext(ioDispatcher) {
            dbDao.getTheaterDownloads()
        }
    }

    override suspend fun getNormalDownloads(): List<DownloadEntity> {
        return withContext(ioDispatcher) {
            dbDao.getNormalDownloads()
        }
    }
}
