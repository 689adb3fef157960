/*
 * Drives the home screen under Robolectric through Phone: each test starts MainActivity for a
 * phone number, waits until HomeFragment shows, and then reads its slide indicator, its strips of
 * assortment products and the toolbar badges. Each strip is a child fragment tagged with its
 * assortment id, so rows() finds a strip's RecyclerView by that tag. Image checks go through
 * Robolectric's drawable shadow, which tells a loaded bitmap apart from the ic_noimage fallback.
 * The last test calls the repository's assortment query directly and polls the database without
 * running the main looper.
 */
package com.quadatix.mb2b.view.home

import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView

import com.opensooq.pluto.PlutoIndicator
import com.quadatix.mb2b.Phone
import com.quadatix.mb2b.R
import com.quadatix.mb2b.Repository
import com.quadatix.mb2b.app.App
import com.quadatix.mb2b.db.entity.Assortment
import com.quadatix.mb2b.db.entity.AssortmentItem
import com.quadatix.mb2b.db.entity.Product
import com.quadatix.mb2b.view.assortments.AssortmentHorizontalAdapter
import com.quadatix.mb2b.view.cart.CartFragment
import com.quadatix.mb2b.view.catalog.CatalogFragment
import com.quadatix.mb2b.view.favorites.FavoriteFragment
import com.quadatix.mb2b.view.main.MainActivity
import com.quadatix.mb2b.view.prompts.DialogProductCartQuantityPrompt
import com.quadatix.mb2b.view.search.SearchFragment
import com.quadatix.mb2b.view.shown
import com.quadatix.mb2b.view.text

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

import com.mikepenz.actionitembadge.library.R as BadgeR

