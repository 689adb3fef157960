/*
 * Covers how MainActivity starts up and navigates: the phone number or device id selects the
 * customers, an unknown phone gets a closing dialog, and the drawer has items and badges.
 * Customers are stored in App.db, which the tests read directly. The badges are driven through the
 * repository and the activity-scoped view models.
 */
package com.quadatix.mb2b.view.main

import android.content.DialogInterface
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.mikepenz.materialdrawer.model.PrimaryDrawerItem
import com.quadatix.mb2b.Phone
import com.quadatix.mb2b.R
import com.quadatix.mb2b.Repository
import com.quadatix.mb2b.app.App
import com.quadatix.mb2b.db.entity.Cart
import com.quadatix.mb2b.db.entity.Favorite
import com.quadatix.mb2b.view.cart.CartFragment
import com.quadatix.mb2b.view.cart.CartViewModel
import com.quadatix.mb2b.view.catalog.CatalogFragment
import com.quadatix.mb2b.view.favorites.FavoriteFragment
import com.quadatix.mb2b.view.favorites.FavoriteViewModel
import com.quadatix.mb2b.view.home.HomeFragment
import com.quadatix.mb2b.view.info.InfoFragment
import com.quadatix.mb2b.view.orders.OrdersFragment
import com.quadatix.mb2b.view.shown

import androidx.lifecycle.ViewModelProviders

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

import java.util.Date

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @After
    fun shutDown() = Phone.shutDown()

    @Test
    fun aKnownPhoneFindsItsCustomersAndBuildsTheDrawerWithTheFirstName() {
        val activity = Phone.start(Phone.KNOWN).get()
        val drawer = Phone.drawer(activity)

        // Both customers of the known phone are stored; sorting makes the check independent of
        // insert order.
        assertEquals(listOf("cst-001", "cst-002"), App.db.customerDao().get().map { it.id }.sorted())
        // The drawer header shows the name of the first customer.
        assertEquals("ИП Петрова Анна Сергеевна", drawer.header.findViewById<TextView>(R.id.customerTextView).text.toString())
        assertTrue(activity.shown() is HomeFragment)
    }

    @Test
    fun withoutALineNumberTheDeviceIdFindsTheCustomers() {
        // With a null line number, the device id alone must find the same two customers.
        Phone.drawer(Phone.start(null, deviceId = Phone.KNOWN).get())

        assertEquals(listOf("cst-001", "cst-002"), App.db.customerDao().get().map { it.id }.sorted())
    }

    @Test
    fun anUnknownPhoneShowsTheDialogWhoseButtonClosesTheApp() {
        val activity = Phone.start(Phone.UNKNOWN).get()
        // getLatestDialog stays null until the activity shows its dialog, hence the wait.
        Phone.waitFor("the dialog") { ShadowDialog.getLatestDialog() != null }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog

        assertTrue(dialog.findViewById<TextView>(android.R.id.message)!!.text.contains(Phone.UNKNOWN))
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Phone.waitFor("the app to close") { activity.isFinishing }
        // After closing, no customer was stored for the unknown phone.
        assertTrue(App.db.customerDao().get().isEmpty())
    }

    @Test
    fun drawerItemsOpenTheirScreensAndTheBadgesShowFavoritesAndCartSum() {
        val activity = Phone.start(Phone.KNOWN).get()
        val drawer = Phone.drawer(activity)

        // The writes go straight to the repository; getFavorite and getCart then make the view
        // models reload so the drawer badges can update.
        Repository.instance.repCart.favoriteInsert(listOf(Favorite("prd-0001", null), Favorite("prd-0003", null)))
        Repository.instance.repCart.cartInsert(Cart("prd-0001", "", Date(), "", 1.0, 12.0, 89.9, 1078.8, ""))
        ViewModelProviders.of(activity).get(FavoriteViewModel::class.java).getFavorite()
        ViewModelProviders.of(activity).get(CartViewModel::class.java).getCart()
        // 1078.80 is the line's 12 units at 89.9 each, shown with two decimals.
        Phone.waitFor("the cart badge") { (drawer.getDrawerItem(R.id.nav_cart.toLong()) as PrimaryDrawerItem).badge?.text.toString() == "1078.80" }
        assertEquals("2", (drawer.getDrawerItem(R.id.nav_favorites.toLong()) as PrimaryDrawerItem).badge.text.toString())

        val screens = mapOf(
                R.id.nav_products to CatalogFragment::class.java,
                R.id.nav_favorites to FavoriteFragment::class.java,
                R.id.nav_cart to CartFragment::class.java,
                R.id.nav_orders to OrdersFragment::class.java,
                R.id.nav_info to InfoFragment::class.java,
                R.id.nav_home to HomeFragment::class.java)
        // Items are selected in map order, so each screen is checked in turn and nav_home comes
        // last.
        for ((id, screen) in screens) {
            drawer.setSelection(id.toLong(), true)
            assertEquals(screen, activity.shown()?.javaClass)
        }
        // nav_exit finishes the activity instead of showing a screen.
        drawer.setSelection(R.id.nav_exit.toLong(), true)
        assertTrue(activity.isFinishing)
    }
}
