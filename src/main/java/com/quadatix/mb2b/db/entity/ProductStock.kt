package com.quadatix.mb2b.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import com.google.gson.annotations.SerializedName

/**
 * A product's stock; the table keeps it in the column `all`.
 */
@Entity
data class ProductStock(
        @PrimaryKey
        @SerializedName("PRODUCT_ID") var productId: String,
        @ColumnInfo(name = "all")
        @SerializedName("STOCK") var stock: Double
)
