package com.quadatix.mb2b

import com.quadatix.mb2b.db.entity.OrderHead
import com.quadatix.mb2b.db.entity.OrderItem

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

    private fun head(id: String, state: Int) = OrderHead(id, 1, "", Date(), Date(), state, "cst-001", 570.0, "", 1, 0.0,
            null, null, null, null, null, null, null)

    @Test
    fun onlyPendingOrdersAreSentAndTheServersCopyReplacesTheLocalOrders() {
        Phone.start(Phone.KNOWN)
        val orders = Repository.instance.repOrder
        orders.orderInsert(head("ord-pending", OrderHead.OrderState.New.state),
                arrayListOf(OrderItem("ord-pending", 0, "prd-0005", "796", 1.0, 6.0, 95.0, 570.0, "")), null)
        orders.orderInsert(head("ord-done", OrderHead.OrderState.Done.state), null, null)
        assertNull(Repository.instance.repProduct.productGet("prd-0005"))

        var reloaded: List<OrderHead>? = null
        orders.send(Phone.KNOWN)!!.subscribe { reloaded = it }
        Phone.waitFor("the server's answer") { reloaded != null }

        val ids = orders.orderHeadGet().map { it.id }
        assertEquals(ids.sorted(), reloaded!!.map { it.id }.sorted())
        assertTrue(ids.toString(), "ord-pending" in ids && "ord-done" !in ids)
        val sent = orders.orderHeadGet().single { it.id == "ord-pending" }
        assertEquals(OrderHead.OrderState.Sended.state, sent.stateId)
        assertTrue(sent.number!!.startsWith("B2B-"))
        assertEquals(listOf(0 to "prd-0005"), orders.orderItemsGet(sent).map { it.position to it.productId })
        assertEquals("Сметана 20% 300г", Repository.instance.repProduct.productGet("prd-0005")?.name)
    }
}
