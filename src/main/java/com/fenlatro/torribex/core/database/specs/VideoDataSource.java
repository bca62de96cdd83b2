/*
 * Declares suspend-style storage for video rows: add a batch, read the rows of one movie id,
 * delete one movie's videos or delete all.
 */
package com.fenlatro.torribex.core.database.specs;

import kotlin.coroutines.Continuation;

import com.fenlatro.torribex.data.source.local.entity.latest.VideoEntity;

import java.util.List;

import kotlin.Unit;

/**
 * VideoDataSource
 * <p>
 * Contract to perform operation on videos table
 *
 */
public interface VideoDataSource {

    Object addVideos(List<VideoEntity> videos, Continuation<? super Unit> continuation);

    Object getVideos(String movieId, Continuation<? super List<VideoEntity>> continuation);

    Object deleteAllVideos(Continuation<? super Unit> continuation);

    Object deleteMovieVideos(String movieId, Continuation<? super Unit> continuation);
}
