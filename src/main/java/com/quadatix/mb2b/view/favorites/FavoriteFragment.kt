/*
 * Shows the favorite products in a one-column list and routes row actions. Removing a row goes to
 * the shared FavoriteViewModel, while adding to cart opens DialogProductCartQuantityPrompt with
 * this fragment as its target. The dialog calls back through OnEnterValueListener, and the
 * fragment saves the cart through CartViewModel and redraws only the affected row. Both view
 * models come from the activity in onCreate, so they exist before onViewCreated builds the list.
 */
package com.quadatix.mb2b.view.favorites

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quadatix.mb2b.R
import com.quadatix.mb2b.db.entity.Cart
import com.quadatix.mb2b.db.entity.Product
import com.quadatix.mb2b.view.cart.CartViewModel
import com.quadatix.mb2b.view.main.OnBackPressed
import com.quadatix.mb2b.view.prompts.DialogProductCartQuantityPrompt

class FavoriteFragment : Fragment(), OnBackPressed, DialogProductCartQuantityPrompt.OnEnterValueListener {

    lateinit var favoritesViewModel: FavoriteViewModel
    lateinit var cartViewModel: CartViewModel

    lateinit var favoriteAdapter: FavoritesAdapter

    companion object {
        fun newInstance(): FavoriteFragment {
            return FavoriteFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // These are scoped to the activity, so cart and favorite state outlive this fragment and
        // are shared with other screens of the same activity. The `!!` throws if the fragment is
        // not attached yet.
        cartViewModel = ViewModelProviders.of(activity!!).get(CartViewModel::class.java)
        favoritesViewModel = ViewModelProviders.of(activity!!).get(FavoriteViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(
            R.layout.favorites_fragment, container, false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as AppCompatActivity).supportActionBar!!.setTitle(R.string.favorite_products)
        setProductsRecyclerView()
    }

    override fun onBackPressed(): Boolean {
        activity?.supportFragmentManager?.popBackStack()
        return false
    }

    private fun setProductsRecyclerView() {
        val products_recycler = requireView().findViewById<RecyclerView>(R.id.products_recycler)
        // A span count of 1 makes the grid a plain vertical list.
        products_recycler.layoutManager = GridLayoutManager(activity, 1)
        favoriteAdapter = FavoritesAdapter(object :FavoritesAdapter.FavoriteInteraction {
            override fun onCart(product: Product, cart: Cart?) {
                addCart(product, cart)
            }

            override fun onRemove(product: Product) {
                removeFavorite(product)
            }
        })
        // Submits the current value first so rows show at once if the data is already loaded. The
        // observer then pushes later changes, and is tied to the view lifecycle so it stops when
        // the view is destroyed.
        favoriteAdapter.submitList(favoritesViewModel.favoriteItems.value)
        favoritesViewModel.favoriteItems.observe(viewLifecycleOwner, Observer {
            favoriteAdapter.submitList(it)
        })
        products_recycler.adapter = favoriteAdapter
    }

    override fun onFavorite(product: Product, cart: Cart) {
        updateProducts(product)
    }

    override fun onQuantityEnter(product: Product, cart: Cart) {
        cartViewModel.updateCart(cart)
        updateProducts(product)
    }

    fun updateProducts(product: Product) {
        // The result is null when the product is no longer a favorite or no list is loaded, and -1
        // when the list lacks it. Only a real index redraws a row.
        val position = favoritesViewModel.favoriteItemPosition(product)
        position?.let { pos ->
            if (pos != -1) favoriteAdapter.notifyItemChanged(pos)
        }
    }

    private fun addCart(product: Product, cart: Cart?) {
        // This is null when the fragment is detached, and then no dialog is shown.
        val fragmentManager = fragmentManager ?: return

        DialogProductCartQuantityPrompt.newInstance(product, cart).run {
            // The target fragment lets the dialog call onFavorite or onQuantityEnter back on this
            // fragment.
            setTargetFragment(this@FavoriteFragment, 0)
            show(fragmentManager, DialogProductCartQuantityPrompt::class.java.simpleName)
        }
    }

    private fun removeFavorite(product: Product) {
        favoritesViewModel.removeFavorite(product)
    }

}
