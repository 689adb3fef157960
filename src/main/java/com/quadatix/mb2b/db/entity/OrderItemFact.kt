/*
 * Room table row for one position of an order, holding product, measure, factor, quantity, price,
 * amount and an optional comment; Gson fills it from JSON keys such as ORDER_ID.
 */
package com.quadatix.mb2b.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import com.google.gson.annotations.SerializedName

/**
 * The key pairs orderId with column num, which stores position, so a position occurs once per
 * order.
 */
@Entity(tableName = "orderitemsfact", primaryKeys = ["orderId", "num"])
data class OrderItemFact(
    @SerializedName("ORDER_ID")
    var orderId: String,
    @ColumnInfo(name = "num")
    @SerializedName("POSITION")
    var position: Int,
    @SerializedName("PRODUCT_ID")
    var productId: String,
    @SerializedName("MEASURE_ID")
    var measureId: String,
    @SerializedName("FACTOR")
    var factor: Double,
    @SerializedName("QUANTITY")
    var quantity: Double,
    @SerializedName("PRICE")
    var price: Double,
    @SerializedName("AMOUNT")
    var amount: Double,
    @SerializedName("COMMENT")
    var comment: String?
)
