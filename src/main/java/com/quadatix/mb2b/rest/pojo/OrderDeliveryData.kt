/*
 * Delivery and payment terms read from GetCustomerDeliveryData; as a data class it gets value
 * equality, toString and copy.
 */
package com.quadatix.mb2b.rest.pojo

import com.google.gson.annotations.SerializedName

import java.util.Date

data class OrderDeliveryData(
        @SerializedName("CUSTOMER_ID")
        var customerId: String,
        @SerializedName("DEBET")
        var debet: Double,
        @SerializedName("DELAYED_PAYMENT_DAYS")
        var delayedPaymentDays: Int,
        @SerializedName("DELIVERY_DATE")
        var deliveryDate: Date
)
