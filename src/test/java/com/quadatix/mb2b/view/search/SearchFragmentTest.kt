/*
 * Runs a search from the catalog's search menu item and checks the result rows, their cart and
 * favorite buttons, and that the found products are stored in App.db.
 */
package com.quadatix.mb2b.view.search

import android.view.KeyEvent
import android.widget.EditText
import com.quadatix.mb2b.Phone
import com.quadatix.mb2b.R
import com.quadatix.mb2b.Repository
import com.quadatix.mb2b.app.App
import com.quadatix.mb2b.view.*
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SearchFragmentTest {

    @After
    fun shutDown() = Phone.shutDown()

    @Test
    fun enterSearchesCachesAndListsResultsWithCartAndFavoriteButtons() {
        val activity = open(R.id.nav_products)
        shadowOf(activity).clickMenuItem(R.id.catalog_search)
        // Runs the pending transaction so the search fragment's input exists before findViewById
        // is called.
        activity.supportFragmentManager.executePendingTransactions()
        val input = activity.findViewById<EditText>(R.id.search_input)
        input.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_M))
        assertEquals("typed keys reach the field", "m", input.text.toString())
        input.setText("молоко")
        // Enter starts the search for the text set just before it.
        input.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        val list = activity.list(R.id.search_results)
        Phone.waitFor("the results") { list.ids() == listOf("prd-0001", "prd-0002") }
        // The found product has been cached in the local database.
        assertEquals("Молоко 2,5% 0,9л", App.db.productDao().get("prd-0002")!!.name)
        val milk = { list.row("prd-0002") }
        assertEquals(listOf("74.50", "нет в наличии"), listOf(milk().text(R.id.product_price), milk().text(R.id.product_stock)))

        activity.quantityDialog(milk()).press(R.id.buttonINC, R.id.buttonE)
        // One step up followed by Enter leaves 24 in the row's cart quantity.
        Phone.waitFor("the row") { milk().text(R.id.cart_quantity) == "24" }
        milk().press(R.id.add_to_fav)
        assertEquals(R.drawable.ic_favorite_full, milk().icon(R.id.add_to_fav))
        // prd-0002 is the only favorite stored.
        assertEquals("prd-0002", Repository.instance.repCart.favoriteGet().single().productId)

        // a row that showed a picture shows none once bound to the product without an image
        val holder = list.getChildViewHolder(list.row("prd-0001")) as SearchResultAdapter.ViewHolder
        Phone.waitFor("the image") { holder.imageView.drawable != null }
        (list.adapter as SearchResultAdapter).onBindViewHolder(holder, list.ids().indexOf("prd-0002"))
        // prd-0001's holder, rebound to prd-0002, must drop the image it showed before.
        assertEquals(null, holder.imageView.drawable)
    }
}
