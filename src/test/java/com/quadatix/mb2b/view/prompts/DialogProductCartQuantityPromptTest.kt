/*
 * Tests the cart quantity dialog opened from a product row in the catalog's dairy folder, pressing
 * its keypad through helpers from the view package. dialogInDairy stores the activity in a field,
 * so the tests can check the row, the stored cart line and the drawer badge after the dialog
 * closes.
 */
package com.quadatix.mb2b.view.prompts

import android.view.View
import android.widget.TextView
import com.quadatix.mb2b.Phone
import com.quadatix.mb2b.R
import com.quadatix.mb2b.app.App
import com.quadatix.mb2b.view.*
import com.quadatix.mb2b.view.main.MainActivity
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DialogProductCartQuantityPromptTest {

    @After
    fun shutDown() = Phone.shutDown()

    private lateinit var activity: MainActivity

    /**
     * Opens the catalog, waits for the root folder list, enters grp-dairy by pressing its image,
     * then opens the dialog on the product's row and returns the dialog's view.
     */
    private fun dialogInDairy(product: String): View {
        activity = open(R.id.nav_products)
        Phone.waitFor("the root") { activity.list().ids().contains("grp-dairy") }
        activity.list().row("grp-dairy").press(R.id.product_image)
        Phone.waitFor("the dairy") { activity.list().ids().contains(product) }
        return activity.quantityDialog(activity.list().row(product))
    }

    private fun View.quantity() = text(R.id.editTextQuantity)

    @Test
    fun digitsAndStepsMakeTheQuantityAndEnterStoresTheLineForTheRowAndBadge() {
        val prompt = dialogInDairy("prd-0005")
        assertEquals("6", prompt.quantity())
        prompt.press(R.id.button1, R.id.button3)
        // The first digit replaces the opening 6; 13 units cost 1235.00, so the unit price is
        // 95.00.
        assertEquals(listOf("13", "сумма 1235.00 грн."), listOf(prompt.quantity(), prompt.text(R.id.textViewAmount)))
        prompt.press(R.id.buttonB)
        assertEquals("1", prompt.quantity())
        prompt.press(R.id.buttonC, R.id.buttonINC, R.id.buttonINC, R.id.buttonE)

        assertFalse(prompt.isAttachedToWindow)
        // Enter stored 12 units: 12 × 95.00 = 1140.00, which the cart badge then shows too.
        assertEquals(1140.0, App.db.cartDao().get("prd-0005")!!.amount, 0.001)
        Phone.waitFor("the row") { activity.list().row("prd-0005").text(R.id.cart_quantity) == "12" }
        assertEquals("1140.00", activity.badge(R.id.nav_cart))
    }

    @Test
    fun stepsRoundToTheMultipleEnterRefusesOtherQuantitiesAndZeroRemovesTheLine() {
        val prompt = dialogInDairy("prd-0005")
        // Steps land on multiples of 6: 14 stepped down gives 6, 13 stepped up gives 18, and 1
        // stepped down gives 0.
        prompt.press(R.id.button1, R.id.button4, R.id.buttonDEC)
        assertEquals("6", prompt.quantity())
        prompt.press(R.id.buttonC, R.id.button1, R.id.button3, R.id.buttonINC)
        assertEquals("18", prompt.quantity())
        prompt.press(R.id.buttonC, R.id.button1, R.id.buttonDEC)
        assertEquals("0", prompt.quantity())
        // 13 is not a multiple of 6, so Enter keeps the dialog open, shows the snackbar and stores
        // no line.
        prompt.press(R.id.button1, R.id.button3, R.id.buttonE)
        Phone.waitFor("the snackbar") { prompt.rootView.findViewById<TextView>(R.id.snackbar_text)?.text == "Количество должно быть кратно 6 !" }
        assertTrue(prompt.isAttachedToWindow)
        assertNull(App.db.cartDao().get("prd-0005"))
        prompt.press(R.id.buttonC, R.id.buttonE)

        val cheese = { activity.list().row("prd-0006") }
        // prd-0006 accepts 7, so the multiple of 6 is not required here; a second dialog with a
        // cleared field removes the line and hides the row's quantity.
        activity.quantityDialog(cheese()).press(R.id.button7, R.id.buttonE)
        Phone.waitFor("the row") { cheese().text(R.id.cart_quantity) == "7" }
        activity.quantityDialog(cheese()).press(R.id.buttonC, R.id.buttonE)
        assertNull(App.db.cartDao().get("prd-0006"))
        Phone.waitFor("the row") { cheese().findViewById<View>(R.id.cart_quantity).visibility == View.INVISIBLE }
    }
}
