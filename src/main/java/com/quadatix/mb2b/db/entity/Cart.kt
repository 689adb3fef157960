/*
 * Holds one cart line as a Room row and as JSON fields, and lets a line travel between Android
 * components as a Parcel. The Parcel constructor reads the fields back in exactly the order
 * writeToParcel writes them, and CREATOR builds instances through that constructor. Because
 * productId is the primary key, a product has at most one stored line.
 */
package com.quadatix.mb2b.db.entity

import android.os.Parcel
import android.os.Parcelable

import androidx.room.Entity
import androidx.room.PrimaryKey

import com.google.gson.annotations.SerializedName

import java.util.Date

/**
 * One cart line, one per product; amount = price x factor x quantity. A line that went out with an
 * order is marked sent.
 */
@Entity
data class Cart(
        @PrimaryKey
        @SerializedName("PRODUCT_ID") var productId: String,
        @SerializedName("MEASURE_ID") var measureId: String?,
        @SerializedName("DATE") var date: Date,
        @SerializedName("ORDER_ID") var orderId: String?,
        @SerializedName("FACTOR") var factor: Double,
        @SerializedName("QUANTITY") var quantity: Double,
        @SerializedName("PRICE") var price: Double,
        @SerializedName("AMOUNT") var amount: Double,
        @SerializedName("COMMENT") var comment: String?,
        @SerializedName("SENT") var sent: Boolean = false
) : Parcelable {

    /**
     * Reading must follow writeToParcel's order, since one field out of place shifts every later
     * read. A null productId in the parcel throws at !!.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString(),
            Date(parcel.readLong()),
            parcel.readString(),
            parcel.readDouble(),
            parcel.readDouble(),
            parcel.readDouble(),
            parcel.readDouble(),
            parcel.readString(),
            parcel.readByte() != 0.toByte())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(productId)
        parcel.writeString(measureId)
        // The Date travels as epoch milliseconds, so Date(2000) is written as 2000 and read back
        // as Date(2000).
        parcel.writeLong(date.time)
        parcel.writeString(orderId)
        parcel.writeDouble(factor)
        parcel.writeDouble(quantity)
        parcel.writeDouble(price)
        parcel.writeDouble(amount)
        parcel.writeString(comment)
        // The Boolean travels as a byte, 1 or 0, and is read back as true for any non-zero byte.
        parcel.writeByte(if (sent) 1 else 0)
    }

    override fun describeContents(): Int {
        // Zero means the contents hold no file descriptors.
        return 0
    }

    /**
     * The companion is named CREATOR because the Parcelable machinery looks up a static field of
     * that name.
     */
    companion object CREATOR : Parcelable.Creator<Cart> {
        override fun createFromParcel(parcel: Parcel): Cart {
            return Cart(parcel)
        }

        override fun newArray(size: Int): Array<Cart?> {
            return arrayOfNulls(size)
        }
    }
}
