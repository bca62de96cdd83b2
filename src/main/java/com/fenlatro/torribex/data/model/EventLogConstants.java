/*
 * String keys for event-log parameters; the constructor is private, so INSTANCE is the only
 * instance created here.
 */
package com.fenlatro.torribex.data.model;

public final class EventLogConstants {

    public static final String DOWNLOAD_ID = "downloadId";
    public static final String MOVIE_ID = "movieId";
    public static final String IS_WIRELESS = "isWireless";
    public static final String ATTEMPT = "attempt";
    public static final EventLogConstants INSTANCE = new EventLogConstants();

    private EventLogConstants() {
    }
}
