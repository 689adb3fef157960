/*
 * Shows a list of Favorite records as product cards, each with its price and, when the product is
 * in the cart, its cart quantity and amount. Each product, its price and its cart entry are looked
 * up through the Repository singleton at bind time, not stored in the list. Clicks go to the
 * FavoriteInteraction passed to the constructor. ListAdapter decides what to rebind with the
 * companion diff callback, which matches items by productId.
 */
package com.quadatix.mb2b.view.favorites

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.quadatix.mb2b.R
import com.quadatix.mb2b.Repository
import com.quadatix.mb2b.db.entity.Cart
import com.quadatix.mb2b.db.entity.Favorite
import com.quadatix.mb2b.db.entity.Product
import com.quadatix.mb2b.tools.ImageLoader

class FavoritesAdapter constructor(
        val interaction: FavoriteInteraction) : ListAdapter<Favorite, FavoritesAdapter.ViewHolder> (ProductDiffCallback) {

    /**
     * Callbacks for the two card buttons; onCart receives the cart entry found at bind time, or
     * null when the product had none.
     */
    interface FavoriteInteraction {
        fun onCart(product: Product, cart: Cart?)
        fun onRemove(product: Product)
    }
    class ViewHolder(
            itemView: View,
            var imageView: ImageView,
            var productName: TextView,
            var productPrice: TextView,
            var add_to_cart: ImageButton,
            var add_to_fav: ImageButton,
            var cart_quantity: TextView,
            var cart_amount: TextView) : RecyclerView.ViewHolder(itemView) {
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The layout's root must be a CardView, or this cast throws ClassCastException.
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.cart_fragment_product_item, parent, false) as CardView
        val imageView = view.findViewById<ImageView>(R.id.product_image)
        val productName = view.findViewById<TextView>(R.id.product_name)
        val productPrice = view.findViewById<TextView>(R.id.product_price)
        val addToCart = view.findViewById<ImageButton>(R.id.add_to_cart)
        val addToFav = view.findViewById<ImageButton>(R.id.add_to_fav)
        val cartQty = view.findViewById<TextView>(R.id.cart_quantity)
        val cartAmount = view.findViewById<TextView>(R.id.cart_amount)
        return ViewHolder(
                view,
                imageView,
                productName,
                productPrice,
                addToCart,
                addToFav,
                cartQty,
                cartAmount
                )
    }

    override fun onBindViewHolder(
            holder: ViewHolder,
            position: Int
    ) {
        val favItem = getItem(position)
        // Throws NullPointerException when productGet returns null for the favorite's productId.
        val product = Repository.instance.repProduct.productGet(favItem.productId)!!
        val cart = Repository.instance.repCart.cartGet(product)
        var pPrice = Repository.instance.repProduct.productPriceGet(product)

        holder.productName.text = product.name

        // A cart entry's price takes precedence over the list price. For example, quantity 3.0 and
        // amount 45.5 show as "3 шт." and "45.50 грн.", with the decimal separator from the
        // default locale.
        if (cart != null) { //устанавливаем значение цены на основании данных в корзине.
            pPrice = cart.price
            holder.cart_quantity.text = String.format("%.0f шт.", cart.quantity)
            holder.cart_quantity.visibility = View.VISIBLE
            holder.cart_amount.text = String.format("%.2f %s", cart.amount, "грн.")
            holder.cart_amount.visibility = View.VISIBLE
            holder.productPrice.text = String.format("ц.%.2f %s", cart.price, "грн.")
            holder.productPrice.visibility = View.VISIBLE
        } else { //если нет корзины то делаем поля с данными по корзине невидимыми
            // INVISIBLE keeps the views' space in the layout and hides values left by the product
            // this recycled holder showed before.
            holder.cart_quantity.visibility = View.INVISIBLE
            holder.cart_amount.visibility = View.INVISIBLE
        }

        // Zero or a negative price hides the price, so a product with no cart entry and list price
        // 0 shows none; a cart price of 12.5 shows "ц.12.50 грн.".
        if (pPrice > 0) { // pPrice - цена на основании данных в корзине, или в прайсе
            holder.productPrice.text = String.format("ц.%.2f %s", pPrice, "грн.")
            holder.productPrice.visibility = View.VISIBLE
        } else {
            holder.productPrice.visibility = View.INVISIBLE
        }

        // The listeners are set again on every bind, so a recycled holder reports its current
        // product; the cart passed to onCart is the entry read at this bind.
        holder.add_to_fav.setOnClickListener {
            interaction.onRemove(product)
        }
        holder.add_to_cart.setOnClickListener {
            interaction.onCart(product, cart)
        }
        // Without an image id the view is cleared, so a recycled holder keeps no picture of a
        // previously bound product.
        ImageLoader.loadRemoteImage(
                holder.imageView,
                product.imageDefaultId,
                "G",
                "S")
    }

    /*
     Use the areItemsTheSame() to tell if items represent the same piece of data,
     and areContentsTheSame() to tell if the items visually look the same.
     */
    companion object ProductDiffCallback : DiffUtil.ItemCallback<Favorite>() {

        /**
         * Two favorites are the same item when their productId values compare equal.
         */
        override fun areItemsTheSame(oldItem: Favorite, newItem: Favorite): Boolean {
            return oldItem.productId.compareTo(newItem.productId) == 0
        }

        override fun areContentsTheSame(oldItem: Favorite, newItem: Favorite): Boolean {
            // Contents are judged by productId alone, so a new list with changed cart or price
            // data for the same products does not rebind those cards.
            return oldItem.productId.compareTo(newItem.productId) == 0
        }

    }

}
