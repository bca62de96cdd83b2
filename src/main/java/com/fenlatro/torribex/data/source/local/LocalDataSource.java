/*
 * Declares the local storage operations for users, config, home content, categories, details,
 * metadata, downloads, tracks, dead zones, FAQ, preferred languages, recent searches, recent
 * locations and app logs. Every method is a Kotlin suspend function seen from Java: it takes a
 * Continuation and returns either its result or the suspension marker, so it is meant to be called
 * from a coroutine. Writes complete with Unit and carry no result. Reads hand back a single
 * entity, a list of entities, or plain content id strings.
 */
package com.fenlatro.torribex.data.source.local;

import kotlin.coroutines.Continuation;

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
import com.fenlatro.torribex.data.source.local.entity.TracksEntity;
import com.fenlatro.torribex.data.source.local.entity.UserEntity;

import java.util.List;

import kotlin.Unit;

public interface LocalDataSource {
    /**
     * Takes an array rather than a List, like addAllHomeContent, while the other bulk adds here
     * take lists, so a caller holding a List must convert it first.
     */
    Object addAllCategories(CategoriesEntity[] it, Continuation<? super Unit> continuation);

    Object addAllHomeContent(HomeContentEntity[] it, Continuation<? super Unit> continuation);

    Object addConfig(ConfigEntity config, Continuation<? super Unit> continuation);

    /**
     * Unlike the other add methods, this one needs an isWireless boolean beside the entity, so
     * every caller saving details must supply one.
     */
    Object addContentDetail(DetailsEntity join, boolean isWireless, Continuation<? super Unit> continuation);

    /**
     * Single-item form of addDeadZones below, for recording one zone at a time.
     */
    Object addDeadZone(DeadZoneEntity it, Continuation<? super Unit> continuation);

    Object addDeadZones(List<DeadZoneEntity> it, Continuation<? super Unit> continuation);

    Object addDownload(DownloadEntity downloadEntity, Continuation<? super Unit> continuation);

    Object addFaq(List<FaqEntity> it, Continuation<? super Unit> continuation);

    Object addMetaData(MetaEntity metaEntity, Continuation<? super Unit> continuation);

    Object addNewAppLog(LogsEntity event, Continuation<? super Unit> continuation);

    Object addPreferredLanguage(List<PreferredLanguageEntity> item, Continuation<? super Unit> continuation);

    Object addRecentLocation(RecentLocationSearchEntity item, Continuation<? super Unit> continuation);

    Object addRecentSearch(RecentSearches item, Continuation<? super Unit> continuation);

    Object addTracks(List<TracksEntity> it, Continuation<? super Unit> continuation);

    Object addUser(UserEntity user, Continuation<? super Unit> continuation);

    /**
     * Scoped to one movie id, whereas the deleteAll methods below clear a whole kind of data
     * regardless of id.
     */
    Object clearMovieDeadZones(String movieId, Continuation<? super Unit> continuation);

    Object deleteAllCategories(Continuation<? super Unit> continuation);

    Object deleteAllDownloads(Continuation<? super Unit> continuation);

    Object deleteAllFaq(Continuation<? super Unit> continuation);

    Object deleteAllHomeContent(Continuation<? super Unit> continuation);

    Object deleteAllRecentSearches(Continuation<? super Unit> continuation);

    Object deleteAllTracks(Continuation<? super Unit> continuation);

    /**
     * Takes a count, not ids or timestamps, so the caller decides how many log entries go but not
     * which ones.
     */
    Object deleteAppLogs(int logSize, Continuation<? super Unit> continuation);

    Object deleteConfig(Continuation<? super Unit> continuation);

    Object deleteContentDetails(Continuation<? super Unit> continuation);

    Object deleteDownload(DownloadEntity downloadEntity, Continuation<? super Unit> continuation);

    Object deleteMetaData(Continuation<? super Unit> continuation);

    Object deleteMovieTracks(String movieId, Continuation<? super Unit> continuation);

    Object deleteUser(Continuation<? super Unit> continuation);

    /**
     * Returns every stored log, while getOldestBatchAppLogs below returns only a batch of them.
     */
    Object getAllAppLogs(Continuation<? super List<LogsEntity>> continuation);

    Object getAllCategories(Continuation<? super List<CategoriesEntity>> continuation);

    Object getAllHomeContent(Continuation<? super List<HomeContentEntity>> continuation);

    Object getAllRecentSearch(Continuation<? super List<RecentSearches>> continuation);

    Object getConfig(Continuation<? super ConfigEntity> continuation);

    Object getContentDetails(String contentId, Continuation<? super DetailsEntity> continuation);

    /**
     * Looked up by content id, so callers get only the zones stored for that one item.
     */
    Object getDeadZones(String contentId, Continuation<? super List<DeadZoneEntity>> continuation);

    Object getDownloadByContentId(String contentId, Continuation<? super DownloadEntity> continuation);

    /**
     * Yields only id strings, not download entities, which is cheaper when a caller just needs to
     * know what is downloaded.
     */
    Object getDownloadedMovieIds(Continuation<? super List<String>> continuation);

    Object getDownloads(Continuation<? super List<DownloadEntity>> continuation);

    Object getFaq(Continuation<? super List<FaqEntity>> continuation);

    /**
     * Filters by an int category id, while the other lookups here key on String content ids.
     */
    Object getHomeCategoryWise(int categoryId, Continuation<? super List<HomeContentEntity>> continuation);

    Object getHomeContent(String contentId, Continuation<? super HomeContentEntity> continuation);

    Object getMetaData(String contentId, Continuation<? super MetaEntity> continuation);

    /**
     * Paired with getTheaterDownloads below; both return subsets of downloads, whereas
     * getDownloads takes no filter.
     */
    Object getNormalDownloads(Continuation<? super List<DownloadEntity>> continuation);

    Object getOldestBatchAppLogs(Continuation<? super List<LogsEntity>> continuation);

    Object getPreferredLanguage(Continuation<? super List<PreferredLanguageEntity>> continuation);

    Object getRecentLocation(Continuation<? super List<RecentLocationSearchEntity>> continuation);

    Object getTheaterDownloads(Continuation<? super List<DownloadEntity>> continuation);

    /**
     * Per-content lookup; deleteMovieTracks and deleteAllTracks are the matching per-content and
     * global removals.
     */
    Object getTracks(String contentId, Continuation<? super List<TracksEntity>> continuation);

    Object getUser(Continuation<? super UserEntity> continuation);

    /**
     * Bulk counterpart of addNewAppLog: a whole list of log entries is handed over in one call.
     */
    Object insertAllAppList(List<LogsEntity> list, Continuation<? super Unit> continuation);

    /**
     * Free-text query that returns home content entities, not details or ids.
     */
    Object search(String query, Continuation<? super List<HomeContentEntity>> continuation);

    /**
     * Changes an existing download rather than adding one; addDownload is the insert form.
     */
    Object updateDownload(DownloadEntity downloadEntity, Continuation<? super Unit> continuation);

    /**
     * Changes the stored user, while addUser is the insert form.
     */
    Object updateUser(UserEntity userEntity, Continuation<? super Unit> continuation);
}
