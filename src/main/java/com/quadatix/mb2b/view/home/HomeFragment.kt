/*
 * Shows the home screen: a marketing slide carousel, one horizontal assortment fragment per
 * non-empty assortment, a button to the catalog and menu actions for cart, favorites and search.
 * Slides and assortments come from a fragment-scoped HomeViewModel, while MainViewModel,
 * CartViewModel and FavoriteViewModel come from the activity and are shared with other screens.
 * Once the activity's customer arrives, the fragment asks HomeViewModel to load both lists, and
 * their LiveData then drives setSlides and setAssortments. Cart and favorite changes refresh the
 * toolbar badges, which need the menu items captured in onCreateOptionsMenu.
 */
package com.quadatix.mb2b.view.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.quadatix.mb2b.R
import com.quadatix.mb2b.db.entity.Assortment
import com.quadatix.mb2b.db.entity.MarketingSlide
import com.quadatix.mb2b.view.assortments.AssortmentHorizontalFragment
import com.quadatix.mb2b.view.cart.CartFragment
import com.quadatix.mb2b.view.cart.CartViewModel
import com.quadatix.mb2b.view.catalog.CatalogFragment
import com.quadatix.mb2b.view.favorites.FavoriteFragment
import com.quadatix.mb2b.view.favorites.FavoriteViewModel
import com.quadatix.mb2b.view.main.MainViewModel
import com.quadatix.mb2b.view.main.OnBackPressed
import com.quadatix.mb2b.view.search.SearchFragment
import com.mikepenz.actionitembadge.library.ActionItemBadge
import com.opensooq.pluto.PlutoIndicator
import com.opensooq.pluto.PlutoView
import com.opensooq.pluto.listeners.OnItemClickListener

class HomeFragment : Fragment(), OnBackPressed {

    override fun onBackPressed(): Boolean = false

    companion object {
        fun newInstance() = HomeFragment()
    }

    /**
     * Null until onCreateOptionsMenu runs, yet updateActionMenuBages can already be triggered by
     * LiveData before then.
     */
    private var cartItem: MenuItem? = null
    private var favoriteItem: MenuItem? = null
    private lateinit var pluto: PlutoView
    private lateinit var plutoIndicator: PlutoIndicator
    /**
     * Starting list handed to the slides adapter; later slides reach the adapter through setItems,
     * not through this list.
     */
    private var items: MutableList<MarketingSlide> = mutableListOf()

    private lateinit var adapter: MarketingSlidesAdapter

