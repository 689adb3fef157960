package com.quadatix.mb2b.view.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.quadatix.mb2b.Repository
import com.quadatix.mb2b.db.entity.Customer
import com.quadatix.mb2b.db.entity.Product

class SearchViewModel : ViewModel() {
    val repository = Repository.instance

    var searchResult = MutableLiveData<List<Product>>()

    // поиск товара
    fun querySearch(searchString:String, customer: Customer) {
        // Errors are swallowed, so a failed search leaves the previous result in place.
        repository.repProduct.productQuerySearchAsync(searchString, customer)
            .subscribe(
            { searchResult.value = it },
            { }
       )
    }

}