@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {

    @After
    fun shutDown() = Phone.shutDown()

    /** Starts the app and waits for the home screen with both strips of the data file. */
    private fun home(activity: MainActivity): HomeFragment {
        Phone.waitFor("the home screen") { activity.shown() is HomeFragment }
        val home = activity.shown() as HomeFragment
        // Both conditions are needed: the two child fragments can exist before the first strip's
        // list has laid out any row, and the tests read rows straight after this returns.
        Phone.waitFor("the strips") { home.childFragmentManager.fragments.size == 2 && rows(home, "asm-001").childCount > 0 }
        return home
    }

    /**
     * The !! fails the test if no child fragment carries that assortment id, and requireView
     * throws if the strip has no view yet.
     */
    private fun rows(home: HomeFragment, assortmentId: String) =
            home.childFragmentManager.findFragmentByTag(assortmentId)!!.requireView().findViewById<RecyclerView>(R.id.assortment_recyclerview)

    /**
     * Null when the view has no drawable; otherwise it is the resource id Robolectric records for
     * a drawable created from a resource, which lets tests compare against ic_favorite_full or
     * ic_noimage.
     */
    private fun resId(view: ImageView) = view.drawable?.let { shadowOf(it).createdFromResId }

    /** A remote image was loaded (Glide shows ic_noimage when GetImage fails, e.g. on a 401). */
    private fun loaded(view: ImageView) =
            view.drawable is BitmapDrawable && resId(view) != R.drawable.ic_noimage

    /**
     * Reads the text the badge library writes into the action view of a toolbar menu item; the !!
     * fails if that item has no action view.
     */
    private fun badge(activity: MainActivity, item: Int) = activity.findViewById<Toolbar>(R.id.toolbar).menu
            .findItem(item).actionView!!.findViewById<TextView>(BadgeR.id.menu_badge).text.toString()

    @Test
    fun homeShowsTheSlidesAndStripsOfAssortmentProductsWithCatalogButtonAndMenu() {
        // get() returns the MainActivity that Phone started for the known phone.
        val activity = Phone.start(Phone.KNOWN).get()
        val home = home(activity)
        val view = home.requireView()
        val slide = view.findViewById<ImageView>(R.id.slide_image)
        // Child 1 of the asm-001 strip is prd-0004 in the order asserted below, and this kefir row
        // is used for the rest of the test.
        val kefir = rows(home, "asm-001").getChildAt(1)
        // Both the slide and the kefir image must be bitmaps from the server, not the ic_noimage
        // fallback.
        Phone.waitFor("the images") { loaded(slide) && loaded(kefir.findViewById(R.id.product_image)) }

        // Two indicator dots, one for each slide.
        assertEquals(2, view.findViewById<PlutoIndicator>(R.id.custom_indicator).childCount)
        val strip = home.childFragmentManager.findFragmentByTag("asm-001")!!.requireView()
        assertEquals("Хиты продаж", strip.text(R.id.assortment_name))
        assertEquals(listOf("prd-0013", "prd-0004", "prd-0001", "prd-0007"),
                (rows(home, "asm-001").adapter as AssortmentHorizontalAdapter).currentList.map { it.id })
        assertEquals(listOf("Кефир 1% 0,9л", "68.40", "наличие++"),
                listOf(kefir.text(R.id.product_name), kefir.text(R.id.product_price), kefir.text(R.id.product_stock)))
        // Before any tap, the cart badge shows a zero sum with two decimals and the favorites
        // badge shows a zero count.
        assertEquals(listOf("0.00", "0"), listOf(badge(activity, R.id.catalog_cart), badge(activity, R.id.catalog_fav)))

        kefir.findViewById<View>(R.id.add_to_fav).performClick()
        // The row is looked up again on each poll because the adapter can rebind the child after
        // the favorite is stored.
        Phone.waitFor("the favorite") { resId(rows(home, "asm-001").getChildAt(1).findViewById(R.id.add_to_fav)) == R.drawable.ic_favorite_full }
        kefir.findViewById<View>(R.id.add_to_cart).performClick()
        // executePendingTransactions makes the quantity dialog, a child fragment of the home
        // screen, findable by its tag at once.
        val dialog = home.childFragmentManager.run { executePendingTransactions(); findFragmentByTag("DialogProductCartQuantityPrompt") }
                as DialogProductCartQuantityPrompt
        dialog.requireView().findViewById<View>(R.id.buttonE).performClick()
        Phone.waitFor("the cart quantity") { rows(home, "asm-001").getChildAt(1).text(R.id.cart_quantity) == "12" }
        // 820.80 is 12 units at the kefir price of 68.40 (12 × 68.40), and the favorites badge
        // counts the one favorite.
        assertEquals(listOf("820.80", "1"), listOf(badge(activity, R.id.catalog_cart), badge(activity, R.id.catalog_fav)))

        val screens = mapOf(R.id.catalog_cart to CartFragment::class.java, R.id.catalog_fav to FavoriteFragment::class.java,
                R.id.catalog_search to SearchFragment::class.java)
        for ((item, screen) in screens) {
            // the badged items are clicked on their badge view, search as a plain menu item
            val badgeView = activity.findViewById<Toolbar>(R.id.toolbar).menu.findItem(item).actionView
            if (badgeView != null) badgeView.performClick() else shadowOf(activity).clickMenuItem(item)
            assertEquals(screen, activity.shown()?.javaClass)
            activity.onBackPressed()
            // Back must return to the very same HomeFragment instance, not to a new one.
            assertEquals(home, activity.shown())
        }
        view.findViewById<View>(R.id.goto_catalog).performClick()
        assertTrue(activity.shown() is CatalogFragment)
        // A single back-stack entry shows that the catalog was pushed on top of home.
        assertEquals(1, activity.supportFragmentManager.backStackEntryCount)
    }

    @Test
    fun onlyAssortmentsWithItemsGetAStripAndARepeatedEmissionAddsNoSecondOne() {
        val activity = Phone.start(Phone.KNOWN).get()
        val home = home(activity)
        // The view model is scoped to the fragment, so this is the instance whose assortments
        // LiveData the home screen observes.
        val homeViewModel = ViewModelProviders.of(home).get(HomeViewModel::class.java)
        val loaded = homeViewModel.assortments.value!!

        // A product with zero numeric values and null optional fields, used to check the
        // placeholder texts for price and stock.
        val unpriced = Product("prd-x", "", false, "X", "Без цены", null, null, null, null, null,
                0.0, 0.0, 1, 1, false, 0, null, false, null, null, null, null)
        val withItem = Assortment("asm-x", "X", null).apply {
            items = listOf(AssortmentItem("asm-x", "prd-x").apply { product = unpriced })
        }
        Repository.instance.repAssortments.assortmentCache(withItem)
        // Appends an assortment with an empty item list, one whose items were never set, and
        // asm-x; the tag list asserted at the end shows that only asm-x gets a strip.
        homeViewModel.assortments.value = loaded + listOf(
                Assortment("asm-empty", "E", null).apply { items = emptyList() }, Assortment("asm-none", "N", null), withItem)
        Phone.waitFor("the third strip") { home.childFragmentManager.findFragmentByTag("asm-x")?.view != null && rows(home, "asm-x").childCount > 0 }
        // A row bound to the zero-valued product shows the price placeholder and the out-of-stock
        // text.
        val row = rows(home, "asm-x").getChildAt(0)
        assertEquals(listOf("уточняйте", "нет в наличии"), listOf(row.text(R.id.product_price), row.text(R.id.product_stock)))
        // a row that showed a picture shows none once bound to the product without an image
        val kefir = rows(home, "asm-001").getChildAt(1)
        Phone.waitFor("kefir's image") { loaded(kefir.findViewById(R.id.product_image)) }
        val holder = rows(home, "asm-001").getChildViewHolder(kefir) as AssortmentHorizontalAdapter.ViewHolder
        (rows(home, "asm-x").adapter as AssortmentHorizontalAdapter).onBindViewHolder(holder, 0)
        // Binding asm-x's product into kefir's holder must clear the bitmap that was left from
        // kefir.
        assertEquals(null, holder.imageView.drawable)

        // back from the catalog the view is made anew and observes the same list again
        home.requireView().findViewById<View>(R.id.goto_catalog).performClick()
        assertTrue(activity.shown() is CatalogFragment)
        activity.onBackPressed()
        // Back from the catalog, HomeFragment gets a new view; a non-null home.view shows that it
        // was created again.
        Phone.waitFor("the home screen again") { activity.shown() == home && home.view != null }
        // The same three tags in emission order and three children in the layout show that the
        // re-observed list added no second set of strips.
        assertEquals(listOf("asm-001", "asm-002", "asm-x"), home.childFragmentManager.fragments.map { it.tag })
        assertEquals(3, home.requireView().findViewById<LinearLayout>(R.id.fragments_content).childCount)
    }

    @Test
    fun assortmentsAreCachedWithTheirProductsBeforeTheMainThreadRuns() {
        Phone.start(Phone.UNKNOWN)
        // The customer comes straight from the service for the known phone, and blockingFirst
        // waits for that answer.
        val customer = App.mobileService.getCustomersByPhone(Phone.KNOWN).blockingFirst().first()

        Repository.instance.repAssortments.assortmentQueryAsync(customer).subscribe()
        // With idle = false the main looper is not run while polling, so the product row can
        // appear only if the query stores it off the main thread.
        Phone.waitFor("the cached products", idle = false) { App.db.productDao().get("prd-0013") != null }
    }
}
