/*
 * Reply to PostOrders; with no annotations, Gson matches the keys orders and products by property
 * name.
 */
package com.quadatix.mb2b.rest.pojo

import com.quadatix.mb2b.db.entity.Product

class OrderSendResponseData(
        var orders: List<Order>,
        var products: List<Product>
)
