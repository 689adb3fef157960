/*
 * Builds new order heads and items from supplier, customer and cart data, stores and reads orders
 * through the DAOs on App.db, and sends pending orders to the mobile service. The send path reads
 * the orders due for sending with their items and facts, posts them as JSON with the phone number,
 * and on a response replaces every local order head with the server's orders. Products returned
 * with the response are written through repository.repProduct before the reloaded heads are
 * emitted.
 */
package com.quadatix.mb2b

import com.quadatix.mb2b.app.App
import com.quadatix.mb2b.db.entity.Cart
import com.quadatix.mb2b.db.entity.Customer
import com.quadatix.mb2b.db.entity.OrderHead
import com.quadatix.mb2b.db.entity.OrderHead.OrderAppID
import com.quadatix.mb2b.db.entity.OrderHead.OrderState
import com.quadatix.mb2b.db.entity.OrderItem
import com.quadatix.mb2b.db.entity.OrderItemFact
import com.quadatix.mb2b.db.entity.Supplier
import com.quadatix.mb2b.rest.pojo.Order
import com.quadatix.mb2b.rest.pojo.OrderSendResponseData
import com.quadatix.mb2b.rest.pojo.SendData
import com.google.gson.GsonBuilder

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.Calendar
import java.util.UUID

class RepositoryOrder(val repository: Repository) {

    /**
     * Creation and change times share one captured instant, the state starts as New with the B2B
     * app id, a null supplier is stored as an empty id, and the seven trailing fields start as
     * null.
     */
    fun orderHeadNew(supplier: Supplier?, customer: Customer, amount: Double, comment: String, deliveryTypeId: Int, deliveryAmount: Double): OrderHead {
        val datenow = Calendar.getInstance().time
        return OrderHead(
            UUID.randomUUID().toString(),
            OrderAppID.B2B.appID,
            supplier?.id ?: "",
            datenow,
            datenow,
            OrderState.New.state,
            customer.id,
            amount,
            comment,
            deliveryTypeId,
            deliveryAmount,
            null, null, null, null, null, null, null)
    }

    /**
     * The item is linked to its head by the head's id and copies product, measure, factor,
     * quantity, price, amount and comment from the cart row, while position is stored as passed.
     */
    fun orderItemNew(orderHead: OrderHead, cart: Cart, position: Int): OrderItem {
        return OrderItem(
            orderHead.id,
            position,
            cart.productId,
            cart.measureId,
            cart.factor,
            cart.quantity,
            cart.price,
            cart.amount,
            cart.comment)
    }

    fun orderDeleteAll() {
        App.db.orderHeadDao().deleteAll()
    }

    /**
     * The head is inserted before its items and facts, and a null list skips that insert.
     */
    fun orderInsert(head: OrderHead, items: ArrayList<OrderItem>?, itemsFact: ArrayList<OrderItemFact>?) {
        App.db.orderHeadDao().insert(head)
        if (items != null) App.db.orderItemDao().insert(items)
        if (itemsFact != null) App.db.orderItemFactDao().insert(itemsFact)
    }

    fun orderHeadGet(): List<OrderHead> {
        return App.db.orderHeadDao().get()
    }

    /**
     * The query is subscribed on the io scheduler, its results are delivered on the main thread,
     * and the stream is converted with toObservable.
     */
    fun orderHeadGetAsync(): Observable<List<OrderHead>> {
        return App.db.orderHeadDao()
            .getAsync()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .toObservable()
    }

    fun orderItemsGet(orderHead: OrderHead): List<OrderItem> {
        return App.db.orderItemDao().get(orderHead.id)
    }

    private fun orderItemsFactGet(orderHead: OrderHead): List<OrderItemFact> {
        return App.db.orderItemFactDao().get(orderHead.id)
    }

    fun orderItemsGetAsync(orderHead: OrderHead): Observable<List<OrderItem>> {
        return App.db.orderItemDao()
            .getAsync(orderHead.id)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .toObservable()
    }

    /**
     * Returns null when the DAO returns null, and otherwise pairs each head with its items and
     * facts, read synchronously one head at a time.
     */
    private fun ordersHeadGetForSync(): List<Order>? {
        return App.db.orderHeadDao()
            .getForSend()
            ?.map { order ->
                Order(
                    order,
                    orderItemsGet(order),
                    orderItemsFactGet(order))
                }
    }

    /**
     * Returns null when there is nothing to send, and otherwise returns a stream that posts
     * nothing until it is subscribed.
     */
    fun send(phone: String): Observable<List<OrderHead>>? {

        val orders = ordersHeadGetForSync()

        if (orders != null) {

            val syncData = SendData(orders)

            // Dates in the JSON are written as digits from year down to seconds with no
            // separators.
            val body = okhttp3.RequestBody.create(
                okhttp3.MediaType.parse("application/json"),
                GsonBuilder().setDateFormat("yyyyMMddHHmmss").create().toJson(syncData))

            return App.mobileService.postOrders(body, phone)
                .subscribeOn(Schedulers.io())
                .flatMap { responseData: OrderSendResponseData ->
                    orderDeleteAll()
                    // Local order heads are deleted first, then each order returned by the server
                    // is inserted with its items and facts copied into ArrayLists.
                    responseData.orders.forEach { order ->
                        orderInsert(order.orderHead, ArrayList(order.orderItems), ArrayList(order.orderItemsFact))
                    }
                    repository.repProduct.productCache(responseData.products)
                    // The flatMap switches the stream from the network response to the reloaded
                    // order heads from the database.
                    orderHeadGetAsync()
                }
                .observeOn(AndroidSchedulers.mainThread())
        }
        return null
    }
}
