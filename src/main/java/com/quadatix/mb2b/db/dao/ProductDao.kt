/*
 * Stores products and reads them by id, by parent and through related tables, returning plain
 * lists, a Maybe or a Single. getAsync wraps the single matching row, if there is one, in a list.
 */
package com.quadatix.mb2b.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.quadatix.mb2b.db.entity.Product

import io.reactivex.Maybe
import io.reactivex.Single

@Dao
interface ProductDao{

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(items: List<Product>)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(item: Product)

    @Query("select * from product where id = :id limit 1")
    fun get(id: String): Product?

    @Query("select * from product where id = :id limit 1")
    fun getAsync(id: String): Maybe<List<Product>>

    @Query("select * from product where parentId = :parentId order by name")
    fun getByParentId(parentId: String): List<Product>

    @Query("select * from product where parentId = :parentId order by name")
    fun getByParentIdAsync(parentId: String): Single<List<Product>>

    /**
     * Selects the products that assortmentitems lists for the assortment and that have a
     * pictureId, apart from one fixed excluded value, sorted by name.
     */
    @Query("select * from product where id in (select productId from assortmentitems where assortmentId = :id) and pictureId is not null and pictureId <> '00000000-0000-0000-0000-000000000000x1' order by name")
    fun productByAssortment(id: String): List<Product>

    /**
     * Takes up to 99 products that appear in orderitems, sorted by name. Comparing a NULL
     * pictureId with <> gives NULL, so products without a picture are left out as well.
     */
    @Query("select * from product where id in (select productId from orderitems) and pictureId <> '00000000-0000-0000-0000-000000000000x1' order by name limit 99")
    fun getLastOrderedProducts(): List<Product>
}
