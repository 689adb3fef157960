/*
 * Stores and reads Customer rows. getByPhone returns customers whose outlet or contact phone
 * equals phone exactly, or whose comment matches deviceId as a LIKE pattern. The caller must
 * therefore add % wildcards to deviceId to get a partial match.
 */
package com.quadatix.mb2b.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.quadatix.mb2b.db.entity.Customer

@Dao
interface CustomerDao{

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(items: List<Customer>)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(item: Customer)

    @Update
    fun update(item: Customer)

    @Query("select * from customers")
    fun get(): List<Customer>

    @Query("select * from customers where id = :id limit 1")
    fun get(id: String): Customer?

    @Query("select * from Customer where outlet_phone = :phone or contact_phone = :phone or comment like :deviceId")
    fun getByPhone(phone: String, deviceId: String): List<Customer>
}
