/*
 * Data holder wrapping one Product; equality compares that product.
 */
package com.quadatix.mb2b.db.entity

data class Pinned(
    var product: Product
)
