/*
 * Stores Employee rows and reads them by id. A direct lookup gives null for a missing row, and the
 * Maybe version completes without a value. The list insert replaces rows with existing keys, and
 * the single insert skips them.
 */
package com.quadatix.mb2b.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.quadatix.mb2b.db.entity.Employee

import io.reactivex.Maybe

@Dao
interface EmployeeDao{

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(items: List<Employee>)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(item: Employee)

    @Query("select * from customers")
    fun get(): List<Employee>

    @Query("select * from customers where id = :id limit 1")
    fun get(id: String): Employee?

    @Query("select * from customers where id = :id limit 1")
    fun getAsync(id: String): Maybe<Employee>

    @Query("delete from customers")
    fun clear()
}
