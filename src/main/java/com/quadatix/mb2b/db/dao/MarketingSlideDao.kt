/*
 * Saves marketing slides and reads them all as a Maybe. The list insert replaces rows with a
 * clashing key, and the single insert keeps the existing row.
 */
package com.quadatix.mb2b.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.quadatix.mb2b.db.entity.MarketingSlide

import io.reactivex.Maybe

@Dao
interface MarketingSlideDao{

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(items: List<MarketingSlide>)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(items: MarketingSlide)

    @Query("select * from marketingSlides")
    fun getAsync(): Maybe<List<MarketingSlide>>
}
