/*
 * Holds one line of an order as a Room entity, with Gson names for mapping JSON keys to fields.
 */
package com.quadatix.mb2b.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import com.google.gson.annotations.SerializedName

/**
 * The key is the pair of order id and position, so a position is unique only within its order;
 * position is stored in the column num, which the key names.
 */
@Entity(primaryKeys = ["orderId", "num"])
data class OrderItem(
    @SerializedName("ORDER_ID") var orderId: String,
    @ColumnInfo(name = "num") @SerializedName ("POSITION") var position: Int,
    @SerializedName ("PRODUCT_ID") var productId: String,
    @SerializedName("MEASURE_ID") var measureId: String?,
    @SerializedName("FACTOR") var factor: Double,
    @SerializedName("QUANTITY") var quantity: Double,
    @SerializedName("PRICE") var price: Double,
    @SerializedName("AMOUNT") var amount: Double,
    @SerializedName("COMMENT") var comment: String?



    )
