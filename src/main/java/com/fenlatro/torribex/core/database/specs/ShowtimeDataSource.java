/*
 * Declares suspend-style storage for showtime rows, added in batches and then read or deleted per
 * movie id.
 */
package com.fenlatro.torribex.core.database.specs;

import kotlin.coroutines.Continuation;

import com.fenlatro.torribex.data.source.local.entity.latest.ShowtimeEntity;

import java.util.List;

import kotlin.Unit;

/**
 * Contract for local database
 *
 */
public interface ShowtimeDataSource {

    Object getShowtimesForMovieInTheater(String movieId, Continuation<? super List<ShowtimeEntity>> continuation);

    Object addShowTimes(List<ShowtimeEntity> showtimes, Continuation<? super Unit> continuation);

    /**
     * Deletion is scoped to one movie id; this interface has no method that clears every showtime.
     */
    Object deleteShowtimesForMovieInTheater(String movieId, Continuation<? super Unit> continuation);
}
