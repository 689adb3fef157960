/*
 * Writes product properties. Both inserts replace a stored row that has the same key, so loading
 * the same data again overwrites it instead of failing.
 */
package com.quadatix.mb2b.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy

import com.quadatix.mb2b.db.entity.ProductProperty

@Dao
interface ProductPropertyDao{

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(items: List<ProductProperty>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(items: ProductProperty)
}
