/*
 * A Room row marking one product as a favorite, keyed by productId; listId may be null.
 */
package com.quadatix.mb2b.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "favorites")
data class Favorite(
        @PrimaryKey var productId: String,
        var listId: String?
)
