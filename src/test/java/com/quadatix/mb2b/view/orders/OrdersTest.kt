/*
 * Exercises ordering: the registration screen reached from the cart, the orders list with its
 * swipe refresh, an order's item list, and failures of the remote service. Tests seed the
 * repository, then open the cart or the orders through startWith and read the screens. Network
 * failures are simulated by swapping App.mobileService for a proxy whose calls all fail. Some
 * tests also redirect RxJava schedulers or its error handler, so shutDown resets RxJavaPlugins and
 * restores the real service before Phone.shutDown.
 */
package com.quadatix.mb2b.view.orders

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView

import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView

import com.quadatix.mb2b.view.go
import com.quadatix.mb2b.view.refresh
import com.quadatix.mb2b.view.shown
import com.quadatix.mb2b.Phone
import com.quadatix.mb2b.R
import com.quadatix.mb2b.Repository
import com.quadatix.mb2b.app.App
import com.quadatix.mb2b.db.entity.Cart
import com.quadatix.mb2b.db.entity.OrderHead
import com.quadatix.mb2b.db.entity.OrderItem
import com.quadatix.mb2b.rest.MobileService
import com.quadatix.mb2b.view.home.HomeFragment
import com.quadatix.mb2b.view.main.MainActivity
import com.quadatix.mb2b.view.main.MainViewModel
import com.quadatix.mb2b.view.orders.heads.OrdersAdapter

import io.reactivex.Observable
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

