/*
 * Shows a browsable product catalog as a two-column grid with a horizontal breadcrumb trail,
 * driven by a fragment-scoped CatalogViewModel whose products and parents LiveData the fragment
 * observes. Cart, favorites and main view models are shared with the host activity, so badge
 * values and the customer come from there. Tapping a folder asks the view model for that folder's
 * children; the products observer then fills the grid, re-emits parents so the crumbs redraw,
 * shows or hides the home button and crumbs, and stops the refresh spinner. Adding to cart opens a
 * quantity dialog that reports back through onQuantityEnter or onFavorite. Menu items open search,
 * favorites or cart, or change the sort order kept in sortmethod.
 */
package com.quadatix.mb2b.view.catalog

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.quadatix.mb2b.R
import com.quadatix.mb2b.db.entity.Cart
import com.quadatix.mb2b.db.entity.Product
import com.quadatix.mb2b.view.cart.CartFragment
import com.quadatix.mb2b.view.cart.CartViewModel
import com.quadatix.mb2b.view.favorites.FavoriteFragment
import com.quadatix.mb2b.view.favorites.FavoriteViewModel
import com.quadatix.mb2b.view.main.MainViewModel
import com.quadatix.mb2b.view.main.OnBackPressed
import com.quadatix.mb2b.view.prompts.DialogProductCartQuantityPrompt
import com.quadatix.mb2b.view.search.SearchFragment
import com.mikepenz.actionitembadge.library.ActionItemBadge

import java.util.ArrayList

/**
 * Implements OnBackPressed so the host can ask it to step up one catalog level, and the dialog
 * listener so quantity and favorite results come back here.
 */
class CatalogFragment : Fragment(), OnBackPressed, DialogProductCartQuantityPrompt.OnEnterValueListener {

    companion object {
        fun newInstance() = CatalogFragment()
    }

    /**
     * All lateinit fields are set in onCreateView or its helpers; any callback reaching them
     * earlier would throw.
     */
    private lateinit var catalogViewModel: CatalogViewModel
    private lateinit var mainViewModel: MainViewModel
    private lateinit var cartViewModel: CartViewModel
    private lateinit var productsRecyclerView: RecyclerView
    private lateinit var crumbsRecyclerView: RecyclerView
    private lateinit var homeButton: ImageButton
    private lateinit var productSwype: SwipeRefreshLayout
    private lateinit var catalogAdapter: CatalogAdapter
    private lateinit var favoritesViewModel: FavoriteViewModel

    /**
     * Null until onCreateOptionsMenu runs; updateActionMenuBages passes them on as they are.
     */
    private var cartItem: MenuItem? = null
    private var favoriteItem: MenuItem? = null

    /**
     * PRICE_ASC until a sort item is chosen; it is passed to swipe refresh, grid folder loads and
     * crumb loads, while getRoot and getParents take no order.
     */
    private var sortmethod: Product.ProductSortOrder = Product.ProductSortOrder.PRICE_ASC

    /**
     * Only the product is used: its tile and the badges are redrawn.
     */
    override fun onFavorite(product: Product, cart: Cart) {
        updateCatalogItem(product)
    }

    /**
     * Stores the entered quantity through the shared CartViewModel, then redraws the tile and
     * badges.
     */
    override fun onQuantityEnter(product: Product, cart: Cart) {
        cartViewModel.updateCart(cart)
        updateCatalogItem(product)
    }

    /**
     * The position comes from equality-based indexOf on the current list; the block is skipped
     * only when the list itself is null.
     */
    private fun updateCatalogItem(product: Product) {
        val index = catalogViewModel.products.value?.indexOf(product)
        if (index != null) {
            catalogAdapter.notifyItemChanged(index)
            updateActionMenuBages()
        }

    }

