package com.quadatix.mb2b.db.entity

/**
 * listId is nullable, so a favorite may belong to no list.
 */
data class Favorite(
        var productId: String,
        var listId: String?
)
