package com.quadatix.mb2b.rest.pojo

import com.google.gson.annotations.SerializedName

/**
 * The body of PostOrders: the orders waiting to be sent, each with its items.
 */
class SendData(
        @SerializedName("ORDERS")
        var orders: List<Order>
)
