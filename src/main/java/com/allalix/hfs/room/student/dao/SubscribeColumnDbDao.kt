/*
 * Room data access for subscribe_column_table: reading every row, inserting rows that replace any
 * row with the same primary key, and deleting either all rows or one row by id.
 */
package com.allalix.hfs.room.student.dao

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query
import com.allalix.hfs.room.student.entities.SubscribeColumnDb

@Dao
interface SubscribeColumnDbDao {
    @Query("SELECT * FROM subscribe_column_table")
    fun getAll(): List<SubscribeColumnDb>?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(columns: List<SubscribeColumnDb>)

    @Query("DELETE FROM subscribe_column_table")
    fun deleteAll()

    @Query("DELETE FROM subscribe_column_table WHERE id=:columnId")
    fun deleteById(columnId: String)
}
