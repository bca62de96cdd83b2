/*
 * Declares a smaller suspend-style store over the same MovieEntity type as MovieDataSource,
 * limited to bulk insert, reading all rows and clearing them.
 */
package com.fenlatro.torribex.core.database.specs;

import kotlin.coroutines.Continuation;

import com.fenlatro.torribex.data.source.local.entity.latest.MovieEntity;

import java.util.List;

import kotlin.Unit;

public interface MovieLocalDataSource {

    Object insertAll(List<MovieEntity> movieEntities, Continuation<? super Unit> continuation);

    Object getAllMovies(Continuation<? super List<MovieEntity>> continuation);

    Object deleteAll(Continuation<? super Unit> continuation);
}
