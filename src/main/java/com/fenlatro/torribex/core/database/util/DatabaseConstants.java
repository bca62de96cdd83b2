/*
 * Groups the string names of local database tables and their columns: each nested class holds the
 * column names for one table, and the top-level TABLE_ constants hold the table names. Every field
 * is a static final String literal, so it is a compile-time constant that Java copies into each
 * class that reads it; a class compiled against an old value keeps that value until it is
 * recompiled. Each class pairs a private constructor with a static INSTANCE field, which makes
 * INSTANCE its only object.
 */
package com.fenlatro.torribex.core.database.util;

public final class DatabaseConstants {

    /**
     * Sole instance, since the constructor is private; it carries no state of its own.
     */
    public static final DatabaseConstants INSTANCE = new DatabaseConstants();

    private DatabaseConstants() {}

    /**
     * Column names for the table named by TABLE_VIDEOS. ORDER and DURATION hold "seq" and
     * "duration", strings other nested classes also use, so the constant rather than the string
     * shows which table is meant.
     */
    public static final class Video {

        public static final String ID = "video_id";
        public static final String MOVIE_ID = "movie_id";
        public static final String MEDIA_URL = "media_url";
        public static final String THUMBNAIL_URL = "thumbnail_url";
        public static final String LANGUAGE = "language";
        public static final String ORDER = "seq";
        public static final String DURATION = "duration";
        public static final String TITLE = "title";
        public static final String DESCRIPTION = "description";

        private Video() {}

        public static final Video INSTANCE = new Video();
    }


    /**
     * Column names for the table named by TABLE_MOVIES. The id column is spelled "movieId" here
     * while the other tables use "movie_id", so a query matching movies to those tables names two
     * different columns.
     */
    public static final class Movie {

        public static final String ID = "movieId";
        /**
         * NAME maps to the column "title", not "name".
         */
        public static final String NAME = "title";
        public static final String THUMBNAIL = "thumbnail";
        public static final String SQUARE_IMAGE = "square_image";
        public static final String USER_RATING = "user_rating";
        public static final String GENRES = "genres";
        public static final String MATURITY_RATING = "maturity_rating";
        public static final String DURATION = "duration";
        public static final String RELEASE_DATE = "release_date";
        public static final String FEATURED_TEXT = "featured_text";
        public static final String IS_PREMIUM = "is_premium";
        public static final String PRODUCT_ID = "product_id";
        public static final String VIDEO_URL = "video_url";
        public static final String TRACK_RESTRICTED = "track_restricted";
        public static final String SYNC_MEDIA_TYPE = "sync_media_type";

        private Movie() {}

        public static final Movie INSTANCE = new Movie();
    }

    /**
     * PURCHASE_STATUS is camelCase while its siblings are snake_case; each string has to be used
     * exactly as written.
     */
    public static final class MoviePurchase {

        public static final String MOVIE_ID = "movie_id";
        public static final String PRODUCT_ID = "product_id";
        public static final String PURCHASE_STATUS = "purchaseStatus";

        private MoviePurchase() {}

        public static final MoviePurchase INSTANCE = new MoviePurchase();
    }

    /**
     * Column names for the theaters table; this class fixes no type or unit for LATITUDE,
     * LONGITUDE or DISTANCE.
     */
    public static final class Theater {

        public static final String ID = "theater_id";
        public static final String NAME = "name";
        public static final String ADDRESS = "address";
        public static final String LATITUDE = "latitude";
        public static final String LONGITUDE = "longitude";
        public static final String DISTANCE = "distance";

        private Theater() {}

        public static final Theater INSTANCE = new Theater();
    }

    /**
     * THEATER_ID is the same string as Theater.ID, so an SQL query that joins both tables has to
     * qualify that column with a table name to avoid an ambiguous reference.
     */
    public static final class Showtime {

        public static final String THEATER_ID = "theater_id";
        public static final String MOVIE_ID = "movie_id";
        public static final String SHOWTIME = "showtime";
        public static final String SHOW_DATE = "show_date";
        public static final String SHOW_DATE_TIME = "show_date_time";
        public static final String SHOW_LANGUAGE = "show_language";

        private Showtime() {}

        public static final Showtime INSTANCE = new Showtime();
    }

    /**
     * MovieTrack and MovieSrt hold identical strings; only TABLE_MOVIE_TRACK and TABLE_MOVIE_SRT
     * tell their tables apart.
     */
    public static final class MovieTrack{

        public static final String LANG_KEY = "langKey";

        public static final String LANG_LABEL = "lang_label";

        public static final String LANG_VALUE = "lang_value";

        public static final String MOVIE_ID = "movie_id";

        public static final String TRACK_ID = "track_id";

        private MovieTrack(){}

        public static final MovieTrack INSTANCE = new MovieTrack();
    }

