/*
 * Runs a product search for the customer chosen in the activity-wide main view model and shows the
 * hits in a list, with a progress bar visible while a query runs. The cart, favorite and main view
 * models are taken from the activity, so their state is shared with the cart and favorite screens.
 * Changes to the cart amount or favorite count only trigger a redraw of the two toolbar badges,
 * which read the current values themselves. Adding to the cart opens a quantity dialog that
 * reports back to this fragment, which then updates the cart and rebinds the affected row. The two
 * toolbar icons open the cart or favorites screen on top of this one.
 */
package com.quadatix.mb2b.view.search

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.quadatix.mb2b.R
import com.quadatix.mb2b.db.entity.Cart
import com.quadatix.mb2b.db.entity.Customer
import com.quadatix.mb2b.db.entity.Product
import com.quadatix.mb2b.view.cart.CartFragment
import com.quadatix.mb2b.view.cart.CartViewModel
import com.quadatix.mb2b.view.favorites.FavoriteFragment
import com.quadatix.mb2b.view.favorites.FavoriteViewModel
import com.quadatix.mb2b.view.main.MainViewModel
import com.quadatix.mb2b.view.main.OnBackPressed
import com.quadatix.mb2b.view.prompts.DialogProductCartQuantityPrompt
import com.google.android.material.textfield.TextInputEditText
import com.mikepenz.actionitembadge.library.ActionItemBadge

