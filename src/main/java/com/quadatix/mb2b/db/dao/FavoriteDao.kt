/*
 * Keeps favourites by product. Lookups by productId return null when nothing matches, and both
 * inserts overwrite a row with a clashing key. Update and remove match rows by primary key, and
 * clear() empties the table.
 */
package com.quadatix.mb2b.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.quadatix.mb2b.db.entity.Favorite

@Dao
interface FavoriteDao {

    @Query("select * from favorites")
    fun get(): List<Favorite>

    /**
     * When several rows share the productId, only the first is returned.
     */
    @Query("select * from favorites where productId = :productId")
    fun get(productId: String): Favorite?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(items: List<Favorite>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(item: Favorite)

    @Update
    fun update(items: List<Favorite>)

    @Update
    fun update(item: Favorite)

    @Delete
    fun remove(items: List<Favorite>)

    @Delete
    fun remove(item: Favorite)

    @Query("delete from favorites")
    fun clear()
}
