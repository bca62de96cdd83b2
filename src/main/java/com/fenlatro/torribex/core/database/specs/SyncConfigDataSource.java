/*
 * Declares suspend-style storage for sync configuration rows, each found or deleted by the pair of
 * a movie id and a track id.
 */
package com.fenlatro.torribex.core.database.specs;

import kotlin.coroutines.Continuation;

import com.fenlatro.torribex.data.source.local.entity.latest.SyncConfigEntity;

import java.util.List;

import kotlin.Unit;

/**
 * Contract for operations on sync config table
 */
public interface SyncConfigDataSource {

    /**
     * Single-row write named as an upsert, beside the bulk insertAll.
     */
    Object insertOrUpdate(SyncConfigEntity syncConfigEntity, Continuation<? super Unit> continuation);

    Object insertAll(List<SyncConfigEntity> syncConfigs, Continuation<? super Unit> continuation);

    Object getSyncConfig(String movieId, String trackId, Continuation<? super SyncConfigEntity> continuation);

    /**
     * Takes the same movie id and track id pair as getSyncConfig.
     */
    Object deleteById(String movieId, String trackId,Continuation<? super Unit> continuation);

    Object getAll(Continuation<? super List<SyncConfigEntity>> continuation);
}
