/*
 * Reads customers from the local database, all at once, by id or by phone. It also asks the mobile
 * service for customers by phone and for a customer's delivery data. Database calls block the
 * caller; service calls return observables that work on io and deliver on the main thread.
 */
package com.quadatix.mb2b

import com.quadatix.mb2b.app.App
import com.quadatix.mb2b.db.entity.Customer
import com.quadatix.mb2b.rest.pojo.OrderDeliveryData

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class RepositoryCustomer(val repository: Repository) {
    fun customerGet(): List<Customer> {
        return App.db.customerDao().get()
    }

    fun customerGet(id: String): Customer? {
        return App.db.customerDao().get(id)
    }

    fun customerGetByPhone(phone: String): List<Customer> {
        // The phone is passed both as given and wrapped in wildcards for a LIKE match, so 555 also
        // becomes %555%.
        return App.db.customerDao().getByPhone(phone,  "%$phone%")
    }

    fun customerGetByPhoneAsync(phone: String): Observable<List<Customer>> {
       return App.mobileService.getCustomersByPhone(phone)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
    }

    fun getCustomerDeliveryDataAsync(customer_id:String): Observable<OrderDeliveryData> {
        return App.mobileService.getCustomerDeliveryData(customer_id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
    }
}
