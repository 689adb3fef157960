package com.quadatix.mb2b.view.orders.heads

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.quadatix.mb2b.Repository
import com.quadatix.mb2b.db.entity.OrderHead

class OrdersViewModel : ViewModel() {
    val ordersHeads = MutableLiveData<List<OrderHead>>()

    fun getHeads() {

        // The subscription is never disposed, so a result arriving after the view model is cleared
        // still sets the live data.
        Repository.instance.repOrder.orderHeadGetAsync().subscribe{
            ordersHeads.value = it
        }

    }
}
