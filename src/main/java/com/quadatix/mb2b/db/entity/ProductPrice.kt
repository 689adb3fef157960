package com.quadatix.mb2b.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

import com.google.gson.annotations.SerializedName

import java.util.Date

/**
 * A product's prices: one row per coefficient and date, the price in the column `value`, so that a newer
 * price is kept beside the older ones and the latest is found by its date.
 */
@Entity(primaryKeys = ["productId", "coefficient", "date"])
data class ProductPrice(
        @SerializedName("PRODUCT_ID") var productId: String,
        @ColumnInfo(name = "value")
        @SerializedName("PRICE") var price: Double,
        @SerializedName("COEFFICIENT") var coefficient: Double,
        @SerializedName("DATE") var date: Date
)
