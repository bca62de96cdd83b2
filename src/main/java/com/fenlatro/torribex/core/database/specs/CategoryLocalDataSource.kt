package com.fenlatro.torribex.core.database.specs

import com.fenlatro.torribex.data.source.local.entity.latest.CategoryEntity

/**
 * Kotlin form of CategoryLocalDataSource.java, so that its implementation overrides it with suspend functions.
 */
interface CategoryLocalDataSource {
    suspend fun insertAll(categories: List<CategoryEntity>)
    suspend fun getAllCategories(): List<CategoryEntity>
    suspend fun deleteAll()
}
