/*
 * Declares suspend-style storage for movie metadata rows: add a batch, read or delete the rows of
 * one movie id, delete all, or search them by a query string.
 */
package com.fenlatro.torribex.core.database.specs;

import kotlin.coroutines.Continuation;

import com.fenlatro.torribex.data.source.local.entity.latest.MovieMetadataEntity;

import java.util.List;

import kotlin.Unit;

/**
 * Contract for storing meta data of movie
 *
 */
public interface MovieMetaDataSource {

    Object addMoviesMeta(List<MovieMetadataEntity> movieMetas, Continuation<? super Unit> continuation);

    /**
     * Returns a list, so one movie id can map to several metadata rows.
     */
    Object getMovieMeta(String movieId, Continuation<? super List<MovieMetadataEntity>> continuation);

    Object deleteMovieMeta(String movieId, Continuation<? super Unit> continuation);

    Object deleteAllMoviesMeta(Continuation<? super Unit> continuation);

    Object searchMovieFromMeta(String query, Continuation<? super List<MovieMetadataEntity>> continuation);
}
