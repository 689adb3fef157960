/*
 * Keeps the cart table, where rows with sent = 0 make up the current cart. Both reads see only
 * those rows, but clear() deletes sent and unsent rows alike.
 */
package com.quadatix.mb2b.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.quadatix.mb2b.db.entity.Cart

@Dao
interface CartDao {

    @Query("select * from cart where sent = 0")
    fun get(): List<Cart>

    /**
     * Returns null when the product has no unsent row, and only the first row when it has several.
     */
    @Query("select * from cart where sent = 0 and productId = :productId")
    fun get(productId: String): Cart?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(item: Cart)

    @Delete
    fun remove(item: Cart)

    @Delete
    fun remove(items: List<Cart>)

    @Query("delete from cart")
    fun clear()

}
