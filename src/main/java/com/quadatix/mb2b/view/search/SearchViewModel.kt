package com.quadatix.mb2b.view.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.quadatix.mb2b.Repository
import com.quadatix.mb2b.db.entity.Customer
import com.quadatix.mb2b.db.entity.Product
import io.reactivex.disposables.Disposable

class SearchViewModel : ViewModel() {
    val repository = Repository.instance

    var searchResult = MutableLiveData<List<Product>>()

    private var search: Disposable? = null

    // поиск товара
    fun querySearch(searchString:String, customer: Customer) {
        // A failed search empties the result, so no old products stand for the new query.
        search = repository.repProduct.productQuerySearchAsync(searchString, customer)
            .subscribe(
            { searchResult.value = it },
            { searchResult.value = listOf() }
       )
    }

    override fun onCleared() {
        search?.dispose()
    }

}