class SearchFragment : Fragment(),
    SearchResultAdapter.SearchInteraction, OnBackPressed,
    DialogProductCartQuantityPrompt.OnEnterValueListener {

    private lateinit var searchViewModel: SearchViewModel
    private lateinit var cartViewModel: CartViewModel
    private lateinit var mainViewModel: MainViewModel
    private lateinit var favoritesViewModel: FavoriteViewModel

    /**
     * Set when the menu is built so the badges can be redrawn later, and null before that.
     */
    private var cartItem: MenuItem? = null
    private var favoriteItem: MenuItem? = null

    /**
     * The fragment itself is the listener for row clicks and for the cart and favorite actions.
     */
    var adapter =
        SearchResultAdapter(this)


    companion object {
        fun newInstance() = SearchFragment()
    }

    override fun onBackPressed(): Boolean {
        // popBackStack only queues the pop, so it takes effect after this returns.
        activity?.supportFragmentManager?.popBackStack()
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Without this, onCreateOptionsMenu is never called and the badge items are never found.
        setHasOptionsMenu(true)
        return inflater.inflate(R.layout.search_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Search state is scoped to this fragment, while the other models come from the activity
        // and outlive it.
        searchViewModel = ViewModelProviders.of(this).get(SearchViewModel::class.java)
        mainViewModel =
            ViewModelProviders.of(activity!!).get(MainViewModel::class.java)
        cartViewModel =
            ViewModelProviders.of(activity!!).get(CartViewModel::class.java)

        favoritesViewModel =
            ViewModelProviders.of(activity!!).get(FavoriteViewModel::class.java)

        val progressBar = requireView().findViewById<ProgressBar>(R.id.progressBar)
        // Stays hidden until a query starts.
        progressBar.visibility = View.INVISIBLE

        val recycler = requireView().findViewById<RecyclerView>(R.id.search_results)
        recycler.adapter = adapter

        // Enter/search starts a query once, on the key's press; other keys reach the text field
        requireView().findViewById<TextInputEditText>(R.id.search_input).setOnKeyListener { v, keyCode, event ->

            when (keyCode) {
                KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_SEARCH -> {
                    // A search needs a customer, so with none set the key is still consumed but
                    // nothing runs.
                    val customer: Customer? = mainViewModel.customer.value

                    if (customer != null && event.action == KeyEvent.ACTION_DOWN) {
                        val progressBar =
                            requireView().findViewById<ProgressBar>(R.id.progressBar)
                        // Only the searchResult observer hides it again, once results are emitted.
                        progressBar.visibility = View.VISIBLE

                        searchViewModel.querySearch(
                            requireView().findViewById<TextInputEditText>(R.id.search_input).text.toString(),
                            customer
                        )
                    }
                    return@setOnKeyListener true
                }
                // Back is not consumed, so it goes on to the activity's normal back handling.
                KeyEvent.KEYCODE_BACK -> {
                    return@setOnKeyListener false
                }
            }

            // Only Enter and search are consumed; typing keys go on to the text field.
            return@setOnKeyListener false
        }

        // Tied to the view's lifecycle, so the observer stops with the view; each emission
        // replaces the whole list through submitList.
        searchViewModel.searchResult.observe(viewLifecycleOwner,
            Observer<List<Product>> { q ->
                adapter.submitList(q)
                val progressBar = requireView().findViewById<ProgressBar>(R.id.progressBar)
                progressBar.visibility = View.INVISIBLE
            })

        // The emitted values are ignored, because the badges read the current values themselves.
        cartViewModel.cartAmount.observe(viewLifecycleOwner,
            Observer<Double> { t ->
                updateActionMenuBadges()
            })
        favoritesViewModel.favoriteCount.observe(viewLifecycleOwner,
            Observer<Int> { t ->
                updateActionMenuBadges()
            })
    }

    override fun onItemClick(product: Product) {

    }

    override fun onItemLongClick(product: Product) {

    }

    /**
     * The dialog targets this fragment, so its onQuantityEnter and onFavorite callbacks come back
     * here; the product's existing cart line, if any, is passed along to it. When the fragment
     * manager is null, nothing is shown.
     */
    override fun onAddToCart(product: Product, cart: Cart?) {
        val manager = fragmentManager

        if (manager != null) {
            val dialog = DialogProductCartQuantityPrompt.newInstance(product, cart)
            dialog.setTargetFragment(this, 0)
            dialog.show(manager, "DialogProductCartQuantityPrompt")
        }
    }

    /**
     * Toggles the favorite in the shared model, then rebinds only this product's row.
     */
    override fun onAddToFav(product: Product) {
        favoritesViewModel.switchFavorite(product)
        updateCatalogItem(product)
    }

    /**
     * Finds the product by equality in the current results and rebinds that row. For example, with
     * results [A, B, C], B notifies position 1.
     */
    private fun updateCatalogItem(item: Product) {
        val products = searchViewModel.searchResult.value
        if (products != null) {
            val position = products.indexOf(item)
            val recycler = requireView().findViewById<RecyclerView>(R.id.search_results)
            val adapter = recycler.adapter as SearchResultAdapter
            adapter.notifyItemChanged(position)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing the menu first leaves only the search menu's items.
        menu.clear()
        inflater.inflate(R.menu.search_menu, menu)

        cartItem = menu.findItem(R.id.catalog_cart)
        favoriteItem = menu.findItem(R.id.catalog_fav)

        // Draws the badges from values already loaded; later changes arrive through the observers.
        updateActionMenuBadges()

        super.onCreateOptionsMenu(menu, inflater)
    }

    private fun updateActionMenuBadges() {
        // The cart badge appears only once cart items are loaded and shows the amount with two
        // decimals in the default locale, so 12.5 becomes 12.50.
        if (cartViewModel.cartItems.value != null) {
            ActionItemBadge.update(
                activity,
                cartItem,
                ResourcesCompat.getDrawable(resources, R.drawable.ic_cart, null),
                ActionItemBadge.BadgeStyles.GREEN.also { it.style.color = resources.getColor(R.color.colorInCartTint) },
                String.format("%.2f", cartViewModel.cartAmount.value)
            )
        }
        // The favorite badge counts the favorite list itself rather than using favoriteCount.
        val favorites = favoritesViewModel.favoriteItems.value


        if (favorites != null) {
            ActionItemBadge.update(
                activity,
                favoriteItem,
                ResourcesCompat.getDrawable(resources, R.drawable.ic_favorite, null),
                ActionItemBadge.BadgeStyles.YELLOW.also { it.style.color = resources.getColor(R.color.colorFavoriteTint) },
                favorites.size
            )
        }
    }

    /**
     * Dialog callback that stores the chosen quantity through the shared cart model and then
     * rebinds the product's row.
     */
    override fun onQuantityEnter(product: Product, cart: Cart) {
        cartViewModel.updateCart(cart)
        updateCatalogItem(product)
    }

    /**
     * A favorite change made in the dialog only rebinds the row, and the cart argument is not
     * used.
     */
    override fun onFavorite(product: Product, cart: Cart) {
        updateCatalogItem(product)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            // Each icon replaces the main container with a new screen and pushes it on the back
            // stack under its own name, so pressing back returns to this search.
            R.id.catalog_cart -> {
                activity
                    ?.supportFragmentManager
                    ?.beginTransaction()
                    ?.addToBackStack("cart")
                    ?.replace(
                        R.id.main,
                        CartFragment.newInstance()
                    )
                    ?.commit()
            }
            R.id.catalog_fav -> {
                activity
                    ?.supportFragmentManager
                    ?.beginTransaction()
                    ?.addToBackStack("favorite")
                    ?.replace(
                        R.id.main,
                        FavoriteFragment.newInstance()
                    )
                    ?.commit()
            }
        }

        // The base result is returned even for the two items handled above.
        return super.onOptionsItemSelected(item)
    }
}
