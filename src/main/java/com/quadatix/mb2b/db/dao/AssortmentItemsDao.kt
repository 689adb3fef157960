/*
 * Writes AssortmentItem rows. The list insert overwrites rows whose key already exists, while the
 * single insert keeps the stored row unchanged.
 */
package com.quadatix.mb2b.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy

import com.quadatix.mb2b.db.entity.AssortmentItem

@Dao
interface AssortmentItemsDao{

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(items: List<AssortmentItem>)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(item: AssortmentItem)
}
