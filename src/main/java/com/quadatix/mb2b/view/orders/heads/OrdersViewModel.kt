/*
 * Loads order heads from the shared repository into a LiveData for observers, holding the single
 * running subscription so that it can be stopped.
 */
package com.quadatix.mb2b.view.orders.heads

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.quadatix.mb2b.Repository
import com.quadatix.mb2b.db.entity.OrderHead
import io.reactivex.disposables.Disposable

class OrdersViewModel : ViewModel() {
    val ordersHeads = MutableLiveData<List<OrderHead>>()
    private var heads: Disposable? = null

    fun getHeads() {

        // A new load or clearing the view model disposes the running one.
        heads?.dispose()
        heads = Repository.instance.repOrder.orderHeadGetAsync().subscribe{
            // LiveData.setValue throws when called off the main thread, so emissions must arrive
            // there.
            ordersHeads.value = it
        }

    }

    override fun onCleared() {
        heads?.dispose()
    }
}
