/*
 * Holds the state for browsing the catalog: the product list being shown, a stack of folders
 * opened so far, and the customer whose catalog is shown. Each navigation method first adjusts the
 * stack. It then asks the repository to load the children of a parent into products
 * asynchronously, so observers of products receive the list later. getRoot creates the stack that
 * the other methods read.
 */
package com.quadatix.mb2b.view.catalog

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.quadatix.mb2b.Repository
import com.quadatix.mb2b.db.entity.Customer
import com.quadatix.mb2b.db.entity.Product

import java.util.Stack

class CatalogViewModel : ViewModel(){

    var products: MutableLiveData<MutableList<Product>> = MutableLiveData()
    var parents: MutableLiveData<Stack<Product>> = MutableLiveData()
    var customer: MutableLiveData<Customer> = MutableLiveData()


    val repository = Repository.instance

    fun getRoot() {
        parents.value = Stack<Product>()

        // A null parent id requests the top level of the catalog.
        repository.repProduct.productQueryChildAsync(
            customer.value,
            null,
            products,
            Product.ProductSortOrder.NAME
        )
    }

    fun getChilds(product: Product, sortOrder: Product.ProductSortOrder) {
        repository.repProduct.productQueryChildAsync(
            customer.value,
            parents.value?.push(product)?.id,
            products,
            sortOrder
        )
    }

    /**
     * Used for an already opened folder: entries above it are popped, and the product itself stays
     * on top.
     */
    fun getChildsNoPush(product: Product, sortOrder: Product.ProductSortOrder) {
        // Unwind the stack down to the selected product
        while (parents.value?.peek() != product) {
            parents.value?.pop()
        }
        repository.repProduct.productQueryChildAsync(
            customer.value,
            product.id,
            products,
            sortOrder
        )
    }


    fun getParents() {

        if (!(parents.value?.isEmpty() ?: true))
            // pop removes the current folder. Loading the children of its parentId shows the level
            // that contains it.
            repository.repProduct.productQueryChildAsync(
                    customer.value,
                    parents.value?.pop()?.parentId,
                    products
                    ,
                    Product.ProductSortOrder.NAME
            )
    }


    fun refreshCurrent(sortOrder: Product.ProductSortOrder) {
        // The top of the stack is reloaded with a new sort order. An empty stack falls back to
        // getRoot, and a null stack loads nothing.
        parents.value
            ?.let {stackProducts ->
                if (stackProducts.isNotEmpty())
                    repository.repProduct.productQueryChildAsync(
                        customer.value,
                        stackProducts.last().id,
                        products,
                        sortOrder
                    )
                else getRoot()
            }
    }

}
