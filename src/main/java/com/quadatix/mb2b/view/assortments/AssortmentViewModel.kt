/*
 * Keeps the product list for one assortment, fetched from the shared repository and published
 * through products.
 */
package com.quadatix.mb2b.view.assortments

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.quadatix.mb2b.Repository
import com.quadatix.mb2b.db.entity.Assortment
import com.quadatix.mb2b.db.entity.Product

class AssortmentViewModel : ViewModel() {

    val products: MutableLiveData<List<Product>> = MutableLiveData()
    val repository = Repository.instance


    fun productsByAssortment(assortment: Assortment) {
        // Setting value must happen on the main thread, so the repository lookup also runs there
        // synchronously.
        products.value = repository.repProduct.productByAssortment(assortment)
    }

}
