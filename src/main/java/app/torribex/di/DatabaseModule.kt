/*
 * Creates the application's Room database and hands it, its DAOs and the data-source classes that
 * wrap those DAOs to Hilt as application-wide singletons. Schema upgrades are a grid of Migration
 * objects covering many pairs of start and end versions. Most of them replay, in version order,
 * the same SQL steps that the one-version migrations perform, and shared steps are kept in private
 * helper functions near the end of the object. provideAppDatabase registers every migration, and
 * Room chooses which ones run when the file is first opened. Every other provider takes the
 * database or a DAO, so Hilt builds the database first, then each DAO, then each data source.
 */
package app.torribex.di

import android.content.Context
import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.fenlatro.torribex.core.database.dao.CategoryDao
import com.fenlatro.torribex.core.database.dao.CategoryMovieCrossRefDao
import com.fenlatro.torribex.core.database.dao.MovieDao
import com.fenlatro.torribex.core.database.dao.MovieMetaDao
import com.fenlatro.torribex.core.database.dao.MovieSrtDao
import com.fenlatro.torribex.core.database.dao.MovieTrackDao
import com.fenlatro.torribex.core.database.dao.ShowtimeDao
import com.fenlatro.torribex.core.database.dao.TheaterDao
import com.fenlatro.torribex.core.database.dao.VideoDao
import com.fenlatro.torribex.core.database.implementation.CategoryLocalDataSourceImpl
import com.fenlatro.torribex.core.database.implementation.MovieDataSourceImpl
import com.fenlatro.torribex.core.database.implementation.MovieMetaDataSourceImpl
import com.fenlatro.torribex.core.database.implementation.ShowtimeDataSourceImpl
import com.fenlatro.torribex.core.database.implementation.SyncConfigDataSourceImpl
import com.fenlatro.torribex.core.database.implementation.TheaterDataSourceImpl
import com.fenlatro.torribex.core.database.implementation.VideoDataSourceImpl
import com.fenlatro.torribex.core.database.specs.CategoryLocalDataSource
import com.fenlatro.torribex.core.database.specs.GooglePlayPurchasesDataSource
import com.fenlatro.torribex.core.database.specs.GooglePlayPurchasesDataSourceImpl
import com.fenlatro.torribex.core.database.specs.MovieDataSource
import com.fenlatro.torribex.core.database.specs.MovieMetaDataSource
import com.fenlatro.torribex.core.database.specs.MoviePurchaseDataSource
import com.fenlatro.torribex.core.database.specs.MoviePurchaseDataSourceImpl
import com.fenlatro.torribex.core.database.specs.PurchaseAcknowledgmentDataSource
import com.fenlatro.torribex.core.database.specs.PurchaseAcknowledgmentDataSourceImpl
import com.fenlatro.torribex.core.database.specs.ShowtimeDataSource
import com.fenlatro.torribex.core.database.specs.SyncConfigDataSource
import com.fenlatro.torribex.core.database.specs.TheaterDataSource
import com.fenlatro.torribex.core.database.specs.VideoDataSource
import com.fenlatro.torribex.data.source.local.AppDatabase
import com.fenlatro.torribex.data.source.local.LocalDataSource
import com.fenlatro.torribex.data.source.local.LocalDataSourceImpl
import com.fenlatro.torribex.data.source.local.dao.DbDao
import com.fenlatro.torribex.data.source.local.entity.latest.GooglePlayPurchasesDao
import com.fenlatro.torribex.data.source.local.entity.latest.MoviePurchaseDao
import com.fenlatro.torribex.data.source.local.entity.latest.PurchaseAcknowledgmentDao
import com.fenlatro.torribex.data.source.local.entity.latest.SyncConfigDao
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object DatabaseModule {

    /**
     * Adds three columns to download_entity for a version-1 file. SQLite's ALTER TABLE ADD COLUMN
     * rejects a NOT NULL column that has no non-null default, so each column declares one, and
     * rows already in the table read back 0 and 0.0. Adding a column that already exists throws,
     * so this SQL must only run against a table that is still at version 1.
     */
    private val MIGRATION_1_2: Migration = object : Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE download_entity ADD COLUMN movieIntervalTime INTEGER NOT NULL DEFAULT 0")
            database.execSQL("ALTER TABLE download_entity ADD COLUMN lat DOUBLE NOT NULL DEFAULT 0.0")
            database.execSQL("ALTER TABLE download_entity ADD COLUMN lng DOUBLE NOT NULL DEFAULT 0.0")
        }
    }
    /**
     * Does the 1→2 and 2→3 work in a single step. When upgrading, Room looks from the current
     * version for the migration that reaches the highest version not above the target, then
     * repeats from there. A version-1 file bound for version 3 therefore runs only this object,
     * not MIGRATION_1_2 followed by MIGRATION_2_3. Its body must contain both of their steps, in
     * the same order.
     */
    private val MIGRATION_1_3: Migration = object : Migration(1, 3) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE download_entity ADD COLUMN movieIntervalTime INTEGER NOT NULL DEFAULT 0")
            database.execSQL("ALTER TABLE download_entity ADD COLUMN lat DOUBLE NOT NULL DEFAULT 0.0")
            database.execSQL("ALTER TABLE download_entity ADD COLUMN lng DOUBLE NOT NULL DEFAULT 0.0")

            // The column name 'end' is quoted because END is an SQLite keyword. The statement has
            // no IF NOT EXISTS, so it throws when dead_zones_entity already exists, and only
            // migrations starting at version 1 or 2 create this table.
            database.execSQL(
                "CREATE TABLE 'dead_zones_entity' ( 'start' INTEGER NOT NULL DEFAULT 0, 'end' INTEGER NOT NULL DEFAULT 0," +
                        " 'id' INTEGER NOT NULL DEFAULT 0, 'content_id' TEXT NOT NULL DEFAULT '', PRIMARY KEY('id'))"
            )
        }
    }

    /**
     * Single step for files already at version 2, which already have the three download_entity
     * columns. Repeating those ALTER statements here would fail with a duplicate column error.
     */
    private val MIGRATION_2_3: Migration = object : Migration(2, 3) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL(
                "CREATE TABLE 'dead_zones_entity' ( 'start' INTEGER NOT NULL DEFAULT 0, 'end' INTEGER NOT NULL DEFAULT 0," +
                        " 'id' INTEGER NOT NULL DEFAULT 0, 'content_id' TEXT NOT NULL DEFAULT '', PRIMARY KEY('id'))"
            )
        }
    }

    /**
     * Chains the 1→2, 2→3 and 3→4 steps. The detail_table column is added last, as MIGRATION_3_4
     * does, so a file reaches the same version-4 tables whichever route Room takes.
     */
    private val MIGRATION_1_4: Migration = object : Migration(1, 4) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE download_entity ADD COLUMN movieIntervalTime INTEGER NOT NULL DEFAULT 0")
            database.execSQL("ALTER TABLE download_entity ADD COLUMN lat DOUBLE NOT NULL DEFAULT 0.0")
            database.execSQL("ALTER TABLE download_entity ADD COLUMN lng DOUBLE NOT NULL DEFAULT 0.0")

            database.execSQL(
                "CREATE TABLE 'dead_zones_entity' ( 'start' INTEGER NOT NULL DEFAULT 0, 'end' INTEGER NOT NULL DEFAULT 0," +
                        " 'id' INTEGER NOT NULL DEFAULT 0, 'content_id' TEXT NOT NULL DEFAULT '', PRIMARY KEY('id'))"
            )

            // Existing detail_table rows get 0 for track_restricted through the declared default.
            // Without that default the NOT NULL constraint would make this ALTER fail.
            database.execSQL("ALTER TABLE detail_table ADD COLUMN track_restricted INTEGER NOT NULL DEFAULT 0")
        }
    }

    /**
     * From version 2 the download_entity columns already exist, so this starts with the dead-zone
     * table and then adds track_restricted, which are the steps of 2→3 and 3→4.
     */
    private val MIGRATION_2_4: Migration = object : Migration(2, 4) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL(
                "CREATE TABLE 'dead_zones_entity' ( 'start' INTEGER NOT NULL DEFAULT 0, 'end' INTEGER NOT NULL DEFAULT 0," +
                        " 'id' INTEGER NOT NULL DEFAULT 0, 'content_id' TEXT NOT NULL DEFAULT '', PRIMARY KEY('id'))"
            )

            database.execSQL("ALTER TABLE detail_table ADD COLUMN track_restricted INTEGER NOT NULL DEFAULT 0")
        }
    }

    /**
     * Smallest step to version 4: only the detail_table column. Every migration starting at 3
     * begins with this same statement, and none starting at 4 or later repeats it, because a
     * second ADD COLUMN with the same name throws.
     */
    private val MIGRATION_3_4: Migration = object : Migration(3, 4) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE detail_table ADD COLUMN track_restricted INTEGER NOT NULL DEFAULT 0")
        }
    }

    /**
     * Delegates to addUserProfileColumns. That helper is called only by migrations whose start
     * version is 4 or lower, which are the files whose user_entity still lacks the profile
     * columns.
     */
    private val MIGRATION_4_5: Migration = object : Migration(4, 5) {
        override fun migrate(database: SupportSQLiteDatabase) {
            addUserProfileColumns(database)
        }
    }

    /**
     * From here on every row of the grid follows one pattern. A migration from X to N runs, in
     * ascending version order, the steps of each one-version migration from X up to N. For 1→5
     * that is the download_entity columns, the dead-zone table, track_restricted, and then the
     * user profile columns.
     */
    private val MIGRATION_1_5: Migration = object : Migration(1, 5) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE download_entity ADD COLUMN movieIntervalTime INTEGER NOT NULL DEFAULT 0")
            database.execSQL("ALTER TABLE download_entity ADD COLUMN lat DOUBLE NOT NULL DEFAULT 0.0")
            database.execSQL("ALTER TABLE download_entity ADD COLUMN lng DOUBLE NOT NULL DEFAULT 0.0")

            database.execSQL(
                "CREATE TABLE 'dead_zones_entity' ( 'start' INTEGER NOT NULL DEFAULT 0, 'end' INTEGER NOT NULL DEFAULT 0," +
                        " 'id' INTEGER NOT NULL DEFAULT 0, 'content_id' TEXT NOT NULL DEFAULT '', PRIMARY KEY('id'))"
            )

            database.execSQL("ALTER TABLE detail_table ADD COLUMN track_restricted INTEGER NOT NULL DEFAULT 0")

            addUserProfileColumns(database)
        }
    }

    /**
     * Same steps as MIGRATION_2_4, plus the user profile columns from 4→5.
     */
    private val MIGRATION_2_5: Migration = object : Migration(2, 5) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL(
                "CREATE TABLE 'dead_zones_entity' ( 'start' INTEGER NOT NULL DEFAULT 0, 'end' INTEGER NOT NULL DEFAULT 0," +
                        " 'id' INTEGER NOT NULL DEFAULT 0, 'content_id' TEXT NOT NULL DEFAULT '', PRIMARY KEY('id'))"
            )

            database.execSQL("ALTER TABLE detail_table ADD COLUMN track_restricted INTEGER NOT NULL DEFAULT 0")

            addUserProfileColumns(database)
        }
    }

    /**
     * Version-3 files already have dead_zones_entity, and creating it again would throw, so this
     * migration begins with track_restricted instead.
     */
    private val MIGRATION_3_5: Migration = object : Migration(3, 5) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE detail_table ADD COLUMN track_restricted INTEGER NOT NULL DEFAULT 0")

            addUserProfileColumns(database)
        }
    }

    /**
     * Version 6 brings createCoreTables into the chain. In this migration and in every other one
     * that calls both helpers, it runs after addUserProfileColumns, which keeps the order of the
     * one-version chain.
     */
    private val MIGRATION_1_6: Migration = object : Migration(1, 6) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE download_entity ADD COLUMN movieIntervalTime INTEGER NOT NULL DEFAULT 0")
            database.execSQL("ALTER TABLE download_entity ADD COLUMN lat DOUBLE NOT NULL DEFAULT 0.0")
            database.execSQL("ALTER TABLE download_entity ADD COLUMN lng DOUBLE NOT NULL DEFAULT 0.0")

            database.execSQL(
                "CREATE TABLE 'dead_zones_entity' ( 'start' INTEGER NOT NULL DEFAULT 0, 'end' INTEGER NOT NULL DEFAULT 0," +
                        " 'id' INTEGER NOT NULL DEFAULT 0, 'content_id' TEXT NOT NULL DEFAULT '', PRIMARY KEY('id'))"
            )

            database.execSQL("ALTER TABLE detail_table ADD COLUMN track_restricted INTEGER NOT NULL DEFAULT 0")

            addUserProfileColumns(database)
            // createCoreTables uses plain CREATE TABLE and unguarded ALTERs, so it can only run on
            // files older than version 6. Migrations starting at 6 or later leave it out.
            createCoreTables(database)
        }
    }

    private val MIGRATION_2_6: Migration = object : Migration(2, 6) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL(
                "CREATE TABLE 'dead_zones_entity' ( 'start' INTEGER NOT NULL DEFAULT 0, 'end' INTEGER NOT NULL DEFAULT 0," +
                        " 'id' INTEGER NOT NULL DEFAULT 0, 'content_id' TEXT NOT NULL DEFAULT '', PRIMARY KEY('id'))"
            )

            database.execSQL("ALTER TABLE detail_table ADD COLUMN track_restricted INTEGER NOT NULL DEFAULT 0")

            addUserProfileColumns(database)
            createCoreTables(database)
        }
    }

    private val MIGRATION_3_6: Migration = object : Migration(3, 6) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE detail_table ADD COLUMN track_restricted INTEGER NOT NULL DEFAULT 0")

            addUserProfileColumns(database)
            createCoreTables(database)
        }
    }

    /**
     * A version-4 file already has track_restricted on detail_table, but its user_entity still
     * lacks the profile columns, so the path begins with addUserProfileColumns.
     */
    private val MIGRATION_4_6: Migration = object : Migration(4, 6) {
        override fun migrate(database: SupportSQLiteDatabase) {
            addUserProfileColumns(database)
            createCoreTables(database)
        }
    }

    /**
     * For a version-5 file the only change needed to reach 6 is createCoreTables, because
     * user_entity already has its profile columns at version 5.
     */
    private val MIGRATION_5_6: Migration = object : Migration(5, 6) {
        override fun migrate(database: SupportSQLiteDatabase) {
            createCoreTables(database)
        }
    }

    private val MIGRATION_1_7: Migration = object : Migration(1, 7) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE download_entity ADD COLUMN movieIntervalTime INTEGER NOT NULL DEFAULT 0")
            database.execSQL("ALTER TABLE download_entity ADD COLUMN lat DOUBLE NOT NULL DEFAULT 0.0")
            database.execSQL("ALTER TABLE download_entity ADD COLUMN lng DOUBLE NOT NULL DEFAULT 0.0")

            database.execSQL(
                "CREATE TABLE 'dead_zones_entity' ( 'start' INTEGER NOT NULL DEFAULT 0, 'end' INTEGER NOT NULL DEFAULT 0," +
                        " 'id' INTEGER NOT NULL DEFAULT 0, 'content_id' TEXT NOT NULL DEFAULT '', PRIMARY KEY('id'))"
            )

            database.execSQL("ALTER TABLE detail_table ADD COLUMN track_restricted INTEGER NOT NULL DEFAULT 0")

            addUserProfileColumns(database)
            createCoreTables(database)
        }
    }

    private val MIGRATION_2_7: Migration = object : Migration(2, 7) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL(
                "CREATE TABLE 'dead_zones_entity' ( 'start' INTEGER NOT NULL DEFAULT 0, 'end' INTEGER NOT NULL DEFAULT 0," +
                        " 'id' INTEGER NOT NULL DEFAULT 0, 'content_id' TEXT NOT NULL DEFAULT '', PRIMARY KEY('id'))"
            )

            database.execSQL("ALTER TABLE detail_table ADD COLUMN track_restricted INTEGER NOT NULL DEFAULT 0")

            addUserProfileColumns(database)
            createCoreTables(database)
        }
    }

    private val MIGRATION_3_7: Migration = object : Migration(3, 7) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE detail_table ADD COLUMN track_restricted INTEGER NOT NULL DEFAULT 0")

            addUserProfileColumns(database)
            createCoreTables(database)
        }
    }

    private val MIGRATION_4_7: Migration = object : Migration(4, 7) {
        override fun migrate(database: SupportSQLiteDatabase) {
            addUserProfileColumns(database)
            createCoreTables(database)
        }
    }

    /**
     * 6→7 runs no SQL, so going from 5 to 7 performs exactly the same work as going from 5 to 6.
     */
    private val MIGRATION_5_7: Migration = object : Migration(5, 7) {
        override fun migrate(database: SupportSQLiteDatabase) {
            createCoreTables(database)
        }
    }

    /**
     * Runs no SQL. It gives Room a path from version 6 to 7. The builder below sets no destructive
     * fallback, so a missing path would make Room throw when opening the file instead of upgrading
     * it. After this empty body returns, Room only records the new version number.
     */
    private val MIGRATION_6_7: Migration = object : Migration(6, 7) {
        override fun migrate(database: SupportSQLiteDatabase) {

        }
    }

    /**
     * Has the same effect as MIGRATION_1_7, because the 7→8 step runs no SQL.
     */
    private val MIGRATION_1_8: Migration = object : Migration(1, 8) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE download_entity ADD COLUMN movieIntervalTime INTEGER NOT NULL DEFAULT 0")
            database.execSQL("ALTER TABLE download_entity ADD COLUMN lat DOUBLE NOT NULL DEFAULT 0.0")
            database.execSQL("ALTER TABLE download_entity ADD COLUMN lng DOUBLE NOT NULL DEFAULT 0.0")

            database.execSQL(
                "CREATE TABLE 'dead_zones_entity' ( 'start' INTEGER NOT NULL DEFAULT 0, 'end' INTEGER NOT NULL DEFAULT 0," +
                        " 'id' INTEGER NOT NULL DEFAULT 0, 'content_id' TEXT NOT NULL DEFAULT '', PRIMARY KEY('id'))"
            )

            database.execSQL("ALTER TABLE detail_table ADD COLUMN track_restricted INTEGER NOT NULL DEFAULT 0")

            addUserProfileColumns(database)
            createCoreTables(database)
        }
    }

    private val MIGRATION_2_8: Migration = object : Migration(2, 8) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL(
                "CREATE TABLE 'dead_zones_entity' ( 'start' INTEGER NOT NULL DEFAULT 0, 'end' INTEGER NOT NULL DEFAULT 0," +
                        " 'id' INTEGER NOT NULL DEFAULT 0, 'content_id' TEXT NOT NULL DEFAULT '', PRIMARY KEY('id'))"
            )

            database.execSQL("ALTER TABLE detail_table ADD COLUMN track_restricted INTEGER NOT NULL DEFAULT 0")

            addUserProfileColumns(database)
            createCoreTables(database)
        }
    }

    private val MIGRATION_3_8: Migration = object : Migration(3, 8) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE detail_table ADD COLUMN track_restricted INTEGER NOT NULL DEFAULT 0")

            addUserProfileColumns(database)
            createCoreTables(database)
        }
    }

    private val MIGRATION_4_8: Migration = object : Migration(4, 8) {
        override fun migrate(database: SupportSQLiteDatabase) {
            addUserProfileColumns(database)
            createCoreTables(database)
        }
    }

    private val MIGRATION_5_8: Migration = object : Migration(5, 8) {
        override fun migrate(database: SupportSQLiteDatabase) {
            createCoreTables(database)
        }
    }

    /**
     * Also empty. Both one-version steps it spans, 6→7 and 7→8, change nothing, so 6→8 changes no
     * tables.
     */
    private val MIGRATION_6_8: Migration = object : Migration(6, 8) {
        override fun migrate(database: SupportSQLiteDatabase) {

        }
    }

    /**
     * Empty one-version step, which lets a version-7 file reach 8 without running any SQL.
     */
    private val MIGRATION_7_8: Migration = object : Migration(7, 8) {
        override fun migrate(database: SupportSQLiteDatabase) {

        }
    }

    /**
     * Adds the version-9 step, addPremiumAndCreateMoviePurchaseTable, after the full 1→8 chain.
     * That helper alters the movies table, which createCoreTables has just created, so the two
     * calls cannot swap places.
     */
    private val MIGRATION_1_9: Migration = object : Migration(1, 9) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE download_entity ADD COLUMN movieIntervalTime INTEGER NOT NULL DEFAULT 0")
            database.execSQL("ALTER TABLE download_entity ADD COLUMN lat DOUBLE NOT NULL DEFAULT 0.0")
            database.execSQL("ALTER TABLE download_entity ADD COLUMN lng DOUBLE NOT NULL DEFAULT 0.0")

            database.execSQL(
                "CREATE TABLE 'dead_zones_entity' ( 'start' INTEGER NOT NULL DEFAULT 0, 'end' INTEGER NOT NULL DEFAULT 0," +
                        " 'id' INTEGER NOT NULL DEFAULT 0, 'content_id' TEXT NOT NULL DEFAULT '', PRIMARY KEY('id'))"
            )

            database.execSQL("ALTER TABLE detail_table ADD COLUMN track_restricted INTEGER NOT NULL DEFAULT 0")

            addUserProfileColumns(database)
            createCoreTables(database)

            // If this ran before createCoreTables, its ALTER TABLE movies would fail because the
            // movies table would not exist yet.
            addPremiumAndCreateMoviePurchaseTable(database)
        }
    }

    /**
     * Starts at the dead-zone table, because version-2 files already have the download_entity
     * columns, and ends with the version-9 step.
     */
    private val MIGRATION_2_9: Migration = object : Migration(2, 9) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL(
                "CREATE TABLE 'dead_zones_entity' ( 'start' INTEGER NOT NULL DEFAULT 0, 'end' INTEGER NOT NULL DEFAULT 0," +
                        " 'id' INTEGER NOT NULL DEFAULT 0, 'content_id' TEXT NOT NULL DEFAULT '', PRIMARY KEY('id'))"
            )

            database.execSQL("ALTER TABLE detail_table ADD COLUMN track_restricted INTEGER NOT NULL DEFAULT 0")

            addUserProfileColumns(database)
            createCoreTables(database)

            addPremiumAndCreateMoviePurchaseTable(database)
        }
    }

    private val MIGRATION_3_9: Migration = object : Migration(3, 9) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE detail_table ADD COLUMN track_restricted INTEGER NOT NULL DEFAULT 0")

            addUserProfileColumns(database)
            createCoreTables(database)

            addPremiumAndCreateMoviePurchaseTable(database)
        }
    }

    private val MIGRATION_4_9: Migration = object : Migration(4, 9) {
        override fun migrate(database: SupportSQLiteDatabase) {
            addUserProfileColumns(database)
            createCoreTables(database)

            addPremiumAndCreateMoviePurchaseTable(database)
        }
    }

    /**
     * A version-5 file first needs the core tables, and then the version-9 step that alters the
     * movies table those core tables include.
     */
    private val MIGRATION_5_9: Migration = object : Migration(5, 9) {
        override fun migrate(database: SupportSQLiteDatabase) {
            createCoreTables(database)

            addPremiumAndCreateMoviePurchaseTable(database)
        }
    }

    /**
     * 6→7 and 7→8 run no SQL, so the migrations from 6, 7 and 8 to version 9 all run only the
     * version-9 step.
     */
    private val MIGRATION_6_9: Migration = object : Migration(6, 9) {
        override fun migrate(database: SupportSQLiteDatabase) {
            addPremiumAndCreateMoviePurchaseTable(database)
        }
    }

    private val MIGRATION_7_9: Migration = object : Migration(7, 9) {
        override fun migrate(database: SupportSQLiteDatabase) {
            addPremiumAndCreateMoviePurchaseTable(database)
        }
    }

    private val MIGRATION_8_9: Migration = object : Migration(8, 9) {
        override fun migrate(database: SupportSQLiteDatabase) {
            addPremiumAndCreateMoviePurchaseTable(database)
        }
    }

    /**
     * Runs everything MIGRATION_1_9 runs and then also creates movie_purchase_acknowledgment,
     * which is the table MIGRATION_9_10 adds on its own. The other _ALT objects below follow the
     * same pattern for start versions 2 to 8.
     */
    private val MIGRATION_1_9_ALT: Migration = object : Migration(1, 9) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE download_entity ADD COLUMN movieIntervalTime INTEGER NOT NULL DEFAULT 0")
            database.execSQL("ALTER TABLE download_entity ADD COLUMN lat DOUBLE NOT NULL DEFAULT 0.0")
            database.execSQL("ALTER TABLE download_entity ADD COLUMN lng DOUBLE NOT NULL DEFAULT 0.0")

            database.execSQL(
                "CREATE TABLE 'dead_zones_entity' ( 'start' INTEGER NOT NULL DEFAULT 0, 'end' INTEGER NOT NULL DEFAULT 0," +
                        " 'id' INTEGER NOT NULL DEFAULT 0, 'content_id' TEXT NOT NULL DEFAULT '', PRIMARY KEY('id'))"
            )

            database.execSQL("ALTER TABLE detail_table ADD COLUMN track_restricted INTEGER NOT NULL DEFAULT 0")

            addUserProfileColumns(database)
            createCoreTables(database)

            addPremiumAndCreateMoviePurchaseTable(database)

            // The helper uses IF NOT EXISTS, so a later MIGRATION_9_10 on a file that went through
            // this step does nothing instead of throwing.
            createMoviePurchaseAcknowledgmentTable(database)
        }
    }

    /**
     * The _ALT counterpart that starts at version 2. Like MIGRATION_1_9_ALT, it ends by creating
     * the acknowledgment table.
     */
    private val MIGRATION_2_9_ALT: Migration = object : Migration(2, 9) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL(
                "CREATE TABLE 'dead_zones_entity' ( 'start' INTEGER NOT NULL DEFAULT 0, 'end' INTEGER NOT NULL DEFAULT 0," +
                        " 'id' INTEGER NOT NULL DEFAULT 0, 'content_id' TEXT NOT NULL DEFAULT '', PRIMARY KEY('id'))"
            )

            database.execSQL("ALTER TABLE detail_table ADD COLUMN track_restricted INTEGER NOT NULL DEFAULT 0")

            addUserProfileColumns(database)
            createCoreTables(database)

            addPremiumAndCreateMoviePurchaseTable(database)

            createMoviePurchaseAcknowledgmentTable(database)
        }
    }

    private val MIGRATION_3_9_ALT: Migration = object : Migration(3, 9) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE detail_table ADD COLUMN track_restricted INTEGER NOT NULL DEFAULT 0")

            addUserProfileColumns(database)
            createCoreTables(database)

            addPremiumAndCreateMoviePurchaseTable(database)

            createMoviePurchaseAcknowledgmentTable(database)
        }
    }

    private val MIGRATION_4_9_ALT: Migration = object : Migration(4, 9) {
        override fun migrate(database: SupportSQLiteDatabase) {
            addUserProfileColumns(database)
            createCoreTables(database)

            addPremiumAndCreateMoviePurchaseTable(database)

            createMoviePurchaseAcknowledgmentTable(database)
        }
    }

    private val MIGRATION_5_9_ALT: Migration = object : Migration(5, 9) {
        override fun migrate(database: SupportSQLiteDatabase) {
            createCoreTables(database)

            addPremiumAndCreateMoviePurchaseTable(database)

            createMoviePurchaseAcknowledgmentTable(database)
        }
    }

    /**
     * From version 6 the core tables already exist, so only the premium column, movie_purchase and
     * the acknowledgment table are added.
     */
    private val MIGRATION_6_9_ALT: Migration = object : Migration(6, 9) {
        override fun migrate(database: SupportSQLiteDatabase) {
            addPremiumAndCreateMoviePurchaseTable(database)

            createMoviePurchaseAcknowledgmentTable(database)
        }
    }

    private val MIGRATION_7_9_ALT: Migration = object : Migration(7, 9) {
        override fun migrate(database: SupportSQLiteDatabase) {
            addPremiumAndCreateMoviePurchaseTable(database)

            createMoviePurchaseAcknowledgmentTable(database)
        }
    }

    /**
     * Two steps for a version-8 file: the version-9 step and then the acknowledgment table.
     */
    private val MIGRATION_8_9_ALT: Migration = object : Migration(8, 9) {
        override fun migrate(database: SupportSQLiteDatabase) {
            addPremiumAndCreateMoviePurchaseTable(database)

            createMoviePurchaseAcknowledgmentTable(database)
        }
    }

    /**
     * The only one-version step into 10. No X→10 migration exists for X below 9, so if 10 is the
     * target, a version-4 file runs a 4→9 migration and then this one. Room takes the largest jump
     * from 4 that does not pass 10, which ends at 9, and continues from there.
     */
    private val MIGRATION_9_10: Migration = object : Migration(9, 10) {
        override fun migrate(database: SupportSQLiteDatabase) {
            createMoviePurchaseAcknowledgmentTable(database)
        }
    }

    /**
     * Adds the version-11 step, createGooglePlayPurchasesTable, at the end of the full chain. That
     * step also alters movies, so, like every other change to movies, it must come after
     * createCoreTables.
     */
    private val MIGRATION_1_11: Migration = object : Migration(1, 11) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE download_entity ADD COLUMN movieIntervalTime INTEGER NOT NULL DEFAULT 0")
            database.execSQL("ALTER TABLE download_entity ADD COLUMN lat DOUBLE NOT NULL DEFAULT 0.0")
            database.execSQL("ALTER TABLE download_entity ADD COLUMN lng DOUBLE NOT NULL DEFAULT 0.0")

            database.execSQL(
                "CREATE TABLE 'dead_zones_entity' ( 'start' INTEGER NOT NULL DEFAULT 0, 'end' INTEGER NOT NULL DEFAULT 0," +
                        " 'id' INTEGER NOT NULL DEFAULT 0, 'content_id' TEXT NOT NULL DEFAULT '', PRIMARY KEY('id'))"
            )

            database.execSQL("ALTER TABLE detail_table ADD COLUMN track_restricted INTEGER NOT NULL DEFAULT 0")

            addUserProfileColumns(database)
            createCoreTables(database)

            addPremiumAndCreateMoviePurchaseTable(database)

            createMoviePurchaseAcknowledgmentTable(database)

            // Runs after createMoviePurchaseAcknowledgmentTable, which keeps the one-version order
            // of 9→10 followed by 10→11.
            createGooglePlayPurchasesTable(database)
        }
    }

    private val MIGRATION_2_11: Migration = object : Migration(2, 11) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL(
                "CREATE TABLE 'dead_zones_entity' ( 'start' INTEGER NOT NULL DEFAULT 0, 'end' INTEGER NOT NULL DEFAULT 0," +
                        " 'id' INTEGER NOT NULL DEFAULT 0, 'content_id' TEXT NOT NULL DEFAULT '', PRIMARY KEY('id'))"
            )

            database.execSQL("ALTER TABLE detail_table ADD COLUMN track_restricted INTEGER NOT NULL DEFAULT 0")

            addUserProfileColumns(database)
            createCoreTables(database)

            addPremiumAndCreateMoviePurchaseTable(database)

            createMoviePurchaseAcknowledgmentTable(database)

            createGooglePlayPurchasesTable(database)
        }
    }

    private val MIGRATION_3_11: Migration = object : Migration(3, 11) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE detail_table ADD COLUMN track_restricted INTEGER NOT NULL DEFAULT 0")

            addUserProfileColumns(database)
            createCoreTables(database)

            addPremiumAndCreateMoviePurchaseTable(database)

            createMoviePurchaseAcknowledgmentTable(database)

            createGooglePlayPurchasesTable(database)
        }
    }

    private val MIGRATION_4_11: Migration = object : Migration(4, 11) {
        override fun migrate(database: SupportSQLiteDatabase) {
            addUserProfileColumns(database)
            createCoreTables(database)

            addPremiumAndCreateMoviePurchaseTable(database)

            createMoviePurchaseAcknowledgmentTable(database)

            createGooglePlayPurchasesTable(database)
        }
    }

    private val MIGRATION_5_11: Migration = object : Migration(5, 11) {
        override fun migrate(database: SupportSQLiteDatabase) {
            createCoreTables(database)

            addPremiumAndCreateMoviePurchaseTable(database)

            createMoviePurchaseAcknowledgmentTable(database)

            createGooglePlayPurchasesTable(database)
        }
    }

    /**
     * For a file going from 6 to 11, three steps remain: the premium column with movie_purchase,
     * the acknowledgment table, and then the purchases table together with movies.product_id.
     */
    private val MIGRATION_6_11: Migration = object : Migration(6, 11) {
        override fun migrate(database: SupportSQLiteDatabase) {
            addPremiumAndCreateMoviePurchaseTable(database)

            createMoviePurchaseAcknowledgmentTable(database)

            createGooglePlayPurchasesTable(database)
        }
    }

    private val MIGRATION_7_11: Migration = object : Migration(7, 11) {
        override fun migrate(database: SupportSQLiteDatabase) {
            addPremiumAndCreateMoviePurchaseTable(database)

            createMoviePurchaseAcknowledgmentTable(database)

            createGooglePlayPurchasesTable(database)
        }
    }

    private val MIGRATION_8_11: Migration = object : Migration(8, 11) {
        override fun migrate(database: SupportSQLiteDatabase) {
            addPremiumAndCreateMoviePurchaseTable(database)

            createMoviePurchaseAcknowledgmentTable(database)

            createGooglePlayPurchasesTable(database)
        }
    }

    /**
     * Because the acknowledgment helper uses IF NOT EXISTS, this migration also runs on a
     * version-9 file that already has that table.
     */
    private val MIGRATION_9_11: Migration = object : Migration(9, 11) {
        override fun migrate(database: SupportSQLiteDatabase) {
            createMoviePurchaseAcknowledgmentTable(database)

            createGooglePlayPurchasesTable(database)
        }
    }

    /**
     * Single step into 11. The ALTER inside the helper is not guarded, so it throws on a file
     * whose movies table already has product_id.
     */
    private val MIGRATION_10_11: Migration = object : Migration(10, 11) {
        override fun migrate(database: SupportSQLiteDatabase) {
            createGooglePlayPurchasesTable(database)
        }
    }

    /**
     * Adds the version-12 step, createMovieSrtTable, which creates movie_srt and adds
     * download_entity.type.
     */
    private val MIGRATION_1_12: Migration = object : Migration(1, 12) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE download_entity ADD COLUMN movieIntervalTime INTEGER NOT NULL DEFAULT 0")
            database.execSQL("ALTER TABLE download_entity ADD COLUMN lat DOUBLE NOT NULL DEFAULT 0.0")
            database.execSQL("ALTER TABLE download_entity ADD COLUMN lng DOUBLE NOT NULL DEFAULT 0.0")

            database.execSQL(
                "CREATE TABLE 'dead_zones_entity' ( 'start' INTEGER NOT NULL DEFAULT 0, 'end' INTEGER NOT NULL DEFAULT 0," +
                        " 'id' INTEGER NOT NULL DEFAULT 0, 'content_id' TEXT NOT NULL DEFAULT '', PRIMARY KEY('id'))"
            )

            database.execSQL("ALTER TABLE detail_table ADD COLUMN track_restricted INTEGER NOT NULL DEFAULT 0")

            addUserProfileColumns(database)
            createCoreTables(database)

            addPremiumAndCreateMoviePurchaseTable(database)

            createMoviePurchaseAcknowledgmentTable(database)

            createGooglePlayPurchasesTable(database)

            // createMovieSrtTable uses plain CREATE TABLE, so it is called only from migrations
            // starting at version 11 or lower.
            createMovieSrtTable(database)
        }
    }

    private val MIGRATION_2_12: Migration = object : Migration(2, 12) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL(
                "CREATE TABLE 'dead_zones_entity' ( 'start' INTEGER NOT NULL DEFAULT 0, 'end' INTEGER NOT NULL DEFAULT 0," +
                        " 'id' INTEGER NOT NULL DEFAULT 0, 'content_id' TEXT NOT NULL DEFAULT '', PRIMARY KEY('id'))"
            )

            database.execSQL("ALTER TABLE detail_table ADD COLUMN track_restricted INTEGER NOT NULL DEFAULT 0")

            addUserProfileColumns(database)
            createCoreTables(database)

            addPremiumAndCreateMoviePurchaseTable(database)

            createMoviePurchaseAcknowledgmentTable(database)

            createGooglePlayPurchasesTable(database)

            createMovieSrtTable(database)
        }
    }

    private val MIGRATION_3_12: Migration = object : Migration(3, 12) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE detail_table ADD COLUMN track_restricted INTEGER NOT NULL DEFAULT 0")

            addUserProfileColumns(database)
            createCoreTables(database)

            addPremiumAndCreateMoviePurchaseTable(database)

            createMoviePurchaseAcknowledgmentTable(database)

            createGooglePlayPurchasesTable(database)

            createMovieSrtTable(database)
        }
    }

    private val MIGRATION_4_12: Migration = object : Migration(4, 12) {
        override fun migrate(database: SupportSQLiteDatabase) {
            addUserProfileColumns(database)
            createCoreTables(database)

            addPremiumAndCreateMoviePurchaseTable(database)

            createMoviePurchaseAcknowledgmentTable(database)

            createGooglePlayPurchasesTable(database)

            createMovieSrtTable(database)
        }
    }

    private val MIGRATION_5_12: Migration = object : Migration(5, 12) {
        override fun migrate(database: SupportSQLiteDatabase) {
            createCoreTables(database)

            addPremiumAndCreateMoviePurchaseTable(database)

            createMoviePurchaseAcknowledgmentTable(database)

            createGooglePlayPurchasesTable(database)

            createMovieSrtTable(database)
        }
    }

    private val MIGRATION_6_12: Migration = object : Migration(6, 12) {
        override fun migrate(database: SupportSQLiteDatabase) {
            addPremiumAndCreateMoviePurchaseTable(database)

            createMoviePurchaseAcknowledgmentTable(database)

            createGooglePlayPurchasesTable(database)

            createMovieSrtTable(database)
        }
    }

    private val MIGRATION_7_12: Migration = object : Migration(7, 12) {
        override fun migrate(database: SupportSQLiteDatabase) {
            addPremiumAndCreateMoviePurchaseTable(database)

            createMoviePurchaseAcknowledgmentTable(database)

            createGooglePlayPurchasesTable(database)

            createMovieSrtTable(database)
        }
    }

    private val MIGRATION_8_12: Migration = object : Migration(8, 12) {
        override fun migrate(database: SupportSQLiteDatabase) {
            addPremiumAndCreateMoviePurchaseTable(database)

            createMoviePurchaseAcknowledgmentTable(database)

            createGooglePlayPurchasesTable(database)

            createMovieSrtTable(database)
        }
    }

    private val MIGRATION_9_12: Migration = object : Migration(9, 12) {
        override fun migrate(database: SupportSQLiteDatabase) {
            createMoviePurchaseAcknowledgmentTable(database)

            createGooglePlayPurchasesTable(database)

            createMovieSrtTable(database)
        }
    }

    /**
     * From version 10, the purchases table is created first and then movie_srt, following the
     * one-version order.
     */
    private val MIGRATION_10_12: Migration = object : Migration(10, 12) {
        override fun migrate(database: SupportSQLiteDatabase) {
            createGooglePlayPurchasesTable(database)

            createMovieSrtTable(database)
        }
    }

    /**
     * Single step into 12.
     */
    private val MIGRATION_11_12: Migration = object : Migration(11, 12) {
        override fun migrate(database: SupportSQLiteDatabase) {
            createMovieSrtTable(database)
        }
    }

    /**
     * Adds the version-13 step, createSyncConfigTable, after the whole chain up to version 12.
     */
    private val MIGRATION_1_13: Migration = object : Migration(1, 13) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE download_entity ADD COLUMN movieIntervalTime INTEGER NOT NULL DEFAULT 0")
            database.execSQL("ALTER TABLE download_entity ADD COLUMN lat DOUBLE NOT NULL DEFAULT 0.0")
            database.execSQL("ALTER TABLE download_entity ADD COLUMN lng DOUBLE NOT NULL DEFAULT 0.0")

            database.execSQL(
                "CREATE TABLE 'dead_zones_entity' ( 'start' INTEGER NOT NULL DEFAULT 0, 'end' INTEGER NOT NULL DEFAULT 0," +
                        " 'id' INTEGER NOT NULL DEFAULT 0, 'content_id' TEXT NOT NULL DEFAULT '', PRIMARY KEY('id'))"
            )

            database.execSQL("ALTER TABLE detail_table ADD COLUMN track_restricted INTEGER NOT NULL DEFAULT 0")

            addUserProfileColumns(database)
            createCoreTables(database)

            addPremiumAndCreateMoviePurchaseTable(database)

            createMoviePurchaseAcknowledgmentTable(database)

            createGooglePlayPurchasesTable(database)

            createMovieSrtTable(database)

            // Runs last, but it touches no table created by earlier steps, so its position only
            // keeps the one-version order.
            createSyncConfigTable(database)
        }
    }

    private val MIGRATION_2_13: Migration = object : Migration(2, 13) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL(
                "CREATE TABLE 'dead_zones_entity' ( 'start' INTEGER NOT NULL DEFAULT 0, 'end' INTEGER NOT NULL DEFAULT 0," +
                        " 'id' INTEGER NOT NULL DEFAULT 0, 'content_id' TEXT NOT NULL DEFAULT '', PRIMARY KEY('id'))"
            )

            database.execSQL("ALTER TABLE detail_table ADD COLUMN track_restricted INTEGER NOT NULL DEFAULT 0")

            addUserProfileColumns(database)
            createCoreTables(database)

            addPremiumAndCreateMoviePurchaseTable(database)

            createMoviePurchaseAcknowledgmentTable(database)

            createGooglePlayPurchasesTable(database)

            createMovieSrtTable(database)

            createSyncConfigTable(database)
        }
    }

    private val MIGRATION_3_13: Migration = object : Migration(3, 13) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE detail_table ADD COLUMN track_restricted INTEGER NOT NULL DEFAULT 0")

            addUserProfileColumns(database)
            createCoreTables(database)

            addPremiumAndCreateMoviePurchaseTable(database)

            createMoviePurchaseAcknowledgmentTable(database)

            createGooglePlayPurchasesTable(database)

            createMovieSrtTable(database)

            createSyncConfigTable(database)
        }
    }

    private val MIGRATION_4_13: Migration = object : Migration(4, 13) {
        override fun migrate(database: SupportSQLiteDatabase) {
            addUserProfileColumns(database)
            createCoreTables(database)

            addPremiumAndCreateMoviePurchaseTable(database)

            createMoviePurchaseAcknowledgmentTable(database)

            createGooglePlayPurchasesTable(database)

            createMovieSrtTable(database)

            createSyncConfigTable(database)
        }
    }

    private val MIGRATION_5_13: Migration = object : Migration(5, 13) {
        override fun migrate(database: SupportSQLiteDatabase) {
            createCoreTables(database)

            addPremiumAndCreateMoviePurchaseTable(database)

            createMoviePurchaseAcknowledgmentTable(database)

            createGooglePlayPurchasesTable(database)

            createMovieSrtTable(database)

            createSyncConfigTable(database)
        }
    }

    private val MIGRATION_6_13: Migration = object : Migration(6, 13) {
        override fun migrate(database: SupportSQLiteDatabase) {
            addPremiumAndCreateMoviePurchaseTable(database)

            createMoviePurchaseAcknowledgmentTable(database)

            createGooglePlayPurchasesTable(database)

            createMovieSrtTable(database)

            createSyncConfigTable(database)
        }
    }

    private val MIGRATION_7_13: Migration = object : Migration(7, 13) {
        override fun migrate(database: SupportSQLiteDatabase) {
            addPremiumAndCreateMoviePurchaseTable(database)

            createMoviePurchaseAcknowledgmentTable(database)

            createGooglePlayPurchasesTable(database)

            createMovieSrtTable(database)

            createSyncConfigTable(database)
        }
    }

    private val MIGRATION_8_13: Migration = object : Migration(8, 13) {
        override fun migrate(database: SupportSQLiteDatabase) {
            addPremiumAndCreateMoviePurchaseTable(database)

            createMoviePurchaseAcknowledgmentTable(database)

            createGooglePlayPurchasesTable(database)

            createMovieSrtTable(database)

            createSyncConfigTable(database)
        }
    }

    /**
     * A version-9 file needs four steps: the acknowledgment table, the purchases table with
     * product_id, movie_srt with download_entity.type, and sync_config.
     */
    private val MIGRATION_9_13: Migration = object : Migration(9, 13) {
        override fun migrate(database: SupportSQLiteDatabase) {
            createMoviePurchaseAcknowledgmentTable(database)

            createGooglePlayPurchasesTable(database)

            createMovieSrtTable(database)

            createSyncConfigTable(database)
        }
    }

    private val MIGRATION_10_13: Migration = object : Migration(10, 13) {
        override fun migrate(database: SupportSQLiteDatabase) {
            createGooglePlayPurchasesTable(database)

            createMovieSrtTable(database)

            createSyncConfigTable(database)
        }
    }

    private val MIGRATION_11_13: Migration = object : Migration(11, 13) {
        override fun migrate(database: SupportSQLiteDatabase) {
            createMovieSrtTable(database)

            createSyncConfigTable(database)
        }
    }

    /**
     * Single step into 13. Because the CREATE uses IF NOT EXISTS, an existing sync_config table is
     * left as it is.
     */
    private val MIGRATION_12_13: Migration = object : Migration(12, 13) {
        override fun migrate(database: SupportSQLiteDatabase) {
            createSyncConfigTable(database)
        }
    }

    /**
     * The longest migration. For a version-1 file it issues 31 SQL statements: 5 inline, 4 from
     * addUserProfileColumns, 13 from createCoreTables, 2 from
     * addPremiumAndCreateMoviePurchaseTable, 1 for acknowledgments, 2 from
     * createGooglePlayPurchasesTable, 2 from createMovieSrtTable, 1 for sync_config and 1 for
     * sync_media_type. The upgrade runs inside one transaction, so if any statement throws, none
     * of the changes are kept.
     */
    private val MIGRATION_1_14: Migration = object : Migration(1, 14) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE download_entity ADD COLUMN movieIntervalTime INTEGER NOT NULL DEFAULT 0")
            database.execSQL("ALTER TABLE download_entity ADD COLUMN lat DOUBLE NOT NULL DEFAULT 0.0")
            database.execSQL("ALTER TABLE download_entity ADD COLUMN lng DOUBLE NOT NULL DEFAULT 0.0")

            database.execSQL(
                "CREATE TABLE 'dead_zones_entity' ( 'start' INTEGER NOT NULL DEFAULT 0, 'end' INTEGER NOT NULL DEFAULT 0," +
                        " 'id' INTEGER NOT NULL DEFAULT 0, 'content_id' TEXT NOT NULL DEFAULT '', PRIMARY KEY('id'))"
            )

            database.execSQL("ALTER TABLE detail_table ADD COLUMN track_restricted INTEGER NOT NULL DEFAULT 0")

            addUserProfileColumns(database)
            createCoreTables(database)

            addPremiumAndCreateMoviePurchaseTable(database)

            createMoviePurchaseAcknowledgmentTable(database)

            createGooglePlayPurchasesTable(database)

            createMovieSrtTable(database)

            createSyncConfigTable(database)

            // Last step: adds movies.sync_media_type. It needs the movies table, so it sits after
            // createCoreTables like every other change to movies.
            addSyncMediaTypeToMovies(database)
        }
    }

    private val MIGRATION_2_14: Migration = object : Migration(2, 14) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL(
                "CREATE TABLE 'dead_zones_entity' ( 'start' INTEGER NOT NULL DEFAULT 0, 'end' INTEGER NOT NULL DEFAULT 0," +
                        " 'id' INTEGER NOT NULL DEFAULT 0, 'content_id' TEXT NOT NULL DEFAULT '', PRIMARY KEY('id'))"
            )

            database.execSQL("ALTER TABLE detail_table ADD COLUMN track_restricted INTEGER NOT NULL DEFAULT 0")

            addUserProfileColumns(database)
            createCoreTables(database)

            addPremiumAndCreateMoviePurchaseTable(database)

            createMoviePurchaseAcknowledgmentTable(database)

            createGooglePlayPurchasesTable(database)

            createMovieSrtTable(database)

            createSyncConfigTable(database)

            addSyncMediaTypeToMovies(database)
        }
    }

    private val MIGRATION_3_14: Migration = object : Migration(3, 14) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE detail_table ADD COLUMN track_restricted INTEGER NOT NULL DEFAULT 0")

            addUserProfileColumns(database)
            createCoreTables(database)

            addPremiumAndCreateMoviePurchaseTable(database)

            createMoviePurchaseAcknowledgmentTable(database)

            createGooglePlayPurchasesTable(database)

            createMovieSrtTable(database)

            createSyncConfigTable(database)

            addSyncMediaTypeToMovies(database)
        }
    }

    private val MIGRATION_4_14: Migration = object : Migration(4, 14) {
        override fun migrate(database: SupportSQLiteDatabase) {
            addUserProfileColumns(database)
            createCoreTables(database)

            addPremiumAndCreateMoviePurchaseTable(database)

            createMoviePurchaseAcknowledgmentTable(database)

            createGooglePlayPurchasesTable(database)

            createMovieSrtTable(database)

            createSyncConfigTable(database)

            addSyncMediaTypeToMovies(database)
        }
    }

    private val MIGRATION_5_14: Migration = object : Migration(5, 14) {
        override fun migrate(database: SupportSQLiteDatabase) {
            createCoreTables(database)

            addPremiumAndCreateMoviePurchaseTable(database)

            createMoviePurchaseAcknowledgmentTable(database)

            createGooglePlayPurchasesTable(database)

            createMovieSrtTable(database)

            createSyncConfigTable(database)

            addSyncMediaTypeToMovies(database)
        }
    }

    /**
     * From version 6, the profile columns and the core tables are already present, so only the
     * steps for versions 9 to 14 remain.
     */
    private val MIGRATION_6_14: Migration = object : Migration(6, 14) {
        override fun migrate(database: SupportSQLiteDatabase) {
            addPremiumAndCreateMoviePurchaseTable(database)

            createMoviePurchaseAcknowledgmentTable(database)

            createGooglePlayPurchasesTable(database)

            createMovieSrtTable(database)

            createSyncConfigTable(database)

            addSyncMediaTypeToMovies(database)
        }
    }

    private val MIGRATION_7_14: Migration = object : Migration(7, 14) {
        override fun migrate(database: SupportSQLiteDatabase) {
            addPremiumAndCreateMoviePurchaseTable(database)

            createMoviePurchaseAcknowledgmentTable(database)

            createGooglePlayPurchasesTable(database)

            createMovieSrtTable(database)

            createSyncConfigTable(database)

            addSyncMediaTypeToMovies(database)
        }
    }

    private val MIGRATION_8_14: Migration = object : Migration(8, 14) {
        override fun migrate(database: SupportSQLiteDatabase) {
            addPremiumAndCreateMoviePurchaseTable(database)

            createMoviePurchaseAcknowledgmentTable(database)

            createGooglePlayPurchasesTable(database)

            createMovieSrtTable(database)

            createSyncConfigTable(database)

            addSyncMediaTypeToMovies(database)
        }
    }

    private val MIGRATION_9_14: Migration = object : Migration(9, 14) {
        override fun migrate(database: SupportSQLiteDatabase) {
            createMoviePurchaseAcknowledgmentTable(database)

            createGooglePlayPurchasesTable(database)

            createMovieSrtTable(database)

            createSyncConfigTable(database)

            addSyncMediaTypeToMovies(database)
        }
    }

    private val MIGRATION_10_14: Migration = object : Migration(10, 14) {
        override fun migrate(database: SupportSQLiteDatabase) {
            createGooglePlayPurchasesTable(database)

            createMovieSrtTable(database)

            createSyncConfigTable(database)

            addSyncMediaTypeToMovies(database)
        }
    }

    private val MIGRATION_11_14: Migration = object : Migration(11, 14) {
        override fun migrate(database: SupportSQLiteDatabase) {
            createMovieSrtTable(database)

            createSyncConfigTable(database)

            addSyncMediaTypeToMovies(database)
        }
    }

    /**
     * From version 12, only sync_config and sync_media_type remain.
     */
    private val MIGRATION_12_14: Migration = object : Migration(12, 14) {
        override fun migrate(database: SupportSQLiteDatabase) {
            createSyncConfigTable(database)

            addSyncMediaTypeToMovies(database)
        }
    }

    /**
     * Single step into 14.
     */
    private val MIGRATION_13_14: Migration = object : Migration(13, 14) {
        override fun migrate(database: SupportSQLiteDatabase) {
            addSyncMediaTypeToMovies(database)
        }
    }

    /**
     * Adds four nullable user_entity columns with no default, so existing rows hold NULL in each.
     * ADD COLUMN throws when the column already exists, which is why only migrations starting at
     * version 4 or lower call this helper.
     */
    private fun addUserProfileColumns(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE user_entity ADD COLUMN preferred_language TEXT ")
        database.execSQL("ALTER TABLE user_entity ADD COLUMN dob TEXT ")
        database.execSQL("ALTER TABLE user_entity ADD COLUMN gender TEXT")
        // profile_complete is a plain INTEGER without NOT NULL or DEFAULT, so rows that existed
        // before it read back NULL, not 0.
        database.execSQL("ALTER TABLE user_entity ADD COLUMN profile_complete INTEGER")
    }

    /**
     * Keyed on movie_id alone, so the table holds at most one acknowledgment row per movie, and a
     * second row for the same movie collides on the primary key.
     */
    private fun createMoviePurchaseAcknowledgmentTable(database: SupportSQLiteDatabase) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `movie_purchase_acknowledgment` (\n    `movie_id` TEXT NOT NULL,\n    `product_id` TEXT NOT NULL,\n    `purchase_token` TEXT NOT NULL,\n    PRIMARY KEY(`movie_id`)\n)")
    }

    // Also adds the product_id column to movies.
    private fun createGooglePlayPurchasesTable(database: SupportSQLiteDatabase) {
        // platformPurchaseId is the primary key, so each purchase id is stored once. The CHECK
        // constraint limits isAcknowledged to 0 or 1, so an insert or update with 2 fails with a
        // constraint error. All six columns are NOT NULL and have no defaults, so every insert
        // must supply each value.
        database.execSQL("CREATE TABLE IF NOT EXISTS google_play_purchases (\n    platformPurchaseId TEXT NOT NULL PRIMARY KEY, \n    platformAccountId TEXT NOT NULL, \n    productId TEXT NOT NULL, \n    purchaseTime INTEGER NOT NULL, \n    purchaseState INTEGER NOT NULL, \n    isAcknowledged INTEGER NOT NULL CHECK(isAcknowledged IN (0, 1))\n)")
        // This ALTER needs the movies table from createCoreTables and is not guarded. If the
        // helper runs twice on the same file, the CREATE above is skipped the second time, but
        // this ADD COLUMN throws.
        database.execSQL("ALTER TABLE movies \nADD COLUMN product_id TEXT NOT NULL DEFAULT ''")
    }

    // Also adds the type column to download_entity.
    private fun createMovieSrtTable(database: SupportSQLiteDatabase) {
        // Same column layout and composite key as movie_track from createCoreTables, so there is
        // one row per movie and track pair. There is no IF NOT EXISTS, so this statement throws if
        // movie_srt already exists.
        database.execSQL("CREATE TABLE movie_srt (\n    movie_id TEXT NOT NULL,\n    track_id TEXT NOT NULL,\n    langKey TEXT,\n    lang_label TEXT,\n    lang_value TEXT,\n    PRIMARY KEY (movie_id, track_id)\n)")
        // Rows already in download_entity get 'AUDIO' through the default. Because the column is
        // NOT NULL, the ALTER needs that default to succeed.
        database.execSQL("ALTER TABLE download_entity \nADD COLUMN type TEXT DEFAULT 'AUDIO' NOT NULL")
    }

    private fun createSyncConfigTable(database: SupportSQLiteDatabase) {
        // One row per movie and track pair. The three INTEGER settings are NOT NULL and have no
        // defaults, so every insert must supply all of them.
        database.execSQL("CREATE TABLE IF NOT EXISTS sync_config (\n    movie_id TEXT NOT NULL,\n    track_id TEXT NOT NULL,\n    is_background_sync_enabled INTEGER NOT NULL,\n    attempts INTEGER NOT NULL,\n    retry_period_in_secs INTEGER NOT NULL,\n    PRIMARY KEY (movie_id, track_id)\n)")
    }

    private fun addSyncMediaTypeToMovies(database: SupportSQLiteDatabase) {
        // Existing movies rows read 0 for sync_media_type through the default.
        database.execSQL("ALTER TABLE movies ADD COLUMN sync_media_type INTEGER NOT NULL DEFAULT 0")
    }

    private fun addPremiumAndCreateMoviePurchaseTable(database: SupportSQLiteDatabase) {
        // Existing movies rows get 0 for is_premium through the default, and the column cannot
        // later be set to NULL.
        database.execSQL("ALTER TABLE movies ADD COLUMN is_premium INTEGER DEFAULT 0 NOT NULL")
        // Keyed on movie_id, so there is at most one purchase row per movie. purchaseStatus has no
        // default and must be given on each insert.
        database.execSQL("CREATE TABLE IF NOT EXISTS movie_purchase (\n    movie_id TEXT NOT NULL,\n    product_id TEXT NOT NULL,\n    purchaseStatus INTEGER NOT NULL,\n    PRIMARY KEY(movie_id)\n)")
    }

    // FAQ columns plus the category, movie, theater, showtime, video, meta and track tables.
    private fun createCoreTables(database: SupportSQLiteDatabase) {
        // These two ALTERs need faq_entity to exist already in the file being upgraded. Every
        // existing FAQ row gets sequence 0.
        database.execSQL("ALTER TABLE faq_entity ADD COLUMN category_id TEXT NOT NULL DEFAULT ''")
        database.execSQL("ALTER TABLE faq_entity ADD COLUMN sequence INTEGER NOT NULL DEFAULT 0")
        // position defaults to 2147483647, the largest 32-bit signed integer. An ascending sort on
        // position therefore places rows left at the default after every row given a smaller
        // value.
        database.execSQL("CREATE TABLE categories (categoryId TEXT NOT NULL PRIMARY KEY, name TEXT NOT NULL DEFAULT '', type TEXT NOT NULL DEFAULT 'POSTER', position INTEGER NOT NULL DEFAULT 2147483647)")
        // movieId is the only required column, and every other column may be NULL. Later helpers
        // extend this table with is_premium, product_id and sync_media_type, so each of them must
        // run after this call.
        database.execSQL("CREATE TABLE movies (movieId TEXT NOT NULL PRIMARY KEY, title TEXT, thumbnail TEXT, release_date TEXT, duration TEXT, maturity_rating TEXT, genres TEXT, user_rating TEXT, square_image TEXT, video_url TEXT, featured_text TEXT, track_restricted INTEGER DEFAULT 0)")
        // The composite key lets a movie belong to several categories and a category hold several
        // movies, but each pair appears only once. seq has no default, so every insert must
        // provide it.
        database.execSQL("CREATE TABLE category_movie_cross_ref (\n    categoryId TEXT NOT NULL,\n    movieId TEXT NOT NULL,\n    seq INTEGER NOT NULL,\n    PRIMARY KEY (categoryId, movieId),\n    FOREIGN KEY (categoryId) REFERENCES categories(categoryId),\n    FOREIGN KEY (movieId) REFERENCES movies(movieId)\n)")
        // Index names follow Room's default pattern of index_, then the table, then the column.
        // Room compares indices when it validates the migrated schema, so renaming one here would
        // make that validation fail.
        database.execSQL("CREATE INDEX index_category_movie_cross_ref_categoryId ON category_movie_cross_ref(categoryId)")
        database.execSQL("CREATE INDEX index_category_movie_cross_ref_movieId ON category_movie_cross_ref(movieId)")
        // distance, latitude and longitude default to 0.0 and may not be NULL. The key is
        // theater_id alone.
        database.execSQL("CREATE TABLE theaters (\n    theater_id TEXT NOT NULL,\n    name TEXT NOT NULL DEFAULT '',\n    address TEXT NOT NULL DEFAULT '',\n    distance REAL NOT NULL DEFAULT 0.0,\n    latitude REAL NOT NULL DEFAULT 0.0,\n    longitude REAL NOT NULL DEFAULT 0.0,\n    PRIMARY KEY (theater_id)\n)")
        // The four-column key allows the same movie at the same theater and time once per
        // language. theater_id references theaters and gets its own index in the next statement.
        database.execSQL("CREATE TABLE showtimes (movie_id TEXT NOT NULL, theater_id TEXT NOT NULL, show_date_time TEXT NOT NULL, show_date TEXT NOT NULL, showtime TEXT NOT NULL, show_language TEXT NOT NULL, PRIMARY KEY (movie_id, theater_id, show_date_time, show_language), FOREIGN KEY (theater_id) REFERENCES theaters(theater_id))")
        database.execSQL("CREATE INDEX index_showtimes_theater_id ON showtimes (theater_id)")
        // media_url is the primary key, so two video rows cannot share a media URL, even for
        // different movies. seq uses the same 2147483647 default as categories.position.
        database.execSQL("CREATE TABLE videos (\n    video_id TEXT DEFAULT '-1',\n    movie_id TEXT,\n    title TEXT DEFAULT '',\n    description TEXT DEFAULT '',\n    duration TEXT DEFAULT '',\n    thumbnail_url TEXT DEFAULT '',\n    media_url TEXT NOT NULL,\n    language TEXT DEFAULT '',\n    seq INTEGER DEFAULT 2147483647,\n    PRIMARY KEY (media_url)\n)")
        // The key is (key, movie_id), so each movie holds at most one value per key. value is
        // optional, while seq falls back to its large default.
        database.execSQL("CREATE TABLE movie_meta_table (\n    movie_id TEXT NOT NULL,\n    key TEXT NOT NULL,\n    value TEXT DEFAULT '',\n    seq INTEGER NOT NULL DEFAULT 2147483647,\n    PRIMARY KEY (key, movie_id)\n)")
        // Same layout as movie_srt, keyed on the movie and track pair.
        database.execSQL("CREATE TABLE movie_track (\n    movie_id TEXT NOT NULL,\n    track_id TEXT NOT NULL,\n    langKey TEXT,\n    lang_label TEXT,\n    lang_value TEXT,\n    PRIMARY KEY (movie_id, track_id)\n)")
    }

    @Provides
    @Singleton
    fun provideAppDatabase(@ApplicationContext context: Context): AppDatabase {
        // Builds a database file named torribex_database in the app's database directory. Room
        // opens the file lazily on first access and runs migrations at that point, not during
        // build(). The order migrations run in comes from the version path Room finds, not from
        // this list. For example, if AppDatabase declares version 14, a version-5 file runs
        // MIGRATION_5_14 alone. Room throws when no path exists, since no fallback is set. After
        // migrating, it checks the tables against the entities and throws on any mismatch.
        return Room.databaseBuilder(context, AppDatabase::class.java, "torribex_database")
            .addMigrations(MIGRATION_1_2, MIGRATION_1_3, MIGRATION_2_3, MIGRATION_1_4, MIGRATION_2_4,
                MIGRATION_3_4, MIGRATION_4_5, MIGRATION_1_5, MIGRATION_2_5, MIGRATION_3_5, MIGRATION_1_6,
                MIGRATION_2_6, MIGRATION_3_6, MIGRATION_4_6, MIGRATION_5_6, MIGRATION_1_7, MIGRATION_2_7,
                MIGRATION_3_7, MIGRATION_4_7, MIGRATION_5_7, MIGRATION_6_7, MIGRATION_1_8, MIGRATION_2_8,
                MIGRATION_3_8, MIGRATION_4_8, MIGRATION_5_8, MIGRATION_6_8, MIGRATION_7_8, MIGRATION_1_9, MIGRATION_2_9,
                MIGRATION_3_9, MIGRATION_4_9, MIGRATION_5_9, MIGRATION_6_9, MIGRATION_7_9, MIGRATION_8_9, MIGRATION_1_9_ALT,
                MIGRATION_2_9_ALT, MIGRATION_3_9_ALT, MIGRATION_4_9_ALT, MIGRATION_5_9_ALT, MIGRATION_6_9_ALT, MIGRATION_7_9_ALT,
                MIGRATION_8_9_ALT, MIGRATION_9_10, MIGRATION_1_11, MIGRATION_2_11, MIGRATION_3_11, MIGRATION_4_11,
                MIGRATION_5_11, MIGRATION_6_11, MIGRATION_7_11, MIGRATION_8_11, MIGRATION_9_11, MIGRATION_10_11,
                MIGRATION_1_12, MIGRATION_2_12, MIGRATION_3_12, MIGRATION_4_12, MIGRATION_5_12, MIGRATION_6_12,
                MIGRATION_7_12, MIGRATION_8_12, MIGRATION_9_12, MIGRATION_10_12, MIGRATION_11_12, MIGRATION_1_13,
                MIGRATION_2_13, MIGRATION_3_13, MIGRATION_4_13, MIGRATION_5_13, MIGRATION_6_13, MIGRATION_7_13,
                MIGRATION_8_13, MIGRATION_9_13, MIGRATION_10_13, MIGRATION_11_13, MIGRATION_12_13, MIGRATION_1_14,
                MIGRATION_2_14, MIGRATION_3_14, MIGRATION_4_14, MIGRATION_5_14, MIGRATION_6_14, MIGRATION_7_14,
                MIGRATION_8_14, MIGRATION_9_14, MIGRATION_10_14, MIGRATION_11_14, MIGRATION_12_14, MIGRATION_13_14
            )
            .build()
    }

    @Provides
    @Singleton
    fun provideDbDao(database : AppDatabase) : DbDao{
        // The DAO returned by getDao is held as a singleton, so every consumer shares one instance
        // tied to the single database.
        return  database.getDao()
    }

    @Provides
    @Singleton
    fun provideLocalDataSource(dbDao: DbDao): LocalDataSource {
        // Callers ask for the LocalDataSource interface, and this provider binds it to
        // LocalDataSourceImpl built around the shared DbDao.
        return LocalDataSourceImpl(dbDao)
    }

    @Provides
    @Singleton
    fun provideMovieDao(database: AppDatabase): MovieDao {
        // Taken from the shared AppDatabase singleton, like every other DAO in this module.
        return database.movieDao()
    }

    /**
     * Provides the MovieDataSource implementation.
     */
    @Provides
    @Singleton
    fun provideMovieDataSource(movieDao: MovieDao): MovieDataSource {
        // Hilt resolves the MovieDao argument through provideMovieDao, so building this wrapper
        // requires the database to be provided first.
        return MovieDataSourceImpl(movieDao)
    }

    @Provides
    @Singleton
    fun provideCategoryDao(database: AppDatabase): CategoryDao {
        return database.categoryDao()
    }

    @Provides
    @Singleton
    fun provideCategoryLocalDataSource(categoryDao: CategoryDao): CategoryLocalDataSource {
        // Callers inject the CategoryLocalDataSource interface. The implementation they receive
        // wraps the single CategoryDao.
        return CategoryLocalDataSourceImpl(categoryDao)
    }

    @Provides
    @Singleton
    fun provideCategoryMovieCrossRefDao(database: AppDatabase): CategoryMovieCrossRefDao {
        // Obtained through categoryMovieDao, a name that differs from the returned type. This
        // module builds no wrapper around it, so injection sites receive the DAO itself.
        return database.categoryMovieDao()
    }

    @Provides
    @Singleton
    fun provideVideoDao(database: AppDatabase): VideoDao {
        return database.videoDao()
    }

    @Provides
    @Singleton
    fun provideVideoDataSource(videoDao: VideoDao): VideoDataSource {
        // Binds VideoDataSource to VideoDataSourceImpl over the shared VideoDao, so all callers
        // get the same wrapper.
        return VideoDataSourceImpl(videoDao)
    }

    @Provides
    @Singleton
    fun provideShowtimeDao(database: AppDatabase): ShowtimeDao {
        return database.showtimeDao()
    }

    @Provides
    @Singleton
    fun provideShowtimeDataSource(showtimeDao: ShowtimeDao): ShowtimeDataSource {
        // Both this wrapper and its DAO are @Singleton, so every consumer of ShowtimeDataSource
        // works through one object.
        return ShowtimeDataSourceImpl(showtimeDao)
    }

    @Provides
    @Singleton
    fun provideTheaterDao(database: AppDatabase): TheaterDao {
        return database.theaterDao()
    }

    @Provides
    @Singleton
    fun provideTheaterDataSource(theaterDao: TheaterDao): TheaterDataSource {
        // Hilt passes in the DAO from provideTheaterDao, which itself depends on
        // provideAppDatabase.
        return TheaterDataSourceImpl(theaterDao)
    }

    @Provides
    @Singleton
    fun provideMovieTrackDao(database: AppDatabase): MovieTrackDao {
        return database.movieTrackDao()
    }

    @Provides
    @Singleton
    fun provideMovieSrtDao(database: AppDatabase): MovieSrtDao {
        // This module builds no wrapper around this DAO, so injection sites receive the DAO
        // itself.
        return database.movieSrtDao()
    }

    @Provides
    @Singleton
    fun provideMovieMetaDao(database: AppDatabase): MovieMetaDao {
        return database.movieMetaDao()
    }

    @Provides
    @Singleton
    fun provideMovieMetaDataSource(movieMetaDao: MovieMetaDao): MovieMetaDataSource {
        // Binds MovieMetaDataSource to its implementation over the shared MovieMetaDao.
        return MovieMetaDataSourceImpl(movieMetaDao)
    }

    @Provides
    @Singleton
    fun providePurchaseAcknowledgmentDao(database: AppDatabase): PurchaseAcknowledgmentDao {
        // Obtained through moviePurchaseAcknowledgmentDao, a name that differs from the
        // PurchaseAcknowledgmentDao type it returns.
        return database.moviePurchaseAcknowledgmentDao()
    }

    @Provides
    @Singleton
    fun providePurchaseAcknowledgmentDataSource(purchaseAcknowledgmentDao: PurchaseAcknowledgmentDao): PurchaseAcknowledgmentDataSource {
        // Consumers inject the PurchaseAcknowledgmentDataSource interface and receive one
        // implementation built around the DAO above.
        return PurchaseAcknowledgmentDataSourceImpl(purchaseAcknowledgmentDao)
    }

    @Provides
    @Singleton
    fun provideMoviePurchaseDao(database: AppDatabase): MoviePurchaseDao {
        return database.moviePurchaseDao()
    }

    @Provides
    @Singleton
    fun provideMoviePurchaseDataSource(moviePurchaseDao: MoviePurchaseDao): MoviePurchaseDataSource {
        // Binds MoviePurchaseDataSource to MoviePurchaseDataSourceImpl over the single
        // MoviePurchaseDao.
        return MoviePurchaseDataSourceImpl(moviePurchaseDao)
    }

    @Provides
    @Singleton
    fun provideGooglePlayPurchasesDao(database: AppDatabase): GooglePlayPurchasesDao {
        return database.googlePlayPurchasesDao()
    }

    @Provides
    @Singleton
    fun provideGooglePlayPurchasesDataSource(googlePlayPurchasesDao: GooglePlayPurchasesDao): GooglePlayPurchasesDataSource {
        // Both this wrapper and its DAO are @Singleton, so every consumer of
        // GooglePlayPurchasesDataSource sees one wrapper and one DAO.
        return GooglePlayPurchasesDataSourceImpl(googlePlayPurchasesDao)
    }

    @Provides
    @Singleton
    fun provideSyncConfigDao(database: AppDatabase): SyncConfigDao {
        return database.syncConfigDao()
    }

    @Provides
    @Singleton
    fun provideSyncConfigDataSource(syncConfigDao: SyncConfigDao): SyncConfigDataSource {
        // Binds SyncConfigDataSource to its implementation over the DAO from provideSyncConfigDao,
        // following the same database, DAO and wrapper order as every other data source in this
        // module.
        return SyncConfigDataSourceImpl(syncConfigDao)
    }
}
