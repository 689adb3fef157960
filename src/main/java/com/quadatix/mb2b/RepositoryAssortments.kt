/*
 * Fetches marketing slides and a customer's assortments from the mobile service, and writes each
 * fetched assortment into the local database. Caching an assortment stores the assortment row, its
 * item rows and the products those items carry, the products through the product repository, all
 * inside one database transaction.
 */
package com.quadatix.mb2b

import com.quadatix.mb2b.app.App
import com.quadatix.mb2b.db.entity.Assortment
import com.quadatix.mb2b.db.entity.Customer
import com.quadatix.mb2b.db.entity.MarketingSlide
import com.quadatix.mb2b.db.entity.Product

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class RepositoryAssortments(val repository: Repository) {
    /**
     * Unlike the assortment query, nothing is written to the database here; slides go straight to
     * the main-thread subscriber.
     */
    fun marketingSlideGetAsync(): Observable<List<MarketingSlide>> =
            App.mobileService.getMarketingSlides()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())


    /**
     * Each received list is cached on the io thread before it reaches the subscriber on the main
     * thread, so the database already holds it when onNext runs.
     */
    fun assortmentQueryAsync(customer: Customer): Observable<List<Assortment>> =
            App.mobileService.getAssortments(customer.id)
                    .subscribeOn(Schedulers.io())
                    .doOnNext {
                        for (assortment in it) assortmentCache(assortment)
                    }
                    .observeOn(AndroidSchedulers.mainThread())

    fun assortmentCache(assortment: Assortment) {
            App.db.beginTransaction()
            App.db.assortmentDao().insert(assortment)
            assortment.items?.let { App.db.assortmentItemsDao().insert(it) }
            val products = arrayListOf<Product>()
            // Items without a product are skipped, so three items with one lacking a product cache
            // two products; null items cache an empty list.
            assortment.items?.let {
                for (item in it) item.product?.let { product -> products.add(product) }
            }
            repository.repProduct.productCache(products)
            // Marking success before endTransaction commits all the inserts above together.
            App.db.setTransactionSuccessful()
            App.db.endTransaction()
    }

}
