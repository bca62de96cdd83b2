/*
 * Room DAO for the categories table. It offers suspend-style inserts that replace rows on key
 * conflict, a blocking single insert, a transactional full read and a full delete.
 */
package com.fenlatro.torribex.core.database.dao;

import kotlin.coroutines.Continuation;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import com.fenlatro.torribex.data.source.local.entity.latest.CategoryEntity;

import java.util.List;

import kotlin.Unit;

@Dao
public interface CategoryDao {
   /**
    * The Continuation parameter and Object return are the Java form of a Kotlin suspend function,
    * which resumes with Unit when done.
    */
   @Insert(onConflict = OnConflictStrategy.REPLACE)
   Object insertAllCategories(List<CategoryEntity> categories, Continuation<? super Unit> continuation);

   /**
    * Blocking variant that runs on the caller's thread.
    */
   @Insert(onConflict = OnConflictStrategy.REPLACE)
   void insertCategory(CategoryEntity category);

   @Query("SELECT * FROM categories")
   @Transaction
   Object getAllCategories(Continuation<? super List<CategoryEntity>> continuation);

   @Query("DELETE FROM categories")
   Object deleteAll(Continuation<? super Unit> continuation);
}
