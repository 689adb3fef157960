/*
 * Fetches products from the mobile service, writes them with their prices, stocks and properties
 * to the local database, and reads them back for display and sorting. Fetched child lists go to a
 * LiveData after sorting, with stock, then price or name as the sort key. Price and stock prefer
 * the values attached to the product and fall back to DAO queries. Errors clear the LiveData and
 * are passed to repository.onError.
 */
package com.quadatix.mb2b

import androidx.lifecycle.MutableLiveData

import com.quadatix.mb2b.app.App
import com.quadatix.mb2b.db.entity.Assortment
import com.quadatix.mb2b.db.entity.Customer
import com.quadatix.mb2b.db.entity.Product
import com.quadatix.mb2b.db.entity.Product.ProductSortOrder

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class RepositoryProduct(val repository: Repository) {

    /**
     * All inserts run in one transaction, and null price, stock or property lists are skipped. The
     * same list is returned so the call can sit inside map.
     */
    fun productCache(list: List<Product>): List<Product> {
        App.db.runInTransaction {
            App.db.productDao().insert(list)
            for (product in list) {
                product.prices?.let { App.db.productPriceDao().insert(it) }
                product.stocks?.let { App.db.productStockDao().insert(it) }
                product.properties?.let { App.db.productPropertyDao().insert(it) }
            }
        }
        return list
    }

    /**
     * A null customer or parent is sent as an empty string. Caching runs in doOnNext on the io
     * scheduler, and firstOrError keeps only the first emission, so a stream that ends empty
     * reaches the error handler.
     */
    fun productQueryChildAsync(customer: Customer?, parentId: String?, model: MutableLiveData<MutableList<Product>>, sortOrder: ProductSortOrder) {

        App.mobileService.getProductsByParent(
            customer?.id ?: "", parentId ?: "", false, true, true, true, true, true, true)
            .doOnNext { productCache(it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .firstOrError()
            .subscribe(
                { list ->
                    onProductsReceived(list, model, sortOrder)
                },
                { throwable ->
                    model.value = null
                    repository.onError(throwable)
                }
            )
    }

    /**
     * Only prices are attached from their table, so stocks and properties stay as the product DAO
     * returned them.
     */
    fun productGet(id: String): Product? {
        val product = App.db.productDao().get(id)
        product?.prices = App.db.productPriceDao().get(id)
        return product
    }

    /**
     * The first entry of a non-empty price list wins, and a null or empty list falls back to the
     * default price query.
     */
    fun productPriceGet(product: Product): Double {
        return if (product.prices.isNullOrEmpty())
            App.db.productPriceDao().getDefaultPrice(product.id)
        else
            product.prices!![0].price
    }

    /**
     * The first entry of a non-empty stock list wins, and a null or empty list falls back to the
     * stock query.
     */
    fun productStockGet(product: Product): Double {
        return if (product.stocks.isNullOrEmpty())
            App.db.productStockDao().getStock(product.id)
        else
            product.stocks!![0].stock
    }

    fun productGetLast(): List<Product> {
        return App.db.productDao().getLastOrderedProducts()
    }

    fun productByAssortment(assortment: Assortment): List<Product> {
        return App.db.productDao().productByAssortment(assortment.id)
    }

    /**
     * Results are cached on the io thread before being delivered on the main thread.
     */
    fun productQuerySearchAsync(searchString: String, customer: Customer?): Observable<List<Product>> {
        return App.mobileService.getSearchProducts(
            searchString, customer?.id ?: "", false, true, true, true, true)
            .subscribeOn(Schedulers.io())
            .map { productCache(it) }
            .observeOn(AndroidSchedulers.mainThread())
    }

    // Products in stock come first, then the chosen order applies.
    private fun onProductsReceived(list: List<Product>?, model: MutableLiveData<MutableList<Product>>, productSortOrder: ProductSortOrder) {
        // A null list sets the model to null. The compareTo against 0.0 gives 1, 0 or -1, so in
        // descending order stocks of 5, 0 and -2 form three groups in that order.
        model.value = list?.let {
            when (productSortOrder) {
                ProductSortOrder.PRICE_ASC -> list
                    .sortedWith(compareByDescending<Product> { productStockGet(it).compareTo(0.0) }.thenBy { productPriceGet(it) })
                    .toMutableList()
                ProductSortOrder.PRICE_DESC -> list
                    .sortedWith(compareByDescending<Product> { productStockGet(it).compareTo(0.0) }.thenByDescending { productPriceGet(it) })
                    .toMutableList()
                // NAME and any other sort order both sort by name within each stock group.
                ProductSortOrder.NAME -> list
                    .sortedWith(compareByDescending<Product> { productStockGet(it).compareTo(0.0) }.thenBy { it.name })
                    .toMutableList()
                else -> list
                    .sortedWith(compareByDescending<Product> { productStockGet(it).compareTo(0.0) }.thenBy { it.name })
                    .toMutableList()
            }
        }
    }
}
