/*
 * Loads one order's items from the repository in a single synchronous call and publishes them
 * through LiveData, whose value setter needs the main thread.
 */
package com.quadatix.mb2b.view.orders

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.quadatix.mb2b.Repository
import com.quadatix.mb2b.db.entity.OrderHead
import com.quadatix.mb2b.db.entity.OrderItem

class OrdersItemsViewModel : ViewModel() {

    val ordersItems: MutableLiveData<List<OrderItem>> = MutableLiveData()

    fun getItems(orderHead: OrderHead) {
        ordersItems.value = Repository.instance.repOrder.orderItemsGet(orderHead)
    }

}
