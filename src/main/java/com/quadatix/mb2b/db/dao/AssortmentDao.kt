/*
 * Writes Assortment rows. The list insert overwrites rows whose key already exists, while the
 * single insert leaves existing rows as they are.
 */
package com.quadatix.mb2b.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy

import com.quadatix.mb2b.db.entity.Assortment

@Dao
interface AssortmentDao{

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(items: List<Assortment>)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(item: Assortment)
}
