package com.quadatix.mb2b.db.dao

import androidx.room.Dao
import androidx.room.Insert

import com.quadatix.mb2b.db.entity.ProductProperty

@Dao
interface ProductPropertyDao{

    @Insert
    fun insert(items: List<ProductProperty>)

    @Insert
    fun insert(items: ProductProperty)
}
