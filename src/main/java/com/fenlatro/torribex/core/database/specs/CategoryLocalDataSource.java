/*
 * Declares the local store for category rows as Kotlin suspend functions seen from Java: each
 * method takes a Continuation that receives the result, and returns either that result or the
 * suspension marker.
 */
package com.fenlatro.torribex.core.database.specs;

import kotlin.coroutines.Continuation;

import com.fenlatro.torribex.data.source.local.entity.latest.CategoryEntity;

import java.util.List;

import kotlin.Unit;

/**
 * Contract for local datasource on categories
 *
 */

public interface CategoryLocalDataSource {

    Object insertAll(List<CategoryEntity> categoryEntities, Continuation<? super Unit> continuation);

    Object getAllCategories(Continuation<? super List<CategoryEntity>> continuation);

    Object deleteAll(Continuation<? super Unit> continuation);

}
