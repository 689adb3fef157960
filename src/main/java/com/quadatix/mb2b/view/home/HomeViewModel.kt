/*
 * Loads the home screen's data from the shared Repository and publishes it as LiveData that
 * HomeFragment observes. Each method starts one asynchronous request and stores its result on
 * success; failures are dropped, leaving the previous value, which stays null if nothing loaded
 * yet.
 */
package com.quadatix.mb2b.view.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.quadatix.mb2b.Repository
import com.quadatix.mb2b.db.entity.Assortment
import com.quadatix.mb2b.db.entity.Customer
import com.quadatix.mb2b.db.entity.MarketingSlide

class HomeViewModel: ViewModel() {
    val repository = Repository.instance
    var marketingSlides = MutableLiveData<List<MarketingSlide>>()
    var assortments = MutableLiveData<List<Assortment>>()

    fun getMarketingSlides() {
        repository.repAssortments.marketingSlideGetAsync().subscribe({
            marketingSlides.value = it
        }, {
            // errors are ignored
        })
    }

    fun queryAssortmentsAsync(customer: Customer) {
        repository.repAssortments.assortmentQueryAsync(customer)
            .subscribe({
                assortments.value = it
            }, {
                // errors are ignored
            })
    }
}
