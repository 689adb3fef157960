package com.quadatix.mb2b.db.entity

import androidx.room.Entity
import androidx.room.Ignore

import com.google.gson.annotations.SerializedName

/**
 * Links a product to an assortment; the product itself comes with the JSON and is cached apart.
 */
@Entity(primaryKeys = ["assortmentId", "productId"])
data class AssortmentItem(
        @SerializedName("ASSORTMENT_ID") var assortmentId: String,
        @SerializedName("PRODUCT_ID") var productId: String
) {
    /**
     * Not a column. The key pair alone identifies the row, so product is null on a row read back
     * from the table.
     */
    @Ignore
    @SerializedName("PRODUCT")
    var product: Product? = null
}
