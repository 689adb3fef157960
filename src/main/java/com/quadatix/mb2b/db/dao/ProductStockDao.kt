/*
 * Stores stock rows per product, replacing rows with clashing keys, and reads them as rows or as a
 * total.
 */
package com.quadatix.mb2b.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.quadatix.mb2b.db.entity.ProductStock

@Dao
interface ProductStockDao{

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(items: List<ProductStock>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(items: ProductStock)

    @Query("select * from productstock where productId = :id")
    fun get(id: String): List<ProductStock>

    /**
     * Sums the all column over the product's rows, so 2.0 and 3.5 give 5.5; the name is quoted
     * because ALL is an SQL keyword.
     */
    @Query("select sum(`all`) from productstock where productId = :id")
    fun getStock(id: String): Double

}
