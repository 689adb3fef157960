/*
 * Shows the cart as a single-column list and lets the user change quantities, toggle favorites,
 * clear the cart or go on to order registration. The view models come from the activity, so cart,
 * customer and favorite state are shared with other screens of that activity. onCreateView fetches
 * the view models, and onViewCreated builds the list before asking CartViewModel to reload the
 * cart. After that, the list, the summary line and the order button all follow cartItems through
 * one observer. A row action opens a quantity dialog, and its result returns through
 * onQuantityEnter to CartViewModel.updateCart, which reloads the cart and so refreshes the screen.
 */
package com.quadatix.mb2b.view.cart

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quadatix.mb2b.R
import com.quadatix.mb2b.db.entity.Cart
import com.quadatix.mb2b.db.entity.Product
import com.quadatix.mb2b.view.favorites.FavoriteViewModel
import com.quadatix.mb2b.view.main.MainViewModel
import com.quadatix.mb2b.view.main.OnBackPressed
import com.quadatix.mb2b.view.orders.OrderRegistration
import com.quadatix.mb2b.view.prompts.DialogProductCartQuantityPrompt


/**
 * Implementing the dialog listener lets this fragment be the dialog's target, so the dialog's
 * callbacks land in onQuantityEnter and onFavorite.
 */
class CartFragment : Fragment(), OnBackPressed, DialogProductCartQuantityPrompt.OnEnterValueListener {


    private lateinit var mainViewModel: MainViewModel
    private lateinit var cartViewModel: CartViewModel
    private lateinit var favoriteViewModel: FavoriteViewModel
    private lateinit var cartAdapter: CartAdapter

    companion object {
        fun newInstance() = CartFragment()
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        setHasOptionsMenu(true)
        // Scoped to the activity, so these are the same instances other fragments of the activity
        // use; they must be set here because onViewCreated already relies on them.
        mainViewModel = ViewModelProviders.of(activity!!).get(MainViewModel::class.java)
        cartViewModel = ViewModelProviders.of(activity!!).get(CartViewModel::class.java)
        favoriteViewModel = ViewModelProviders.of(activity!!).get(FavoriteViewModel::class.java)
        return inflater.inflate(R.layout.cart_fragment, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as AppCompatActivity).supportActionBar!!.setTitle(R.string.cart_products)
        // Must come before getCart and submitList below, since it creates cartAdapter and
        // registers the observer.
        setProductsRecyclerView()
        cartViewModel.getCart()
        cartAdapter.submitList(cartViewModel.cartItems.value)
        val btnOrderRegistration = requireView().findViewById<Button>(R.id.order_registration)
        btnOrderRegistration.setOnClickListener { startOrderRegistration() }


    }



    private fun startOrderRegistration() {
        // Registration opens only when a customer is selected in the shared main view model;
        // otherwise the click does nothing.
        if(mainViewModel.customer.value != null){
            val sFragmentManager = activity?.supportFragmentManager
            if (sFragmentManager != null) {
                // Putting the transaction on the back stack lets back navigation return to the
                // cart.
                sFragmentManager.beginTransaction()
                        .addToBackStack("order_registration")
                        .replace(R.id.main, OrderRegistration())
                        .commit()

            }
        }

    }


    private fun setProductsRecyclerView() {
        val recyclerProducts = requireView().findViewById<RecyclerView>(R.id.products_recycler)
        // A span count of 1 lays the grid out as a single column.
        recyclerProducts.layoutManager = GridLayoutManager(activity, 1)
        cartAdapter = CartAdapter(
                object : CartAdapter.CartInteraction {
                    override fun onAddToFav(product: Product, cart: Cart, position: Int) {
                        addToFav(product, cart, position)
                    }

                    override fun onAddToCart(product: Product, cart: Cart, position: Int) {
                        addToCart(product, cart, position)
                    }
                }
        )
        // Shows whatever the shared view model already holds before the observer fires.
        cartAdapter.submitList(cartViewModel.cartItems.value)
        cartViewModel.cartItems.observe(viewLifecycleOwner, Observer {

            cartAdapter.submitList(it)

            val orderDetails = requireView().findViewById<TextView>(R.id.cart_details)
            // The count is the list size and the total comes from cartAmount, which getCart sets
            // before cartItems, so it is current here; for example, lines of 150.0 and 49.5 show 2
            // items and 199.50.
            orderDetails.text = String.format("Всего %d товаров на сумму %.2f", it?.size, cartViewModel.cartAmount.value)


            val btnOrderRegistration = requireView().findViewById<Button>(R.id.order_registration)
            // Ordering is disabled while the cart is empty.
            btnOrderRegistration.isEnabled = !it!!.isEmpty()

        })
        recyclerProducts.adapter = cartAdapter
    }



    private fun addToFav(product: Product, cart: Cart, position: Int) {
        favoriteViewModel.switchFavorite(product = product)
        cartViewModel.cartItems.value?.let {
            // The row is found by looking up the cart object in the current list, then re-bound so
            // it shows the new favorite state.
            cartAdapter.notifyItemChanged(it.indexOf(cart))
        }

    }


    private fun addToCart(product: Product, cart: Cart, position: Int) {

        val sFragmentManager = fragmentManager
        if (sFragmentManager != null) {
            DialogProductCartQuantityPrompt.newInstance(product, cart)
                    .apply {
                        // Makes this fragment the dialog's target so the entered quantity comes
                        // back to it.
                        setTargetFragment(this@CartFragment, 0)
                        show(
                                sFragmentManager,
                                "DialogProductCartQuantityPrompt"
                        )
                    }
        }
    }

    private fun clearCart() {
        cartViewModel.clearCart()
    }

    override fun onBackPressed(): Boolean {
        activity?.supportFragmentManager?.popBackStack()
        return false
    }

    override fun onQuantityEnter(product: Product, cart: Cart) {
        // updateCart writes to the repository and reloads, so the observer refreshes the list,
        // total and button.
        cartViewModel.updateCart(cart)
    }

    override fun onFavorite(product: Product, cart: Cart) {
        cartViewModel.cartItems.value?.let{
            // Re-binds the row after the dialog toggled its favorite state.
            cartAdapter.notifyItemChanged(it.indexOf(cart))
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing first drops menu items added elsewhere, so only the cart menu is shown.
        menu.clear()
        inflater.inflate(R.menu.cart_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem) : Boolean {
        when(item.itemId){
            // Other items are not handled here and fall through to the superclass.
            R.id.cartClear -> clearCart()
        }
        return super.onOptionsItemSelected(item)
    }


}
