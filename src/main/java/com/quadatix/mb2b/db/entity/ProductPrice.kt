package com.quadatix.mb2b.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import com.google.gson.annotations.SerializedName

import java.util.Date

/**
 * A product's price; the table keeps it in the column `value`, ordered by coefficient and date.
 */
@Entity
data class ProductPrice(
        @PrimaryKey
        @SerializedName("PRODUCT_ID") var productId: String,
        @ColumnInfo(name = "value")
        @SerializedName("PRICE") var price: Double,
        @SerializedName("COEFFICIENT") var coefficient: Double,
        @SerializedName("DATE") var date: Date?
)
