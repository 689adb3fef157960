/*
 * Holds one order header as a Room table row, maps it to and from JSON through Gson using
 * upper-case key names, and passes it between Android components as a Parcelable. writeToParcel
 * and the parcel constructor must handle the fields in the same order. Non-null dates are carried
 * as epoch milliseconds and nullable fields as boxed values. CREATOR rebuilds instances through
 * the constructor, and the nested enums give numeric codes for state, source and delivery kind.
 */
package com.quadatix.mb2b.db.entity

import android.os.Parcel
import android.os.Parcelable

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

import java.util.Date

@Entity
data class OrderHead(
    @PrimaryKey @SerializedName ("ID") var id: String,
    @SerializedName("APP_ID") var appId: Int,
    @SerializedName("SUPPLIER_ID") var supplierId: String?,
    @SerializedName ("DATE_CREATE") var dateCreate:Date,
    @SerializedName ("DATE_EXECUTE") var dateExecute:Date,
    @SerializedName ("STATE_ID") var stateId: Int,
    @SerializedName("CUSTOMER_ID") var customerId: String,
    @SerializedName("AMOUNT") var amount: Double,
    @SerializedName("COMMENT") var comment: String?,
    @SerializedName("DELIVERY_TYPE_ID") var deliveryTypeId: Int,
    @SerializedName("DELIVERY_PAYMENT_AMOUNT") var deliveryPaymentAmount: Double,
    @SerializedName("NUMBER") var number: String?,
    @SerializedName("DATE_SAVE") var dateSave: Date?,
    @SerializedName("INVOICE_DATE") var invoiceDate: Date?,
    @SerializedName("INVOICE_STATE_ID") var invoiceStateId:Int?,
    @SerializedName("INVOICE_AMOUNT") var invoiceAmount: Double?,
    @SerializedName("INVOICE_PAYMENT_AMOUNT") var invoicePaymentAmount: Double?,
    @SerializedName("INVOICE_DEBET") var invoiceDebet: Double?
):Parcelable {
    /**
     * Reads each field in exactly the order writeToParcel writes it, so reordering either side
     * shifts every later value. id and customerId are written as non-null strings, so the !!
     * asserts hold for parcels this class produced.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString(),
        Date(parcel.readLong()),
        Date(parcel.readLong()),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readDouble(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readDouble(),
        parcel.readString(),
        (parcel.readValue(Long::class.java.classLoader) as Long?)?.let { Date(it) },
        (parcel.readValue(Long::class.java.classLoader) as Long?)?.let { Date(it) },
        parcel.readValue(Int::class.java.classLoader) as Int?,
        parcel.readValue(Double::class.java.classLoader) as Double?,
        parcel.readValue(Double::class.java.classLoader) as Double?,
        parcel.readValue(Double::class.java.classLoader) as Double?) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeInt(appId)
        parcel.writeString(supplierId)
        // Only the millisecond time is carried, and Date(long) on the reading side turns it back
        // into an equal Date.
        parcel.writeLong(dateCreate.time)
        parcel.writeLong(dateExecute.time)
        parcel.writeInt(stateId)
        parcel.writeString(customerId)
        parcel.writeDouble(amount)
        parcel.writeString(comment)
        parcel.writeInt(deliveryTypeId)
        parcel.writeDouble(deliveryPaymentAmount)
        parcel.writeString(number)
        // Nullable fields are written as values, so a null travels as null
        parcel.writeValue(dateSave?.time)
        parcel.writeValue(invoiceDate?.time)
        parcel.writeValue(invoiceStateId)
        parcel.writeValue(invoiceAmount)
        parcel.writeValue(invoicePaymentAmount)
        parcel.writeValue(invoiceDebet)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The Android runtime looks up this object, named CREATOR, when unparcelling, and
     * createFromParcel delegates to the parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<OrderHead> {
        override fun createFromParcel(parcel: Parcel): OrderHead {
            return OrderHead(parcel)
        }

        /**
         * Returns a null-filled array of the requested size for the framework to populate.
         */
        override fun newArray(size: Int): Array<OrderHead?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Integer codes from -1 to 6 for order states; the entity itself keeps a plain Int in stateId,
     * not this enum.
     */
    enum class OrderState(val state:Int) {
        Canceled(-1),
        New(0),
        Sended(1),
        Processing(2),
        Assembly(3),
        Shipping(4),
        Done(5),
        Closed(6)
    }
    /**
     * Integer codes 0 to 3 exposed as appID; the entity's appId field is a plain Int.
     */
    enum class OrderAppID(val appID:Int) {
        MANUAL(0),
        B2B(1),
        PRESELL(2),
        INTERNET(3)
    }
    /**
     * type is a bare constructor parameter rather than a property, so it cannot be read
     * afterwards; the constants' ordinals 0 to 2 equal the listed values.
     */
    enum class ShippingType(type:Int) {
        SelfDelivery(0),
        OwnDelivery(1),
        DeliveryCompany(2)
    }

}
