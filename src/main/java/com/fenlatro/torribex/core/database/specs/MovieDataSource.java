/*
 * Declares suspend-style storage and queries for MovieEntity rows: bulk insert, lookup by id,
 * listing all, category-scoped listing and search, and deletion of one row or all of them. Each
 * call delivers its value through the Continuation argument.
 */
package com.fenlatro.torribex.core.database.specs;

import kotlin.coroutines.Continuation;

import com.fenlatro.torribex.data.source.local.entity.latest.MovieEntity;

import java.util.List;

import kotlin.Unit;

/**
 * Contract for local database
 *
 */
public interface MovieDataSource {

    Object insertAll(List<MovieEntity> movies, Continuation<? super Unit> continuation);

    Object getMovieById(String movieId, Continuation<? super MovieEntity> continuation);

    Object getMovies(Continuation<? super List<MovieEntity>> continuation);

    Object getOrderedMoviesForCategory(String categoryId, Continuation<? super List<MovieEntity>> continuation);

    /**
     * Takes a category id and a list of ids together, unlike searchMovie, which takes a name.
     */
    Object getSearchedMoviesForCategory(String categoryId, List<String> searchIds, Continuation<? super List<MovieEntity>> continuation);

    Object searchMovie(String name, Continuation<? super List<MovieEntity>> continuation);

    Object deleteAll(Continuation<? super Unit> continuation);

    Object deleteMovieById(String movieId, Continuation<? super Unit> continuation);
}