    private lateinit var homeViewModel: HomeViewModel
    private lateinit var mainViewModel: MainViewModel
    private lateinit var cartViewModel: CartViewModel
    private lateinit var favoritesViewModel: FavoriteViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Needed so onCreateOptionsMenu is called for this fragment and the cart, favorites and
        // search actions appear.
        setHasOptionsMenu(true)
        val v = inflater.inflate(R.layout.home_fragment, container, false)
        pluto = v.findViewById(R.id.slider_view)
        plutoIndicator = v.findViewById(R.id.custom_indicator)
        v.findViewById<Button>(R.id.goto_catalog).setOnClickListener { gotoCatalog() }
        return v
    }

    /**
     * Replaces the content of the activity's main container with the catalog and records the step
     * on the back stack, so Back returns here; activity!! throws if the fragment is detached.
     */
    private fun gotoCatalog() {
        activity!!
            .supportFragmentManager
            .beginTransaction()
            .addToBackStack("catalog")
            .replace(R.id.main, CatalogFragment.newInstance())
            .commit()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (this.activity as AppCompatActivity).supportActionBar!!.title = null
        // Scoped to this fragment, so loaded data outlives view recreation but not the fragment;
        // the three below are scoped to the activity.
        homeViewModel = ViewModelProviders.of(this).get(HomeViewModel::class.java)
        mainViewModel = ViewModelProviders.of(activity!!).get(MainViewModel::class.java)
        cartViewModel = ViewModelProviders.of(activity!!).get(CartViewModel::class.java)
        favoritesViewModel = ViewModelProviders.of(activity!!).get(FavoriteViewModel::class.java)
        // LiveData delivers only once the view lifecycle is started, which is after this method
        // returns, so setSlides can rely on the adapter created below.
        homeViewModel.marketingSlides.observe(viewLifecycleOwner, Observer {
            setSlides(it)
        })
        homeViewModel.assortments.observe(viewLifecycleOwner, Observer {
            setAssortments(it)
        })
        mainViewModel.customer.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                // Each load starts only while its data is still null, so a repeated customer
                // emission or a recreated view does not query again; a failed load leaves null, so
                // the next customer emission retries.
                if (homeViewModel.assortments.value == null) {
                    homeViewModel.queryAssortmentsAsync(it)
                }
                if (homeViewModel.marketingSlides.value == null) {
                    homeViewModel.getMarketingSlides()
                }
            }
        })
        // These emissions only trigger the refresh; the badges themselves read cartItems,
        // cartAmount and favoriteItems.
        cartViewModel.cartAmount.observe(viewLifecycleOwner, Observer {  updateActionMenuBages() })
        favoritesViewModel.favoriteCount.observe(viewLifecycleOwner, Observer {  updateActionMenuBages() })
        // init slides adapter
        adapter = MarketingSlidesAdapter(items, object : OnItemClickListener<MarketingSlide> {
            override fun onItemClicked(item: MarketingSlide?, position: Int) {
            }
        })
        pluto.create(adapter, 5000, lifecycle)
        pluto.setCustomIndicator(plutoIndicator)
    }

    /**
     * Adds an AssortmentHorizontalFragment for each assortment with items, tagged by its id; when
     * a fragment already exists under that tag it is left alone, so repeated emissions add nothing
     * twice. A null list, or assortments with null or empty items, add nothing, and this method
     * removes no fragment.
     */
    private fun setAssortments(assortments: List<Assortment>?) {
        val fragmentManager = childFragmentManager
        assortments?.forEach {
            if (!it.items.isNullOrEmpty()) {
                var assortmentView = fragmentManager.findFragmentByTag(it.id)
                if (assortmentView == null) {
                    assortmentView = AssortmentHorizontalFragment.newInstance(it)
                    fragmentManager
                        .beginTransaction()
                        .add(R.id.fragments_content, assortmentView, it.id)
                        .commit()
                }
            }
        }
    }

    private fun setSlides (slides: List<MarketingSlide>?) {
        // Null or empty input keeps the current slides; otherwise a copy of the list replaces the
        // adapter's items and the slider is told to redraw.
        if (!slides.isNullOrEmpty()) {
            adapter.setItems(slides.toMutableList())
            adapter.notifyDataSetChanged()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing first drops items already placed in the menu, so only home_menu's items show.
        menu.clear()
        inflater.inflate(R.menu.home_menu, menu)
        cartItem = menu.findItem(R.id.catalog_cart)
        favoriteItem = menu.findItem(R.id.catalog_fav)
        // Called here because cart or favorite data may have arrived before the menu existed, when
        // there was no item to badge.
        updateActionMenuBages()
        super.onCreateOptionsMenu(menu, inflater)
    }

    private fun updateActionMenuBages() {
        // Cart badge shows the amount with two decimals in the default locale, e.g. 12.5 becomes
        // "12.50"; it is skipped while cartItems is null even if cartAmount is set.
        if (cartViewModel.cartItems.value != null) {
            ActionItemBadge.update(
                activity,
                cartItem,
                ResourcesCompat.getDrawable(resources, R.drawable.ic_cart, null),
                ActionItemBadge.BadgeStyles.GREEN.apply { style.setColor(resources.getColor(R.color.colorInCartTint)) },
                String.format("%.2f", cartViewModel.cartAmount.value)
            )
        }
        // Favorites badge shows the list size, e.g. three favorites show 3; nothing is drawn while
        // the list is null.
        val favItems = favoritesViewModel.favoriteItems.value
        if (favItems != null) {
            ActionItemBadge.update(
                activity,
                favoriteItem,
                ResourcesCompat.getDrawable(resources, R.drawable.ic_favorite, null),
                ActionItemBadge.BadgeStyles.YELLOW.apply { style.setColor(resources.getColor(R.color.colorFavoriteTint)) },
                favItems.size)
        }
    }

    /**
     * Each action replaces the main container with its screen and names the back-stack entry after
     * it, so Back returns home; other ids fall through, and the result is always the superclass's.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.catalog_cart ->
                activity?.supportFragmentManager?.beginTransaction()
                    ?.addToBackStack("cart")
                    ?.replace(R.id.main, CartFragment.newInstance())
                    ?.commit()
            R.id.catalog_fav ->
                activity?.supportFragmentManager?.beginTransaction()
                    ?.addToBackStack("favorite")
                    ?.replace(R.id.main, FavoriteFragment.newInstance())
                    ?.commit()
            R.id.catalog_search -> {
                activity?.supportFragmentManager?.beginTransaction()
                    ?.addToBackStack("search")
                    ?.replace(R.id.main, SearchFragment.newInstance())
                    ?.commit()
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
