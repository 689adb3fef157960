/*
 * Drives the favorites screen through the running app. The first test covers cart details in
 * favorite rows, the quantity dialog and removal with its badge. The second shows the heart
 * toggling a favorite both ways, from the catalog row and from the quantity dialog, with both
 * views kept in step.
 */
package com.quadatix.mb2b.view.favorites

import android.view.View
import androidx.lifecycle.ViewModelProviders
import com.quadatix.mb2b.Phone
import com.quadatix.mb2b.R
import com.quadatix.mb2b.Repository
import com.quadatix.mb2b.app.App
import com.quadatix.mb2b.db.entity.Cart
import com.quadatix.mb2b.db.entity.Favorite
import com.quadatix.mb2b.view.*
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class FavoriteFragmentTest {

    @After
    fun shutDown() = Phone.shutDown()

    /**
     * A getter, so each use reads the current Repository.instance.
     */
    private val repository get() = Repository.instance

    @Test
    fun favoritesShowCartLinesRemoveOneAndOpenTheQuantityDialog() {
        val activity = open(R.id.nav_home)
        // The dairy products are cached so that favorite rows can show their products.
        repository.repProduct.productCache(App.mobileService.getProductsByParent("cst-001", "grp-dairy", false, true, true, true, true, true, true).blockingFirst())
        repository.repCart.favoriteInsert(listOf(Favorite("prd-0004", ""), Favorite("prd-0005", "")))
        // This cart line makes prd-0005's row show 12 × 95.0 = 1140.0.
        repository.repCart.cartInsert(Cart("prd-0005", "", Date(), "", 1.0, 12.0, 95.0, 1140.0, ""))
        // Loads the favorites into the view model scoped to the activity before the screen opens.
        ViewModelProviders.of(activity).get(FavoriteViewModel::class.java).getFavorite()
        activity.go(R.id.nav_favorites)
        val list = activity.list()
        Phone.waitFor("the favorites") { list.ids() == listOf("prd-0004", "prd-0005") }
        val cream = list.row("prd-0005")
        assertEquals(listOf("12 шт.", "1140.00 грн.", "ц.95.00 грн."), listOf(R.id.cart_quantity, R.id.cart_amount, R.id.product_price).map { cream.text(it) })
        // prd-0004 has no cart line, so its quantity is hidden.
        assertEquals(View.INVISIBLE, list.row("prd-0004").findViewById<View>(R.id.cart_quantity).visibility)

        // INC then E puts prd-0004 into the cart, and its row then shows an amount.
        activity.quantityDialog(list.row("prd-0004")).press(R.id.buttonINC, R.id.buttonE)
        Phone.waitFor("the row") { list.row("prd-0004").text(R.id.cart_amount) == "1641.60 грн." }
        // The heart on a favorite row removes it. The badge then counts the one favorite left.
        cream.press(R.id.add_to_fav)
        Phone.waitFor("the removal") { list.ids() == listOf("prd-0004") }
        assertNull(repository.repCart.favoriteGet("prd-0005"))
        assertEquals("1", activity.badge(R.id.nav_favorites))
    }

    @Test
    fun theHeartTogglesTheFavoriteBothWaysInTheListAndInTheDialog() {
        val activity = open(R.id.nav_products)
        Phone.waitFor("the root") { activity.list().ids().contains("grp-drinks") }
        activity.list().row("grp-drinks").press(R.id.product_image)
        Phone.waitFor("the drinks") { activity.list().ids().contains("prd-0014") }
        // The row is looked up afresh each time, since the list may rebind its views.
        val juice = { activity.list().row("prd-0014") }

        juice().press(R.id.add_to_fav)
        assertEquals(R.drawable.ic_favorite_full, juice().icon(R.id.add_to_fav))
        val prompt = activity.quantityDialog(juice())
        assertEquals(R.drawable.ic_favorite_full, prompt.icon(R.id.buttonAddFav))
        // The dialog's heart removes the favorite at once, in the dialog and in the row.
        prompt.press(R.id.buttonAddFav)
        assertEquals(R.drawable.ic_favorite, prompt.icon(R.id.buttonAddFav))
        assertEquals(R.drawable.ic_favorite, juice().icon(R.id.add_to_fav))
        // The heart is pressed again, then C and E, so the product ends as a favorite again.
        prompt.press(R.id.buttonAddFav, R.id.buttonC, R.id.buttonE)
        assertEquals(R.drawable.ic_favorite_full, juice().icon(R.id.add_to_fav))
        juice().press(R.id.add_to_fav)
        assertEquals(R.drawable.ic_favorite, juice().icon(R.id.add_to_fav))
        assertNull(repository.repCart.favoriteGet("prd-0014"))
    }
}
