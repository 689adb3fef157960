/*
 * Tests the order repository against the stubbed supplier service that Phone starts, and tests
 * Parcel round trips of OrderHead and Product. After each test the database is closed, so the next
 * test's App opens a fresh one.
 */
package com.quadatix.mb2b

import android.os.Parcel
import android.os.Parcelable

import com.quadatix.mb2b.db.entity.OrderHead
import com.quadatix.mb2b.db.entity.OrderItem
import com.quadatix.mb2b.db.entity.Product

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

import java.util.Date

@RunWith(RobolectricTestRunner::class)
class RepositoryOrderTest {

    @After
    fun shutDown() = Phone.shutDown()

    /**
     * Only the id and the state vary, so the orders built here differ in nothing else.
     */
    private fun head(id: String, state: Int) = OrderHead(id, 1, "", Date(), Date(), state, "cst-001", 570.0, "", 1, 0.0,
            null, null, null, null, null, null, null)

    @Test
    fun onlyPendingOrdersAreSentAndTheServersCopyReplacesTheLocalOrders() {
        Phone.start(Phone.KNOWN)
        val orders = Repository.instance.repOrder
        // One New order with a single item and one Done order without items. Only the first is
        // expected to be sent.
        orders.orderInsert(head("ord-pending", OrderHead.OrderState.New.state),
                arrayListOf(OrderItem("ord-pending", 0, "prd-0005", "796", 1.0, 6.0, 95.0, 570.0, "")), null)
        orders.orderInsert(head("ord-done", OrderHead.OrderState.Done.state), null, null)
        // The product is not cached yet. The check at the end shows that sending stores the
        // server's products.
        assertNull(Repository.instance.repProduct.productGet("prd-0005"))

        var reloaded: List<OrderHead>? = null
        // The !! fails the test if send returns no stream. The subscriber captures the reloaded
        // order list.
        orders.send(Phone.KNOWN)!!.subscribe { reloaded = it }
        // the server's copy is stored before the main thread runs
        Phone.waitFor("the server's copy", idle = false) { orders.orderHeadGet().none { it.id == "ord-done" } }
        Phone.waitFor("the server's answer") { reloaded != null }

        val ids = orders.orderHeadGet().map { it.id }
        assertEquals(ids.sorted(), reloaded!!.map { it.id }.sorted())
        // The local Done order is gone, because the server's copy replaced the local orders. The
        // id list is the failure message.
        assertTrue(ids.toString(), "ord-pending" in ids && "ord-done" !in ids)
        val sent = orders.orderHeadGet().single { it.id == "ord-pending" }
        assertEquals(OrderHead.OrderState.Sended.state, sent.stateId)
        // The number comes back from the server and starts with B2B-.
        assertTrue(sent.number!!.startsWith("B2B-"))
        assertEquals(listOf(0 to "prd-0005"), orders.orderItemsGet(sent).map { it.position to it.productId })
        assertEquals("Сметана 20% 300г", Repository.instance.repProduct.productGet("prd-0005")?.name)
    }

    /**
     * Writes the object, rewinds to position 0 and reads it back. Without the rewind the creator
     * would read from the end of the data. The parcel is recycled after reading.
     */
    private fun <T : Parcelable> T.throughAParcel(creator: Parcelable.Creator<T>): T {
        val parcel = Parcel.obtain()
        writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        return creator.createFromParcel(parcel).also { parcel.recycle() }
    }

    @Test
    fun emptyFieldsOfAnOrderAndAProductStayEmptyThroughAParcel() {
        // Nulls sit between filled fields, so a dropped or misordered null would shift the fields
        // that follow it.
        val invoiced = OrderHead("ord-i", 1, "", Date(1000), Date(2000), 5, "cst-001", 570.0, "", 1, 0.0, "B2B-000777",
                null, Date(3000), 5, 500.0, null, 120.0)
        val product = Product("prd-x", "", false, "X", "Товар", null, null, null, "796", null,
                0.1, 0.0, 5, 5, false, 0, null, true, null, null, null, null)

        // The comparison relies on data-class equality over every constructor field.
        assertEquals(invoiced, invoiced.throughAParcel(OrderHead.CREATOR))
        assertEquals(product, product.throughAParcel(Product.CREATOR))
    }
}
