/*
 * Declares the Room schema that AppDatabase_Impl is generated from. Two sets of entity classes sit
 * side by side as separate tables in one database file: 17 come from the entity package and 13
 * from entity.latest. Fourteen abstract accessors hand out the DAOs that read and write those
 * tables, and every DAO works on the same database instance. Changing any listed entity's columns
 * needs a higher version plus a migration or a destructive fallback in the builder. Without them,
 * Room refuses to open a file written under the old schema.
 */
package com.fenlatro.torribex.data.source.local

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.fenlatro.torribex.core.database.dao.CategoryDao
import com.fenlatro.torribex.core.database.dao.CategoryMovieCrossRefDao
import com.fenlatro.torribex.core.database.dao.MovieDao
import com.fenlatro.torribex.core.database.dao.MovieMetaDao
import com.fenlatro.torribex.core.database.dao.MovieSrtDao
import com.fenlatro.torribex.core.database.dao.MovieTrackDao
import com.fenlatro.torribex.core.database.dao.ShowtimeDao
import com.fenlatro.torribex.core.database.dao.TheaterDao
import com.fenlatro.torribex.core.database.dao.VideoDao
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
import com.fenlatro.torribex.data.source.local.entity.ShowtimesEntity
import com.fenlatro.torribex.data.source.local.entity.TheaterEntity
import com.fenlatro.torribex.data.source.local.entity.TracksEntity
import com.fenlatro.torribex.data.source.local.entity.UserEntity
import com.fenlatro.torribex.data.source.local.entity.VideoGalleryEntity
import com.fenlatro.torribex.data.source.local.entity.latest.CategoryEntity
import com.fenlatro.torribex.data.source.local.entity.latest.CategoryMovieCrossRef
import com.fenlatro.torribex.data.source.local.entity.latest.Converters
import com.fenlatro.torribex.data.source.local.entity.latest.GooglePlayPurchasesDao
import com.fenlatro.torribex.data.source.local.entity.latest.GooglePlayPurchasesEntity
import com.fenlatro.torribex.data.source.local.entity.latest.MovieEntity
import com.fenlatro.torribex.data.source.local.entity.latest.MovieMetadataEntity
import com.fenlatro.torribex.data.source.local.entity.latest.MoviePurchaseDao
import com.fenlatro.torribex.data.source.local.entity.latest.MoviePurchaseEntity
import com.fenlatro.torribex.data.source.local.entity.latest.MovieSrtEntity
import com.fenlatro.torribex.data.source.local.entity.latest.MovieTrackEntity
import com.fenlatro.torribex.data.source.local.entity.latest.PurchaseAcknowledgmentDao
import com.fenlatro.torribex.data.source.local.entity.latest.PurchaseAcknowledgmentEntity
import com.fenlatro.torribex.data.source.local.entity.latest.ShowtimeEntity
import com.fenlatro.torribex.data.source.local.entity.latest.SyncConfigDao
import com.fenlatro.torribex.data.source.local.entity.latest.SyncConfigEntity
import com.fenlatro.torribex.data.source.local.entity.latest.TheatreEntity
import com.fenlatro.torribex.data.source.local.entity.latest.VideoEntity

/**
 * The app's Room database "torribex_database", schema version 14. Room.databaseBuilder loads
 * AppDatabase_Impl, which creates and checks the 30 tables below and builds each DAO.
 */
@Database(
    entities = [
        CategoriesEntity::class, HomeContentEntity::class, RecentSearches::class,
        DetailsEntity::class, MetaEntity::class, TracksEntity::class, VideoGalleryEntity::class,
        TheaterEntity::class, ShowtimesEntity::class, DownloadEntity::class,
        RecentLocationSearchEntity::class, UserEntity::class, PreferredLanguageEntity::class,
        FaqEntity::class, ConfigEntity::class, LogsEntity::class, DeadZoneEntity::class,
        CategoryEntity::class, MovieEntity::class, CategoryMovieCrossRef::class,
        ShowtimeEntity::class, TheatreEntity::class, VideoEntity::class,
        MovieMetadataEntity::class, MovieTrackEntity::class, MoviePurchaseEntity::class,
        PurchaseAcknowledgmentEntity::class, GooglePlayPurchasesEntity::class,
        MovieSrtEntity::class, SyncConfigEntity::class,
    ],
    version = 14,
)
/**
 * Registering Converters on the database class makes its conversions apply to every entity and DAO
 * listed here, not just to one class.
 */
@TypeConverters(Converters::class)
abstract class AppDatabase : RoomDatabase() {
    /**
     * DbDao is the one DAO for the tables of the older entity package, such as user_entity,
     * DOWNLOAD_ENTITY and app_logs.
     */
    abstract fun getDao(): DbDao
    /**
     * Room needs a distinct table name for each entity, so near-twins such as CategoriesEntity and
     * CategoryEntity, TheaterEntity and TheatreEntity, or ShowtimesEntity and ShowtimeEntity hold
     * separate rows. Writing one never updates the other.
     */
    abstract fun categoryDao(): CategoryDao
    abstract fun categoryMovieDao(): CategoryMovieCrossRefDao
    abstract fun movieDao(): MovieDao
    abstract fun moviePurchaseDao(): MoviePurchaseDao
    abstract fun movieTrackDao(): MovieTrackDao
    abstract fun movieMetaDao(): MovieMetaDao
    /**
     * VideoDao works on the videos table of VideoEntity, which is separate from the older
     * VIDEO_GALLERY_ENTITY table that DbDao serves.
     */
    abstract fun videoDao(): VideoDao
    abstract fun theaterDao(): TheaterDao
    abstract fun showtimeDao(): ShowtimeDao
    abstract fun moviePurchaseAcknowledgmentDao(): PurchaseAcknowledgmentDao
    abstract fun googlePlayPurchasesDao(): GooglePlayPurchasesDao
    abstract fun movieSrtDao(): MovieSrtDao
    abstract fun syncConfigDao(): SyncConfigDao
}
