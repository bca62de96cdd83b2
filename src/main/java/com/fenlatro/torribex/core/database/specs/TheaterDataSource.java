/*
 * Declares suspend-style storage for theaters: add a batch, list all, fetch by a set of ids, clear
 * all, or read one movie's showtimes grouped by theater.
 */
package com.fenlatro.torribex.core.database.specs;

import kotlin.coroutines.Continuation;

import com.fenlatro.torribex.data.source.local.entity.latest.TheaterWithShowtimes;
import com.fenlatro.torribex.data.source.local.entity.latest.TheatreEntity;

import java.util.List;
import java.util.Set;

import kotlin.Unit;

public interface TheaterDataSource {

    Object addTheaters(List<TheatreEntity> theaters, Continuation<? super Unit> continuation);

    Object getTheaterWiseShowtimesForMovie(String movieId, Continuation<? super List<TheaterWithShowtimes>> continuation);

    Object getTheaters(Continuation<? super List<TheatreEntity>> continuation);

    /**
     * Ids arrive as a Set, so each one is given at most once.
     */
    Object getTheatersForIds(Set<String> theaterIds, Continuation<? super List<TheatreEntity>> continuation);

    Object deleteAllTheaters(Continuation<? super Unit> continuation);

}