    public static final class MovieSrt{

        public static final String LANG_KEY = "langKey";

        public static final String LANG_LABEL = "lang_label";

        public static final String LANG_VALUE = "lang_value";

        public static final String MOVIE_ID = "movie_id";

        public static final String TRACK_ID = "track_id";

        private MovieSrt(){}

        public static final MovieSrt INSTANCE = new MovieSrt();
    }

    /**
     * MOVIE_ID and TRACK_ID correspond to the two ids that SyncConfigDataSource takes to find or
     * delete a row; RETRY_PERIOD_IN_SECS carries its unit in the column name.
     */
    public static final class SyncConfig{

        public static final String MOVIE_ID = "movie_id";
        public static final String TRACK_ID = "track_id";
        public static final String RETRY_PERIOD_IN_SECS = "retry_period_in_secs";
        public static final String ATTEMPTS = "attempts";
        public static final String IS_BACKGROUND_SYNC_ENABLED = "is_background_sync_enabled";

        private SyncConfig(){}

        public static final SyncConfig INSTANCE = new SyncConfig();
    }

    /**
     * The class is spelled PurchaseAcknowlegment, so references must use that spelling; its table
     * is TABLE_PURCHASE_ACKNOWLEDGMENT.
     */
    public static final class PurchaseAcknowlegment {

        public static final String MOVIE_ID = "movie_id";
        public static final String PRODUCT_ID = "product_id";
        public static final String PURCHASE_TOKEN = "purchase_token";

        private PurchaseAcknowlegment(){}

        public static final PurchaseAcknowlegment INSTANCE = new PurchaseAcknowlegment();
    }

    /**
     * All columns here are camelCase, so PRODUCT_ID differs from the "product_id" used by Movie
     * and MoviePurchase.
     */
    public static final class GooglePlayPurchases{

        public static final String PLATFORM_PURCHASE_ID = "platformPurchaseId";
        public static final String PLATFORM_ACCOUNT_ID = "platformAccountId";

        public static final String PURCHASE_TIME = "purchaseTime";
        public static final String PRODUCT_ID = "productId";
        public static final String PURCHASE_STATE = "purchaseState";
        public static final String IS_ACKNOWLEDGED = "isAcknowledged";

        private GooglePlayPurchases(){}

        public static final GooglePlayPurchases INSTANCE = new GooglePlayPurchases();
    }

    /**
     * Each row holds a movie id, a category id and a "seq" order; note that Category.ID is
     * "categoryId" while CATEGORY_ID here is "category_id".
     */
    public static final class CategoryMovieCrossRef{

        public static final String MOVIE_ID = "movie_id";

        public static final String CATEGORY_ID = "category_id";

        public static final String ORDER = "seq";

        private CategoryMovieCrossRef(){}

        public static final CategoryMovieCrossRef INSTANCE = new CategoryMovieCrossRef();
    }

    public static final class Category{

        public static final String ID = "categoryId";
        public static final String NAME = "name";
        public static final String TYPE = "type";
        public static final String POSITION = "position";

        private Category(){}

        public static final Category INSTANCE = new Category();
    }

    /**
     * ID is "meta_id", a row id separate from MOVIE_ID, which fits getMovieMeta in
     * MovieMetaDataSource returning a list for one movie id.
     */
    public static final class MovieMeta{

        public static final String ID = "meta_id";
        public static final String MOVIE_ID = "movie_id";
        public static final String KEY = "key";
        public static final String VALUE = "value";
        public static final String ORDER = "seq";

        private MovieMeta(){}

        public static final MovieMeta INSTANCE = new MovieMeta();
    }

    /**
     * Table names; each of the thirteen nested column classes pairs with exactly one TABLE_
     * constant below.
     */
    public static final String TABLE_VIDEOS = "videos";

    public static final String TABLE_THEATERS = "theaters";

    public static final String TABLE_SHOWTIMES = "showtimes";

    public static final String TABLE_MOVIES = "movies";

    public static final String TABLE_MOVIE_PURCHASE = "movie_purchase";

    public static final String TABLE_MOVIE_TRACK = "movie_track";

    public static final String TABLE_MOVIE_SRT = "movie_srt";

    public static final String TABLE_SYNC_CONFIG = "sync_config";

    public static final String TABLE_PURCHASE_ACKNOWLEDGMENT = "movie_purchase_acknowledgment";

    public static final String TABLE_GOOGLE_PLAY_PURCHASES = "google_play_purchases";

    public static final String TABLE_CATEGORY_MOVIE_CROSS_REF = "category_movie_cross_ref";

    public static final String TABLE_CATEGORIES = "categories";

    /**
     * Unlike the other table names, this one ends in "_table".
     */
    public static final String TABLE_MOVIE_META = "movie_meta_table";


}