    /**
     * At root (no parents), returns true only if the activity back stack has entries; below root
     * it shows the spinner, asks for the parent level and returns false.
     */
    override fun onBackPressed(): Boolean {
        if (catalogViewModel.parents.value.isNullOrEmpty()) {
            val fm = activity!!.supportFragmentManager
            return (fm.backStackEntryCount > 0)

        } else {
            productSwype.isRefreshing = true
            catalogViewModel.getParents()
        }
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Without this, onCreateOptionsMenu is not called for this fragment.
        setHasOptionsMenu(true)

        (activity as AppCompatActivity).supportActionBar!!.setTitle(R.string.catalog)
        // Activity scope lets these models be shared with other screens, while the catalog model
        // is scoped to this fragment and keeps its level across view recreation.
        cartViewModel = ViewModelProviders.of(this.activity!!).get(CartViewModel::class.java)
        favoritesViewModel = ViewModelProviders.of(this.activity!!).get(FavoriteViewModel::class.java)
        mainViewModel = ViewModelProviders.of(this.activity!!).get(MainViewModel::class.java)
        catalogViewModel = ViewModelProviders.of(this).get(CatalogViewModel::class.java)
        // Copied before any load, including the getRoot call below.
        catalogViewModel.customer = mainViewModel.customer
        val rootView = inflater.inflate(R.layout.catalog_fragment, container, false)
        productSwype = rootView.findViewById(R.id.productSwype)
        productSwype.setColorSchemeColors(
            Color.RED,
            Color.GREEN,
            Color.BLUE,
            Color.CYAN
        )
        // The products observer clears the spinner once the reloaded list arrives.
        productSwype.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                catalogViewModel.refreshCurrent(sortmethod)
            }
        })
        homeButton = rootView.findViewById(R.id.homeButton)
        // Stays hidden until the products observer finds a non-empty parents list.
        homeButton.visibility = View.GONE
        homeButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                productSwype.isRefreshing = true
                catalogViewModel.getRoot()
            }
        })
        setProductsRecyclerView(rootView)
        setCrumbsRecyclerView(rootView)
        // Loads the root only when no list is held, so a recreated view keeps the level it showed.
        if (catalogViewModel.products.value.isNullOrEmpty()) {
            catalogViewModel.getRoot()
        }
        return rootView
    }

    private fun setCrumbsRecyclerView(rootView: View) {
        crumbsRecyclerView = rootView.findViewById(R.id.crumbs_recycler)
        // Horizontal list holding the path of parent folders.
        crumbsRecyclerView.layoutManager = LinearLayoutManager(this.activity, LinearLayoutManager.HORIZONTAL, false)
        crumbsRecyclerView.visibility = View.GONE

        val crumbsadapter = CrumbsAdapter(object : CrumbsAdapter.CrumbsInteraction {
            override fun onItemLongClick(product: Product) {

            }

            // Crumb taps use getChildsNoPush, unlike grid taps which use getChilds, and show no
            // spinner.
            override fun onItemClick(product: Product) {
                if (product.isFolder) {
                    catalogViewModel.getChildsNoPush(product, sortmethod)
                }
            }
        })
        // Fills the crumbs at once from any retained path, before the observer fires.
        crumbsadapter.submitList(catalogViewModel.parents.value)
        catalogViewModel.parents.observe(viewLifecycleOwner, Observer { products ->
            crumbsadapter.submitList(ArrayList(products))
            // Scrolls toward the last crumb; with three crumbs the target is position 3.
            crumbsRecyclerView.smoothScrollToPosition(products.size)
        })
        crumbsRecyclerView.adapter = crumbsadapter
    }

    private fun setProductsRecyclerView(rootView: View) {
        productsRecyclerView = rootView.findViewById(R.id.products_recycler)
        // Two columns per row.
        productsRecyclerView.layoutManager = GridLayoutManager(this.activity, 2)

        catalogAdapter = CatalogAdapter(object : CatalogAdapter.CatalogInteraction {
            override fun onItemLongClick(product: Product) {

            }

            override fun onItemClick(product: Product) {
                // Only folder taps navigate; the spinner stays on until the products observer
                // runs.
                if (product.isFolder) {
                    productSwype.isRefreshing = true
                    catalogViewModel.getChilds(product, sortmethod)
                }
            }

            override fun onAddToCart(product: Product, cart: Cart?) {
                addToCart(product, cart)
            }

            override fun onAddToFav(product: Product) {
                setFavorite(product)
            }

        })

        // Shows any retained list before the observer fires.
        catalogAdapter.submitList(catalogViewModel.products.value)
        catalogViewModel.products.observe(viewLifecycleOwner, Observer { products ->
            catalogAdapter.submitList(products)
            // Re-emit the parents so the crumbs list is refreshed
            catalogViewModel.parents.value = catalogViewModel.parents.value
            // Assumes parents holds a value whenever products emits; with one parent the button
            // shows, with none it hides.
            homeButton.visibility = if (catalogViewModel.parents.value!!.isEmpty()) View.GONE else View.VISIBLE

            // Crumbs follow the home button, so both appear only below root.
            crumbsRecyclerView.visibility = homeButton.visibility
            productSwype.isRefreshing = false
        })
        productsRecyclerView.adapter = catalogAdapter
    }

    /**
     * Does nothing when the fragment has no manager; the target fragment lets the dialog call
     * onQuantityEnter or onFavorite here.
     */
    private fun addToCart(product: Product, cart: Cart?) {
        val manager = this.fragmentManager
        if (manager != null) {
            val dialog = DialogProductCartQuantityPrompt.newInstance(product, cart)
            dialog.setTargetFragment(this, 0)
            dialog.show(manager, "DialogProductCartQuantityPrompt")
        }
    }

    private fun setFavorite(product: Product) {
        favoritesViewModel.setFavorite(product)
        updateCatalogItem(product)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Cleared first so items added earlier are not duplicated.
        menu.clear()
        inflater.inflate(R.menu.catalog_menu, menu)
        // Kept so badges can be updated after cart or favorite changes.
        cartItem = menu.findItem(R.id.catalog_cart)
        favoriteItem = menu.findItem(R.id.catalog_fav)
        updateActionMenuBages()
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * The cart badge shows cartAmount with two decimals, e.g. 12.5 becomes "12.50", only once
     * cartItems has a value; the favorites badge shows the list size.
     */
    fun updateActionMenuBages() {
        if (cartViewModel.cartItems.value != null) {
            ActionItemBadge.update(
                this.activity, cartItem, ResourcesCompat.getDrawable(resources, R.drawable.ic_cart, null),
                ActionItemBadge.BadgeStyles.GREEN.apply { style.setColor(resources.getColor(R.color.colorInCartTint)) },
                String.format("%.2f", cartViewModel.cartAmount.value)
            )
        }
        favoritesViewModel.favoriteItems.value?.let {
            ActionItemBadge.update(
                this.activity, favoriteItem,
                ResourcesCompat.getDrawable(resources, R.drawable.ic_favorite, null),
                ActionItemBadge.BadgeStyles.YELLOW.apply { style.setColor(resources.getColor(R.color.colorFavoriteTint)) },
                it.size
            )
        }

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // Each screen replaces the main container and is added to the back stack, so Back returns
        // to the catalog.
        when (item.itemId) {
            R.id.catalog_search -> {
                val fm = this.activity?.supportFragmentManager
                fm?.beginTransaction()
                    ?.addToBackStack("search")
                    ?.replace(R.id.main, SearchFragment.newInstance())
                    ?.commit()
            }
            R.id.catalog_fav -> {
                val fm = this.activity?.supportFragmentManager
                fm?.beginTransaction()
                    ?.addToBackStack("favorite")
                    ?.replace(R.id.main, FavoriteFragment.newInstance())
                    ?.commit()
            }
            R.id.catalog_cart -> {
                val fm = this.activity?.supportFragmentManager
                fm?.beginTransaction()
                    ?.addToBackStack("cart")
                    ?.replace(R.id.main, CartFragment.newInstance())
                    ?.commit()
            }
        }

        // Sort items re-sort the current level; every branch still defers to super.
        when (item.itemId) {
            R.id.sort_name_asc, R.id.sort_price_asc, R.id.sort_price_desc -> {
                sortingCatalog(item.itemId)
                return super.onOptionsItemSelected(item)
            }
            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
    }

    private fun sortingCatalog(id: Int) {

        // Unknown ids fall back to NAME.
        val order: Product.ProductSortOrder  = when (id) {
            R.id.sort_name_asc -> Product.ProductSortOrder.NAME
            R.id.sort_price_asc -> Product.ProductSortOrder.PRICE_ASC
            R.id.sort_price_desc -> Product.ProductSortOrder.PRICE_DESC
            else -> Product.ProductSortOrder.NAME
        }

        sortmethod = order
        // Unlike the swipe and folder paths, no spinner is set here.
        catalogViewModel.refreshCurrent(order)

    }

    /**
     * Runs after onCreateView, so the catalog title set there is replaced by null.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (activity as AppCompatActivity).supportActionBar!!.setTitle(null)

    }


}
