/*
 * Gives the same order-line access for the orderitemsfact table, looked up by orderId and sorted
 * by num.
 */
package com.quadatix.mb2b.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.quadatix.mb2b.db.entity.OrderItemFact

import io.reactivex.Maybe

@Dao
interface OrderItemFactDao {

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(item: OrderItemFact)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(item: List<OrderItemFact>)

    @Update
    fun update(item: OrderItemFact)

    @Query("select * from orderitemsfact where orderId = :id order by num")
    fun get(id: String): List<OrderItemFact>

    /**
     * The inner join leaves out fact lines whose productId has no product row and adds that
     * product's code and name to each row; get() skips the join.
     */
    @Query("select oi.*, product.code, product.name from orderitemsfact as oi " +
            "inner join product on product.id = oi.productId " +
            "where orderId = :id order by num")
    fun getAsync(id: String): Maybe<List<OrderItemFact>>
}
