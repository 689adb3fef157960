/*
 * Checks that caching a product a second time, with a price at a later date, makes that later
 * price the one productPriceGet returns for the stored product.
 */
package com.quadatix.mb2b

import com.quadatix.mb2b.app.App
import com.quadatix.mb2b.db.entity.Product
import com.quadatix.mb2b.db.entity.ProductPrice

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

import java.util.Date

@RunWith(RobolectricTestRunner::class)
class RepositoryProductTest {

    @After
    fun shutDown() = Phone.shutDown()

    /**
     * Builds the same product each time, with one price row at coefficient 1.0 and the given date.
     */
    private fun product(price: Double, date: Long) = Product("prd-x", "", false, "X", "Товар", null, null, null, "796", null,
            0.1, 0.0, 5, 5, false, 0, null, true, null, null, null, null).apply {
        prices = listOf(ProductPrice("prd-x", price, 1.0, Date(date)))
    }

    @Test
    fun aNewerPriceOfACachedProductIsTheOneTheStoredProductIsSoldAt() {
        val products = Repository.instance.repProduct
        // The prices are 45.0 at 1,000,000 ms, then 54.0 at 2,000,000 ms. The dates differ, so the
        // second row's key (productId, coefficient, date) does not collide with the first.
        products.productCache(listOf(product(45.0, 1_000_000L)))
        products.productCache(listOf(product(54.0, 2_000_000L)))

        // A delta of 0.0 demands exactly 54.0.
        assertEquals(54.0, products.productPriceGet(App.db.productDao().get("prd-x")!!), 0.0)
    }
}
