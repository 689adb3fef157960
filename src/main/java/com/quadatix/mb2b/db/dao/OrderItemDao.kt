/*
 * Reads and writes the lines of an order; both queries return lines sorted by num.
 */
package com.quadatix.mb2b.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.quadatix.mb2b.db.entity.OrderItem

import io.reactivex.Maybe

@Dao
interface OrderItemDao {

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(item: OrderItem)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(item: List<OrderItem>)

    @Update
    fun update(item: OrderItem)

    @Query("select * from OrderItem where orderId = :id order by num")
    fun get(id: String): List<OrderItem>

    /**
     * The inner join drops lines whose productId has no product row and adds that product's code
     * and name to each row. get() reads the same lines without the join.
     */
    @Query("select oi.*, product.code, product.name from OrderItem as oi " +
            "inner join product on product.id = oi.productId " +
            "where orderId = :id order by num")
    fun getAsync(id: String): Maybe<List<OrderItem>>
}
