/*
 * Keeps the cart list and its total as LiveData that is shared by the cart screen. Every change is
 * written to the repository's cart store and then followed by getCart, so both values are reloaded
 * from the repository.
 */
package com.quadatix.mb2b.view.cart

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.quadatix.mb2b.Repository
import com.quadatix.mb2b.db.entity.Cart

class CartViewModel : ViewModel() {
    val cartItems = MutableLiveData<List<Cart>>()
    val cartAmount = MutableLiveData<Double>()
    val repository = Repository.instance

    // A quantity of zero removes the item from the cart
    fun updateCart(cart: Cart) {
        // Only an exact zero removes the item; any other value, negative included, is inserted.
        if(cart.quantity.compareTo(0.0) == 0 ) removeCart(cart) else insertCart(cart)
    }

    fun clearCart() {
        repository.repCart.cartClear()
        getCart()

    }

    private fun insertCart(cart: Cart) {
        repository.repCart.cartInsert(cart)
        getCart()
    }

    private fun removeCart(cart: Cart) {
        repository.repCart.cartRemove(cart)
        getCart()
    }


    fun getCart() {
        val cartValue = repository.repCart.cartGet()
        // The total sums each item's amount; a null result from the repository leaves both values
        // null.
        cartAmount.value = cartValue?.map { it.amount }?.sum()
        cartItems.value = cartValue

    }




}
