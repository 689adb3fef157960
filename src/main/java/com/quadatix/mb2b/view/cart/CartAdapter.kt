/*
 * Shows cart lines in a RecyclerView, one card per Cart entry. Each bind looks up the line's
 * Product and its favorite state in the shared repository, fills in the image, name, price,
 * quantity and amount, and passes button taps to the CartInteraction supplied by the host. Lists
 * are submitted through ListAdapter, whose diff treats entries with the same productId as the same
 * item and redraws a row only when its quantity changes.
 */
package com.quadatix.mb2b.view.cart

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
import com.quadatix.mb2b.db.entity.Product
import com.quadatix.mb2b.tools.ImageLoader

class CartAdapter(val interaction: CartInteraction): ListAdapter<Cart, CartAdapter.ViewHolder>(ProductDiffCallback) {

    val repository = Repository.instance

    /**
     * Implemented by the host, which receives the product, its cart line and the adapter position
     * of the tapped row.
     */
    interface CartInteraction {
        fun onAddToCart(product:Product,cart: Cart, position: Int)
        fun onAddToFav(product:Product,cart: Cart, position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.cart_fragment_product_item, parent, false) as CardView
        val imageView = view.findViewById<ImageView>(R.id.product_image)
        val productName = view.findViewById<TextView>(R.id.product_name)
        val price = view.findViewById<TextView>(R.id.product_price)
        val addToCart = view.findViewById<ImageButton>(R.id.add_to_cart)
        val addToFav = view.findViewById<ImageButton>(R.id.add_to_fav)
        val cartQuantity = view.findViewById<TextView>(R.id.cart_quantity)
        val cartAmount = view.findViewById<TextView>(R.id.cart_amount)
        return ViewHolder(view,imageView,productName,price,addToCart,addToFav,cartQuantity,cartAmount)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val cart = getItem(position)
        // When no product matches cart.productId, binding stops here and the row's views are left
        // as they were.
        val product = repository.repProduct.productGet(cart.productId)
        if (product==null) {
            return
        } else {
            // A non-null result means the product is in favorites, which selects the filled heart
            // icon below.
            val fav = repository.repCart.favoriteGet(product)
            // Without a default image id the view is cleared.
            ImageLoader.loadRemoteImage(holder.imageView, product.imageDefaultId, "G", "S")
            holder.productName.text = product.name
            if (fav!=null) {
                holder.add_to_fav.setImageResource(R.drawable.ic_favorite_full)
            } else {
                holder.add_to_fav.setImageResource(R.drawable.ic_favorite)
            }
            // Quantity is shown without decimals, so 2.6 formats as 3, while price and amount keep
            // two decimals.
            holder.cart_quantity.text = String.format("%.0f шт.",cart.quantity)
            holder.productPrice.text = String.format("%.2f %s",cart.price, "грн.")
            holder.cart_amount.text = String.format("%.2f %s",cart.amount, "грн.")
            // The position captured here is the one at bind time, and it is passed to the callback
            // unchanged.
            holder.add_to_cart.setOnClickListener {
                interaction.onAddToCart(product,cart,position)
            }
            holder.add_to_fav.setOnClickListener {
                interaction.onAddToFav(product,cart,position)
            }
        }
    }

    class ViewHolder(itemView: View, var imageView: ImageView, var productName: TextView,
            var productPrice: TextView, var add_to_cart: ImageButton, var add_to_fav: ImageButton,
             var cart_quantity:TextView, var cart_amount: TextView)
        : RecyclerView.ViewHolder(itemView)


    companion object ProductDiffCallback : DiffUtil.ItemCallback<Cart>() {
        override fun areItemsTheSame(oldItem: Cart, newItem: Cart): Boolean {
            return oldItem.productId.compareTo(newItem.productId) == 0
        }
        override fun areContentsTheSame(oldItem: Cart, newItem: Cart): Boolean {
            // Only quantity is compared, so a change in price or amount alone does not cause the
            // row to rebind.
            return oldItem.quantity.compareTo(newItem.quantity) == 0
        }

    }
}
