/*
 * Walks the catalog tree served by the stub: root folders, dairy, then milk. It checks
 * breadcrumbs, back, the home button and pull-to-refresh, the sort menu, and the three product
 * diff callbacks on a product whose price and stock lists are empty. The expected lists are ids in
 * display order, joined by spaces.
 */
package com.quadatix.mb2b.view.catalog

import android.view.View
import android.widget.Button
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.quadatix.mb2b.Phone
import com.quadatix.mb2b.R
import com.quadatix.mb2b.db.entity.Product
import com.quadatix.mb2b.view.*
import com.quadatix.mb2b.view.assortments.AssortmentHorizontalAdapter
import com.quadatix.mb2b.view.home.HomeFragment
import com.quadatix.mb2b.view.main.MainActivity
import com.quadatix.mb2b.view.search.SearchResultAdapter
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CatalogFragmentTest {

    @After
    fun shutDown() = Phone.shutDown()

    private lateinit var activity: MainActivity
    private val root = "grp-grocery grp-dairy grp-drinks grp-bakery"
    private val dairy = "prd-0004 prd-0005 prd-0006 grp-milk"

    /**
     * Waits until the list's ids, joined by spaces, equal the given string.
     */
    private fun shows(ids: String) = Phone.waitFor(ids) { activity.list().ids().joinToString(" ") == ids }

    /**
     * A folder opens when its image is tapped.
     */
    private fun open(folder: String) = activity.list().row(folder).press(R.id.product_image)

    @Test
    fun foldersCrumbsHomeBackAndRefreshWalkTheCatalog() {
        activity = open(R.id.nav_home)
        activity.findViewById<View>(R.id.goto_catalog).performClick()
        shows(root)
        val folder = activity.list().row("grp-dairy")
        // Folder rows hide the price, the stock and the cart button.
        assertEquals(listOf(View.GONE), listOf(R.id.product_price, R.id.product_stock, R.id.add_to_cart).map { folder.findViewById<View>(it).visibility }.distinct())
        open("grp-dairy")
        shows(dairy)
        open("grp-milk")
        // prd-0002 has no stock (checked below) and comes last.
        shows("prd-0001 prd-0003 prd-0002")
        val crumbs = activity.list(R.id.crumbs_recycler)
        assertEquals(listOf("Молочная продукция", "Молоко и сливки"), crumbs.rows().map { (it as Button).text.toString() })
        assertEquals(listOf("89.90", "наличие+++"), activity.list().row("prd-0001").run { listOf(text(R.id.product_price), text(R.id.product_stock)) })
        assertEquals("нет в наличии", activity.list().row("prd-0002").text(R.id.product_stock))

        // The first crumb leads back to dairy.
        crumbs.rows()[0].performClick()
        shows(dairy)
        val swipe = activity.findViewById<SwipeRefreshLayout>(R.id.productSwype)
        // refresh only calls the listener, so the spinner is set here by hand. The wait then shows
        // that the screen clears it.
        swipe.isRefreshing = true
        refresh(swipe)
        Phone.waitFor("the refresh") { !swipe.isRefreshing }
        // Back from dairy returns to the root, where no crumbs are shown.
        activity.onBackPressed()
        shows(root)
        assertEquals(View.GONE, crumbs.visibility)
        open("grp-drinks")
        shows("prd-0013 prd-0015 prd-0014")
        activity.findViewById<View>(R.id.homeButton).performClick()
        shows(root)
        // Back from the root leaves the catalog for the home screen.
        activity.onBackPressed()
        activity.supportFragmentManager.executePendingTransactions()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.main) is HomeFragment)
    }

    @Test
    fun sortingPutsGoodsInStockFirstAlsoBesideFolders() {
        activity = open(R.id.nav_products)
        shows(root)
        open("grp-dairy")
        shows(dairy)
        // Price descending puts the goods before the folder.
        shadowOf(activity).clickMenuItem(R.id.sort_price_desc)
        shows("prd-0006 prd-0005 prd-0004 grp-milk")
        open("grp-milk")
        // prd-0002, which is out of stock, stays last under price ordering.
        shows("prd-0003 prd-0001 prd-0002")
        shadowOf(activity).clickMenuItem(R.id.sort_name_asc)
        // It also stays last under name ordering.
        shows("prd-0001 prd-0003 prd-0002")
    }

    @Test
    fun productsWithEmptyPriceAndStockListsCompareInEveryList() {
        // The price and stock lists are empty rather than null.
        val bare = Product("prd-x", "", false, "X", "Товар", null, null, null, "796", null,
                0.1, 0.0, 5, 5, false, 0, null, true, null, null, null, null).apply { prices = emptyList(); stocks = emptyList() }

        // Each of the three callbacks must compare this product without failing on the empty
        // lists.
        assertTrue(CatalogAdapter.ProductDiffCallback.areContentsTheSame(bare, bare))
        assertTrue(AssortmentHorizontalAdapter.ProductDiffCallback.areContentsTheSame(bare, bare))
        assertTrue(SearchResultAdapter.ProductDiffCallback.areContentsTheSame(bare, bare))
    }
}
