/*
 * Shows a keypad dialog for setting a product's cart quantity and toggling the product as a
 * favorite. newInstance packs the product and an optional cart into the arguments. onCreate
 * unpacks them, building a new Cart priced by the repository when no cart is given. Each key
 * handler changes mCart.quantity and then calls recalcAndRefresh, which recomputes the amount and
 * redraws the fields. Enter checks the order multiple, hands the cart to the target fragment's
 * OnEnterValueListener and dismisses. The favorite icon follows the mFavorite LiveData.
 */
package com.quadatix.mb2b.view.prompts

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.quadatix.mb2b.R
import com.quadatix.mb2b.Repository
import com.quadatix.mb2b.db.entity.Cart
import com.quadatix.mb2b.db.entity.Favorite
import com.quadatix.mb2b.db.entity.Product
import com.quadatix.mb2b.tools.ImageLoader
import com.quadatix.mb2b.view.favorites.FavoriteViewModel
import com.google.android.material.snackbar.Snackbar
import java.util.Calendar
import kotlin.math.floor

class DialogProductCartQuantityPrompt : DialogFragment() {

    private lateinit var mProduct: Product
    private lateinit var mCart: Cart
    private lateinit var mOnEnterValueListener: OnEnterValueListener
    private lateinit var favoriteViewModel: FavoriteViewModel
    /**
     * Holds the product's favorite record, or null when there is none; the observer set in
     * onViewCreated swaps the star icon whenever this value changes.
     */
    private val mFavorite = MutableLiveData<Favorite?>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.PromptDialog)

        // The view model is scoped to the activity, so other fragments of the same activity get
        // the same instance.
        val activity = activity ?: throw NullPointerException()
        favoriteViewModel = ViewModelProviders.of(activity).get(FavoriteViewModel::class.java)


        // The rest of the class reads mProduct and mCart, so it relies on the "product" argument
        // being present.
        arguments?.getParcelable<Product>("product")?.let { product ->
            mProduct = product
            val cart = arguments?.getParcelable<Cart>("cart")
            // A new cart starts at one order multiple, so orderMul 6 gives quantity 6 and orderMul
            // 1 gives 0; its factor is 1.0. A passed cart is used through copy(), so keypad edits
            // go to the copy.
            if (cart == null) {
                val price = Repository.instance.repProduct.productPriceGet(product)
                val quantity = if (mProduct.orderMul > 1) mProduct.orderMul.toDouble() else 0.0
                mCart = Cart(product.id, "", Calendar.getInstance().time, "", 1.0, quantity, price, 0.0, "")
            } else
                mCart = cart.copy()
        }

    }

    /**
     * The first digit press replaces the starting quantity instead of appending to it: starting at
     * 6, pressing 3 gives 3, not 63.
     */
    private var mFirstClick = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.prompt_goods_quantity, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // All ten digit buttons share numClick, which reads the digit from the button's label.
        arrayOf(
                requireView().findViewById<Button>(R.id.button0),
                requireView().findViewById<Button>(R.id.button1),
                requireView().findViewById<Button>(R.id.button2),
                requireView().findViewById<Button>(R.id.button3),
                requireView().findViewById<Button>(R.id.button4),
                requireView().findViewById<Button>(R.id.button5),
                requireView().findViewById<Button>(R.id.button6),
                requireView().findViewById<Button>(R.id.button7),
                requireView().findViewById<Button>(R.id.button8),
                requireView().findViewById<Button>(R.id.button9)
        ).forEach { button ->
            button.setOnClickListener { v -> numClick(v) }
        }
        requireView().findViewById<Button>(R.id.buttonC).setOnClickListener { v -> clearClick(v) }
        requireView().findViewById<Button>(R.id.buttonB).setOnClickListener { v -> backClick(v) }
        requireView().findViewById<Button>(R.id.buttonE).setOnClickListener { v -> enterClick(v) }
        requireView().findViewById<Button>(R.id.buttonDEC).setOnClickListener { v -> decClick(v) }
        requireView().findViewById<Button>(R.id.buttonINC).setOnClickListener { v -> incClick(v) }

        requireView().findViewById<TextView>(R.id.textViewName).text = mProduct.name
        requireView().findViewById<TextView>(R.id.textViewCode).text = mProduct.code

        requireView().findViewById<ImageButton>(R.id.buttonAddFav).setOnClickListener { toFavorite() }

        // Fills the quantity, price and amount fields from the cart before the first key press.
        recalcAndRefresh()

        // The observer is registered before the stored favorite is loaded, so the loaded value
        // sets the icon right away.
        mFavorite.observe(viewLifecycleOwner, Observer {
            if (it == null)
                requireView().findViewById<ImageButton>(R.id.buttonAddFav).setImageResource(R.drawable.ic_favorite)
            else
                requireView().findViewById<ImageButton>(R.id.buttonAddFav).setImageResource(R.drawable.ic_favorite_full)
        })
        mFavorite.value = Repository.instance.repCart.favoriteGet(mProduct)

        requireView().findViewById<ImageView>(R.id.imageViewMain).apply { ImageLoader.loadRemoteImage(this, mProduct.imageDefaultId, "G", "M") }
    }

    /**
     * Flips the favorite through the view model, then updates mFavorite for the icon, then tells
     * the listener with the cart as it stands now, before any enter.
     */
    fun toFavorite() {
        val fav = mFavorite.value

        if (fav == null) {
            val newFav = Favorite(mProduct.id, "")
            favoriteViewModel.insertFavorite(newFav)
            mFavorite.value = newFav
        } else {
            favoriteViewModel.removeFavorite(fav)
            mFavorite.value = null
        }

        mOnEnterValueListener.onFavorite(mProduct, mCart)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The target fragment must implement OnEnterValueListener; otherwise this cast throws when
        // the dialog attaches.
        mOnEnterValueListener = targetFragment as OnEnterValueListener
    }


    /**
     * With orderMul 6, quantity 10 leaves remainder 4, so a red snackbar shows and the dialog
     * stays open; quantity 12 or 0 passes, and the listener gets the cart before dismiss.
     */
    fun enterClick(v: View) {
        //quantity must be a multiple of the order multiplicity
        if (mProduct.orderMul > 1)
            if ((mCart.quantity % mProduct.orderMul) > 0) {
                val text: String = String.format("Количество должно быть кратно %d !", mProduct.orderMul)
                val snackbar = Snackbar.make(v, text, Snackbar.LENGTH_SHORT)
                snackbar.view.findViewById<TextView>(R.id.snackbar_text).setTextColor(Color.RED)
                snackbar.show()
                return
            }

        mOnEnterValueListener.onQuantityEnter(mProduct, mCart)

        dismiss()
    }


    /**
     * Amount is price times factor times quantity: price 2.5, factor 1 and quantity 4 give 10.00.
     * Quantity is shown with no decimals.
     */
    private fun recalcAndRefresh() {
        //recalc amount
        mCart.amount = mCart.price * mCart.factor * mCart.quantity

        //refresh data on screen
        requireView().findViewById<EditText>(R.id.editTextQuantity).setText(String.format("%.0f", mCart.quantity))
        requireView().findViewById<TextView>(R.id.textViewPrice).text = String.format("цена %.2f %s", mCart.price, getString(R.string.currency_short))
        requireView().findViewById<TextView>(R.id.textViewAmount).text = String.format("сумма %.2f %s", mCart.amount, getString(R.string.currency_short))
    }

    fun clearClick(v: View) {
        mCart.quantity = 0.0
        recalcAndRefresh()

    }

    //round quantity to the nearest multiple of orderMul
    fun roundCartMul() {
        // Math.round snaps to the nearest multiple: quantity 14 with orderMul 6 gives 14/6 = 2.33,
        // rounded to 2, so the quantity becomes 12.
        mCart.let { item ->
            item.quantity = (mProduct.orderMul * Math.round(item.quantity / mProduct.orderMul)).toDouble()
        }
    }

    /**
     * With orderMul 6, quantity 14 steps to 8 and then snaps to 6, so a step always lands on a
     * multiple.
     */
    fun decClick(v: View) {

        if (mCart.quantity > 0) {
            if (mProduct.orderMul > 1) {
                mCart.quantity -= mProduct.orderMul
                roundCartMul()
            } else
                mCart.quantity -= 1.0
        }

        // Keeps the quantity from going below zero after a step.
        if (mCart.quantity < 0) mCart.quantity = 0.0

        recalcAndRefresh()
    }

    fun incClick(v: View) {

        // With orderMul 6, quantity 8 steps to 14 and then snaps back to 12, so an off-grid
        // quantity first moves onto the grid.
        if (mProduct.orderMul > 1) {
            mCart.quantity += mProduct.orderMul
            roundCartMul()
        } else
            mCart.quantity += 1

        recalcAndRefresh()
    }

    /**
     * Only edits the text field; mCart.quantity is not changed, and the next recalcAndRefresh
     * overwrites the text.
     */
    fun pointClick(v: View) {

        if (!requireView().findViewById<EditText>(R.id.editTextQuantity).text.contains('.'))
            requireView().findViewById<EditText>(R.id.editTextQuantity).text!!.append('.')
    }


    fun backClick(v: View) {

        // Drops the last digit: 123 becomes floor(12.3) = 12.
        mCart.quantity = floor(mCart.quantity / 10)

        recalcAndRefresh()
    }

    fun numClick(v: View) {
        if (mFirstClick) {
            mFirstClick = false
            mCart.quantity = 0.0
        }

        val numClicked = (v as Button).text.toString().toInt()
        // Appends the digit in base ten: 12 followed by 5 gives 125.
        mCart.quantity = mCart.quantity * 10 + numClicked

        recalcAndRefresh()
    }


    companion object {

        /**
         * A null cart makes onCreate build a new cart at the repository price.
         */
        fun newInstance(product: Product, cart: Cart?): DialogProductCartQuantityPrompt {
            val args = Bundle()
            args.putParcelable("product", product)
            args.putParcelable("cart", cart)

            val fragment = DialogProductCartQuantityPrompt()
            fragment.arguments = args

            return fragment
        }

    }


    /**
     * onQuantityEnter fires only from enterClick after the multiple check passes; onFavorite fires
     * after each favorite toggle.
     */
    interface OnEnterValueListener {
        fun onQuantityEnter(product: Product, cart: Cart)
        fun onFavorite(product: Product, cart: Cart)
    }


}
