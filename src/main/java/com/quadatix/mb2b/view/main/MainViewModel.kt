/*
 * Shares the phone number, drawer selection and the customers found for that phone. initCustomers
 * fetches the list, caches it locally and selects its first entry.
 */
package com.quadatix.mb2b.view.main

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.quadatix.mb2b.Repository
import com.quadatix.mb2b.app.App
import com.quadatix.mb2b.db.entity.Customer

class MainViewModel : ViewModel() {

    var drawerSelection = MutableLiveData<Long>()
    var phone = MutableLiveData<String>()
    var customer = MutableLiveData<Customer>()
    var customers = MutableLiveData<List<Customer>>()

    fun initCustomers(phone: String) {
        Repository.instance.repCustomer
                .customerGetByPhoneAsync(phone)
                .subscribe({ items -> setCustomers(items) }, { t -> onError(t) })
    }

    private fun onError(t: Throwable) {
        customers.value = null
        customer.value = null
    }

    private fun setCustomers(items: List<Customer>?) {
        // Only a non-empty list is written to the database, but an empty or null list still
        // replaces customers and leaves customer null.
        if (items != null && !items.isEmpty()) {
            App.db.customerDao().insert(items)
        }
        customers.value = items
        customer.value = items?.firstOrNull()

    }
}
