/*
 * Drives the cart screen through the running app. Products of the milk group are cached from the
 * stubbed service and two cart lines are inserted. The cart screen is opened, its totals and rows
 * are checked, one quantity is changed through the quantity dialog, and the cart is cleared. Each
 * step waits on the main looper for the list to show the new state.
 */
package com.quadatix.mb2b.view.cart

import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quadatix.mb2b.view.go
import com.quadatix.mb2b.Phone
import com.quadatix.mb2b.R
import com.quadatix.mb2b.Repository
import com.quadatix.mb2b.app.App
import com.quadatix.mb2b.db.entity.Cart
import com.quadatix.mb2b.view.main.MainActivity
import com.quadatix.mb2b.view.prompts.DialogProductCartQuantityPrompt

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

import java.util.Date

@RunWith(RobolectricTestRunner::class)
class CartFragmentTest {

    @After
    fun shutDown() = Phone.shutDown()

    private fun MainActivity.open(id: Int) = go(id)

    /**
     * With a negative row the view is looked up in the main container. Otherwise it comes from the
     * row at that adapter position, and !! fails if that row is not laid out.
     */
    private fun MainActivity.text(id: Int, row: Int = -1): String {
        val root = if (row < 0) findViewById(R.id.main) else
            findViewById<RecyclerView>(R.id.products_recycler).findViewHolderForAdapterPosition(row)!!.itemView
        return root.findViewById<TextView>(id).text.toString()
    }

    @Test
    fun theCartListsItsLinesChangesAQuantityAndClearsWhichDisablesOrdering() {
        val activity = Phone.start(Phone.KNOWN).get()
        // The products are cached first so that the cart lines can show their names and prices.
        Repository.instance.repProduct.productCache(App.mobileService.getProductsByParent(
                "cst-001", "grp-milk", false, true, true, true, true, true, true).blockingFirst())
        // The amounts are 1.0 × 12 × 89.9 = 1078.8 and 12 × 74.5 = 894.0, so the total is 1972.80.
        Repository.instance.repCart.cartInsert(Cart("prd-0001", "796", Date(), "", 1.0, 12.0, 89.9, 1078.8, ""))
        Repository.instance.repCart.cartInsert(Cart("prd-0002", "796", Date(), "", 1.0, 12.0, 74.5, 894.0, ""))
        activity.open(R.id.nav_cart)
        Phone.waitFor("the cart lines") { activity.findViewById<RecyclerView>(R.id.products_recycler).childCount == 2 }

        assertEquals("Всего 2 товаров на сумму 1972.80", activity.text(R.id.cart_details))
        assertEquals(listOf("Молоко 3,2% 1л", "12 шт.", "89.90 грн.", "1078.80 грн."),
                listOf(R.id.product_name, R.id.cart_quantity, R.id.product_price, R.id.cart_amount).map { activity.text(it, 0) })

        // the second line's product has no image
        activity.findViewById<RecyclerView>(R.id.products_recycler).findViewHolderForAdapterPosition(1)!!
                .itemView.findViewById<View>(R.id.add_to_cart).performClick()
        activity.supportFragmentManager.executePendingTransactions()
        val dialog = activity.supportFragmentManager.findFragmentByTag("DialogProductCartQuantityPrompt") as DialogProductCartQuantityPrompt
        // Pressing 2, 4 and E enters 24 and confirms. The line becomes 24 × 74.5 = 1788.0, and the
        // total becomes 1078.8 + 1788.0 = 2866.80.
        listOf(R.id.button2, R.id.button4, R.id.buttonE).forEach { dialog.requireView().findViewById<Button>(it).performClick() }
        // Either row may show the new quantity, so the wait does not depend on which position the
        // changed line takes.
        Phone.waitFor("the new quantity") { (0..1).map { activity.text(R.id.cart_quantity, it) }.contains("24 шт.") }
        assertEquals(1788.0, Repository.instance.repCart.cartGet().first { it.productId == "prd-0002" }.amount, 1e-9)
        assertEquals("Всего 2 товаров на сумму 2866.80", activity.text(R.id.cart_details))
        assertTrue(activity.findViewById<Button>(R.id.order_registration).isEnabled)

        // Clearing through the menu empties the table and the list. With no lines, the order
        // button is disabled.
        shadowOf(activity).clickMenuItem(R.id.cartClear)
        Phone.waitFor("an empty cart") { activity.findViewById<RecyclerView>(R.id.products_recycler).childCount == 0 }
        assertTrue(Repository.instance.repCart.cartGet().isEmpty())
        assertEquals("Всего 0 товаров на сумму 0.00", activity.text(R.id.cart_details))
        assertFalse(activity.findViewById<Button>(R.id.order_registration).isEnabled)
    }
}
