/*
 * Displays one assortment level: its name and description in a header, and its products in a
 * horizontal list fed by AssortmentViewModel. The assortment arrives as a parcelable argument set
 * by newInstance and is read in onCreate. onActivityCreated obtains the view models, attaches the
 * adapter, starts observing products and then requests them. Adapter taps either toggle a favorite
 * or open a quantity dialog whose results come back through OnEnterValueListener. After each
 * change the affected row is rebound explicitly, because the adapter's diff ignores cart and
 * favorite state.
 */
package com.quadatix.mb2b.view.assortments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.quadatix.mb2b.R
import com.quadatix.mb2b.db.entity.Assortment
import com.quadatix.mb2b.db.entity.Cart
import com.quadatix.mb2b.db.entity.Product
import com.quadatix.mb2b.view.cart.CartViewModel
import com.quadatix.mb2b.view.favorites.FavoriteViewModel
import com.quadatix.mb2b.view.main.MainViewModel
import com.quadatix.mb2b.view.prompts.DialogProductCartQuantityPrompt

class AssortmentHorizontalFragment : Fragment(),
    AssortmentHorizontalAdapter.CatalogInteraction,
    DialogProductCartQuantityPrompt.OnEnterValueListener {

    /**
     * Null when no argument was supplied; the header then keeps its inflated text and no products
     * are requested.
     */
    private var assortment: Assortment? = null //Уровень ассортимента (другие данные стоит получить в ViewModel)

    private lateinit var mainViewModel: MainViewModel
    private lateinit var assortmentViewModel: AssortmentViewModel
    private lateinit var cartViewModel: CartViewModel
    private lateinit var favoriteViewModel: FavoriteViewModel

    companion object {
        /**
         * Stores the assortment under the same key that onCreate reads back.
         */
        fun newInstance(assortment: Assortment): AssortmentHorizontalFragment {
            val fragment = AssortmentHorizontalFragment()
            val bundle = Bundle()

            with (bundle) {
                putParcelable("assortment", assortment)
            }
            fragment.arguments = bundle

            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getParcelable returns null when the key is absent.
        assortment = if (arguments != null) arguments?.getParcelable("assortment") else null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.assortment_h_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The favorite, main and cart view models are scoped to the activity, so their state is
        // shared with other fragments of that activity; the assortment view model belongs to this
        // fragment alone.
        favoriteViewModel = ViewModelProvider(requireActivity()).get(FavoriteViewModel::class.java)
        mainViewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
        cartViewModel = ViewModelProvider(requireActivity()).get(CartViewModel::class.java)
        assortmentViewModel = ViewModelProvider(this).get(AssortmentViewModel::class.java)

        // The adapter has to be set before the observer fires, because the observer casts the
        // RecyclerView's adapter to this type.
        requireView().findViewById<RecyclerView>(R.id.assortment_recyclerview).adapter = AssortmentHorizontalAdapter(this)

        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, so no list
        // is pushed into a dead RecyclerView.
        assortmentViewModel.products.observe(viewLifecycleOwner, Observer { product ->
            requireView().findViewById<RecyclerView>(R.id.assortment_recyclerview).apply {
                (adapter as AssortmentHorizontalAdapter).submitList(product)
            }
        })

        // The request is made after the observer is registered, so whatever it posts to products
        // reaches the adapter through that observer.
        if (assortment != null) {
            with(requireView().findViewById<TextView>(R.id.assortment_name)) {
                text = assortment!!.name
            }

            with(requireView().findViewById<TextView>(R.id.assortment_descr)) {
                text = assortment!!.descr
            }

            //запросим продукты для вывода в ассортиментном уровне items
            assortmentViewModel.productsByAssortment(assortment!!)
        }
    }

    /**
     * Finds the product by equality in the current list and rebinds that row, which makes the
     * adapter read cart and favorite state from the repository again.
     */
    private fun updateCatalogItem(product: Product) {
        assortmentViewModel.products.value?.indexOf(product)?.let { position ->
            val catalogAsHorizontal = requireView().findViewById<RecyclerView>(R.id.assortment_recyclerview)

            (catalogAsHorizontal.adapter as AssortmentHorizontalAdapter).notifyItemChanged(position)
        }
    }

    /**
     * Hands the edited cart to the cart view model and then rebinds the row so the card shows the
     * cart state.
     */
    override fun onQuantityEnter(product: Product, cart: Cart) {
        //В случае изменения данных в корзине
        cartViewModel.updateCart(cart)

        //Обновим корзину в текущем каталоге
        updateCatalogItem(product)
    }

    /**
     * Only rebinds the row; the cart argument is not used here.
     */
    override fun onFavorite(product: Product, cart: Cart) {
        updateCatalogItem(product)
    }

    /**
     * Image clicks have no effect on this screen.
     */
    override fun onItemClick(product: Product) {
    }

    override fun onItemLongClick(product: Product) {

    }

    /**
     * When the fragment is not attached, fragmentManager is null and no dialog appears.
     */
    override fun onAddToCart(product: Product, cart: Cart?) {
        fragmentManager?.let { fragmentManager ->
            DialogProductCartQuantityPrompt.newInstance(product, cart)
                .also {
                    // Sets this fragment as the dialog's target, so the dialog can reach it as its
                    // OnEnterValueListener.
                    it.setTargetFragment(this, 0)
                }
                .show(fragmentManager, "DialogProductCartQuantityPrompt")
        }
    }

    /**
     * Toggles the favorite through the shared view model, then rebinds the row so the heart icon
     * follows the repository state.
     */
    override fun onAddToFav(product: Product) {
        favoriteViewModel.switchFavorite(product)

        //Обновим избранное в том каталоге, где вызвана эта функция
        updateCatalogItem(product)
    }
}
