/*
 * Stores suppliers and reads one by id or all of them, either directly or as a Maybe. For an
 * unknown id, get returns null and getAsync completes without a value.
 */
package com.quadatix.mb2b.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.quadatix.mb2b.db.entity.Supplier

import io.reactivex.Maybe

@Dao
interface SupplierDao{

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(items: List<Supplier>)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(items: Supplier)

    @Query("select * from supplier where id = :id")
    fun get(id: String): Supplier?

    @Query("select * from supplier where id = :id")
    fun getAsync(id: String): Maybe<Supplier>

    @Query("select * from supplier")
    fun getAll(): List<Supplier>

    @Query("select * from supplier")
    fun getAllAsync(): Maybe<List<Supplier>>
}
