/*
 * Room DAO for the categories table: inserts that replace conflicting rows, a read of every row
 * and a delete of every row.
 */
package com.fenlatro.torribex.core.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.fenlatro.torribex.data.source.local.entity.latest.CategoryEntity

/**
 * Kotlin form of CategoryDao.java, so that Kotlin callers reach its methods as suspend functions.
 */
@Dao
interface CategoryDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAllCategories(categories: List<CategoryEntity>)

    /**
     * This is not a suspend function, so the insert runs on whichever thread calls it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertCategory(category: CategoryEntity)

    /**
     * Returns an empty list when the table has no rows.
     */
    @Query("SELECT * FROM categories")
    @Transaction
    suspend fun getAllCategories(): List<CategoryEntity>

    @Query("DELETE FROM categories")
    suspend fun deleteAll()
}