import java.io.IOException
import java.lang.reflect.Proxy
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class OrdersTest {

    private val repository = Repository.instance
    /**
     * The real service is captured when the test instance is built, so shutDown and the tests can
     * put it back after a failing proxy was installed.
     */
    private val service = App.mobileService

    @After
    fun shutDown() {
        RxJavaPlugins.reset()
        App.mobileService = service
        Phone.shutDown()
    }

    /** Starts with the milk folder's products cached and the given cart lines; the cart open if there are lines, else the orders. */
    private fun startWith(vararg carts: Cart): MainActivity {
        val activity = Phone.start(Phone.KNOWN).get()
        // Caches the grp-milk folder's products from the real service so the screens below can
        // resolve prd-0001 and prd-0003.
        repository.repProduct.productCache(service.getProductsByParent(
                "cst-001", "grp-milk", false, true, true, true, true, true, true).blockingFirst())
        carts.forEach { repository.repCart.cartInsert(it) }
        activity.open(if (carts.isEmpty()) R.id.nav_orders else R.id.nav_cart)
        return activity
    }

    private fun MainActivity.open(id: Int) = go(id)


    private fun MainActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Returns the texts of the given views in one visible row, in the order the ids are passed.
     */
    private fun RecyclerView.texts(row: Int, vararg ids: Int) = getChildAt(row).let { v -> ids.map { v.findViewById<TextView>(it).text.toString() } }

    /** Opens the registration from the cart and waits for the first customer's data. */
    private fun MainActivity.register() {
        findViewById<Button>(R.id.order_registration).performClick()
        // The send button turning visible is the sign that registration finished loading.
        Phone.waitFor("the send button") { shown() is OrderRegistration && findViewById<View>(R.id.order_send).visibility == View.VISIBLE }
    }

    /**
     * Sends a real down/up touch pair at (1,1) instead of calling performClick, so the view's own
     * touch handling decides on the click; idling the main looper then runs whatever the click
     * posted.
     */
    private fun View.tap() {
        val time = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { dispatchTouchEvent(MotionEvent.obtain(time, time, it, 1f, 1f, 0)) }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Every method called on this proxy, whatever its arguments, returns an Observable that fails
     * with IOException.
     */
    private fun failingService() = Proxy.newProxyInstance(MobileService::class.java.classLoader, arrayOf(MobileService::class.java)) { _, _, _ ->
        Observable.error<Any>(IOException("no network"))
    } as MobileService

    /**
     * Cart lines: milk is 12 × 89.9 = 1078.8 and cream is 6 × 129.0 = 774.0, so together they come
     * to 1852.8.
     */
    private val milk = Cart("prd-0001", "796", Date(), "", 1.0, 12.0, 89.9, 1078.8, "")
    private val cream = Cart("prd-0003", "796", Date(), "", 1.0, 6.0, 129.0, 774.0, "")

    /**
     * Every head has amount 570.0 for cst-001; invoiced heads also get an invoice number and date,
     * plus 500.0 and 120.0, which show as the invoice amount and the payment due.
     */
    private fun head(id: String, created: Long, state: Int, invoiced: Boolean = false) = OrderHead(id, 1, "", Date(created), Date(created),
            state, "cst-001", 570.0, "", 1, 0.0, if (invoiced) "B2B-000777" else null, null,
            if (invoiced) Date(created) else null, if (invoiced) 5 else null, if (invoiced) 500.0 else null, null, if (invoiced) 120.0 else null)

    @Test
    fun registrationShowsTheCustomerAndSendsTheCartAsAnOrder() {
        val activity = startWith(milk, cream)
        activity.register()

        assertEquals(2, activity.findViewById<Spinner>(R.id.spinnerCustomers).count)
        assertEquals("г. Рязань, ул. Садовая, д. 12", activity.text(R.id.outlet_adress))
        Phone.waitFor("the manager") { activity.text(R.id.employee_textview).startsWith("Смирнов Игорь Викторович") }
        assertEquals("Смирнов Игорь Викторович", App.db.employeeDao().get("emp-001")?.name)
        // For the first customer, the debt of 12500.00 plus the cart's 1852.80 gives a total of
        // 14352.80.
        assertEquals("Задолженность: 12500.00\nИтого:14352.80", activity.text(R.id.delivery_debet_textview))
        activity.findViewById<Spinner>(R.id.spinnerCustomers).setSelection(1)
        // The second customer has no debt, so the total is the cart alone.
        Phone.waitFor("the second customer") { activity.text(R.id.delivery_debet_textview) == "Задолженность: 0.00\nИтого:1852.80" }
        assertEquals(listOf("г. Рязань, пр-т Победы, д. 3", "+7(4912)55-10-20", "c 09:00 по 21:00 \nперерыв с 13:00 по 14:00"),
                listOf(R.id.outlet_adress, R.id.outlet_phone, R.id.outlet_schedule).map { activity.text(it) })

        activity.findViewById<EditText>(R.id.order_comment).setText("Позвонить за час")
        // a second tap before the answer sends no second order
        repeat(2) { activity.findViewById<Button>(R.id.order_send).tap() }
        Phone.waitFor("the orders screen") { activity.shown() is OrdersFragment }
        assertTrue(repository.repCart.cartGet().isEmpty())
        // single throws if the double tap had stored two orders with this amount.
        val sent = repository.repOrder.orderHeadGet().single { it.amount == 1852.8 }
        // The order carries cst-002, the customer selected in the spinner, and the comment typed
        // above.
        assertEquals(listOf(OrderHead.OrderState.Sended.state, "cst-002", "Позвонить за час"), listOf(sent.stateId, sent.customerId, sent.comment))
        assertTrue(sent.number!!.startsWith("B2B-"))
    }

    @Test
    fun ordersShowNewestFirstWithStateInvoiceAndPaymentAndASwipeSendsAndReloadsThem() {
        // ord-b has the smaller timestamp, so ord-a is the newer order and is expected in row 0.
        repository.repOrder.orderInsert(head("ord-b", 1764936000000, 2, true), null, null)
        repository.repOrder.orderInsert(head("ord-a", 1894276800000, 0), null, null)
        val activity = startWith()
        val list = activity.findViewById<RecyclerView>(R.id.ordersRecycledView)
        Phone.waitFor("the orders") { list.childCount == 2 }

        val ids = intArrayOf(R.id.orderState, R.id.orderDescr, R.id.orderAmount, R.id.invoiceDescr, R.id.invoiceAmount, R.id.paymentDescr, R.id.paymentAmount)
        // State 0 shows no invoice and no payment; state 2 shows the invoice's 500.00 and 120.00
        // still to pay.
        assertEquals(listOf("Новый", "Заказ от 10.01.30", "570.00", "Накладная не создана", "", "Не оплачено", ""), list.texts(0, *ids))
        assertEquals(listOf("Выполнен", "Заказ от 05.12.25", "570.00", "Накладная №B2B-000777 от 05.12.25", "500.00", "К оплате", "120.00"), list.texts(1, *ids))
        assertEquals(activity.getColor(R.color.Done), list.getChildAt(1).findViewById<TextView>(R.id.orderState).currentTextColor)
        // the holder that showed a debt, bound to an invoiced order without one, shows no payment
        val holder = list.getChildViewHolder(list.getChildAt(1)) as OrdersAdapter.ViewHolder
        // A fresh adapter that shares the list's interaction binds into the existing holder, which
        // shows whether stale payment text gets cleared.
        OrdersAdapter((list.adapter as OrdersAdapter).interaction).apply {
            submitList(listOf(head("ord-b", 1764936000000, 2, true).apply { invoiceDebet = null }))
            onBindViewHolder(holder, 0)
        }
        assertEquals(listOf("", ""), listOf(holder.paymentDescr.text.toString(), holder.paymentAmount.text.toString()))

        refresh(activity.findViewById(R.id.orderSwype))
        // After the swipe the list shows the server's copy: ord-a has changed state, and ord-b is
        // no longer listed.
        Phone.waitFor("the server's copy") { list.texts(0, R.id.orderState, R.id.orderDescr) == listOf("Отправлен", "Заказ от 10.01.30") }
        assertTrue((list.adapter as OrdersAdapter).currentList.none { it.id == "ord-b" })
    }

    @Test
    fun aTappedOrderShowsItsItems() {
        // The items are given with cream at position 0 and milk at position 1, and the screen
        // below shows them in that order.
        repository.repOrder.orderInsert(head("ord-c", 1764590400000, 0), arrayListOf(OrderItem("ord-c", 0, "prd-0003", "796", 1.0, 6.0, 129.0, 774.0, ""),
                OrderItem("ord-c", 1, "prd-0001", "796", 1.0, 12.0, 89.9, 1078.8, "")), null)
        val activity = startWith()
        val list = activity.findViewById<RecyclerView>(R.id.ordersRecycledView)
        Phone.waitFor("the order") { list.childCount == 1 }
        list.getChildAt(0).performClick()
        assertTrue(activity.shown() is OrdersItemsFragment)
        val items = activity.findViewById<RecyclerView>(R.id.orderItemRecyclerView)
        Phone.waitFor("the order's items") { items.childCount == 2 }
        val ids = intArrayOf(R.id.product_name, R.id.product_price, R.id.item_quantity, R.id.item_amount)
        assertEquals(listOf("Сливки 10% 0,5л", "ц. 129.00", "6", "774.00"), items.texts(0, *ids))
        assertEquals(listOf("Молоко 3,2% 1л", "ц. 89.90", "12", "1078.80"), items.texts(1, *ids))
    }

    @Test
    fun aFailedSendKeepsTheStoredOrderWithItsItemsInCartOrder() {
        // The cart lines are inserted in the reverse of the other test's order, so the stored
        // positions can be checked against the cart order.
        val activity = startWith(cream, milk)
        activity.register()
        // The service is swapped only after registration has loaded, so only the send fails.
        App.mobileService = failingService()

        activity.findViewById<Button>(R.id.order_send).performClick()
        Phone.waitFor("the orders screen") { activity.shown() is OrdersFragment }
        // Even when the send fails, the cart is emptied and the order is kept locally in state New
        // with its full 1852.8.
        assertTrue(repository.repCart.cartGet().isEmpty())
        val stored = repository.repOrder.orderHeadGet().single()
        assertEquals(OrderHead.OrderState.New.state, stored.stateId)
        assertEquals(1852.8, stored.amount, 1e-9)
        // Positions 0 and 1 follow the cart order: cream, then milk.
        assertEquals(listOf(0 to "prd-0003", 1 to "prd-0001"), repository.repOrder.orderItemsGet(stored).map { it.position to it.productId })
        assertEquals(listOf(774.0, 1078.8), repository.repOrder.orderItemsGet(stored).map { it.amount })
    }

    @Test
    fun withoutCustomersTheRegistrationOpensWithAnEmptyList() {
        val activity = startWith(milk)
        // Clearing the customers LiveData before registration opens checks that a null list gives
        // an empty spinner.
        ViewModelProviders.of(activity).get(MainViewModel::class.java).customers.value = null

        activity.findViewById<Button>(R.id.order_registration).performClick()
        assertTrue(activity.shown() is OrderRegistration)
        assertEquals(0, activity.findViewById<Spinner>(R.id.spinnerCustomers).count)
    }

    @Test
    fun aRefreshThatFailsAfterTheOrdersAreLeftDoesNoHarm() {
        val errors = mutableListOf<Throwable>()
        // Collects any error that RxJava could not deliver to a subscriber; the list must stay
        // empty.
        RxJavaPlugins.setErrorHandler { errors += it }
        val activity = startWith()
        val drawer = Phone.drawer(activity)
        App.mobileService = failingService()
        // the failed answer waits on the main thread while the user goes home
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        refresh(activity.findViewById(R.id.orderSwype))
        // Reset at once so that only the refresh's work runs inline; the real service is restored
        // so the home screen loads normally.
        RxJavaPlugins.setIoSchedulerHandler(null)
        App.mobileService = service
        drawer.setSelection(R.id.nav_home.toLong(), true)
        assertTrue(activity.shown() is HomeFragment)

        // Running the main looper delivers the queued failure after the orders screen has gone.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<Throwable>(), errors)
    }
}
