/*
 * Stores order headers. getForSend returns every header with sent = 0 or fact = 0, newest first
 * and with no row limit, while get() and getAsync() return only the 100 newest by date.
 */
package com.quadatix.mb2b.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.quadatix.mb2b.db.entity.OrderHead

import io.reactivex.Maybe

@Dao
interface OrderHeadDao {

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(item: OrderHead)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(item: List<OrderHead>)

    @Update
    fun update(item: OrderHead)

    /**
     * max(num) is NULL on an empty table, so ifnull turns it into 0; with nums 3 and 7 stored, the
     * result is 7.
     */
    @Query("select ifnull(max(num), 0) from ordershead")
    fun getLastNum(): Int

    @Query("select * from ordershead order by date desc limit 100")
    fun get(): List<OrderHead>

    @Query("select * from ordershead where id = :id")
    fun get(id: String): OrderHead?

    @Query("select * from ordershead where sent = 0 or fact = 0 order by date desc")
    fun getForSend(): List<OrderHead>

    @Query("select * from ordershead order by date desc limit 100")
    fun getAsync(): Maybe<List<OrderHead>>

    @Query("delete from ordershead")
    fun deleteAll()
}
