/*
 * Gson model of one order sent to or from the server. The JSON keys are the upper-case names in
 * the annotations, and either item list is null when its key is missing.
 */
package com.quadatix.mb2b.rest.pojo

import com.quadatix.mb2b.db.entity.OrderHead
import com.quadatix.mb2b.db.entity.OrderItem
import com.quadatix.mb2b.db.entity.OrderItemFact
import com.google.gson.annotations.SerializedName

class Order(
        @SerializedName("ORDER_HEAD")
        var orderHead: OrderHead,

        @SerializedName("ORDER_ITEMS")
        var orderItems: List<OrderItem>?,

        @SerializedName("ORDER_ITEMS_FACT")
        var orderItemsFact: List<OrderItemFact>?
)
