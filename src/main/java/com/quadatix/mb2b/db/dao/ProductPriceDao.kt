/*
 * Stores product prices and skips any price whose key is already stored.
 */
package com.quadatix.mb2b.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.quadatix.mb2b.db.entity.ProductPrice

@Dao
interface ProductPriceDao{

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(items: List<ProductPrice>)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(item: ProductPrice)

    /**
     * Sorts by lowest coefficient first; among equal coefficients, the higher value comes first.
     */
    @Query("select * from productprice where productId = :id order by coefficient asc, value desc")
    fun get(id: String): List<ProductPrice>

    /**
     * Returns the value of the most recently dated price row for the product.
     */
    @Query("select value from productprice where productId = :id order by date desc limit 1")
    fun getDefaultPrice(id: String) : Double
}
