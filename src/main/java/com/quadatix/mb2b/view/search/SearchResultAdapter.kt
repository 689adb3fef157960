/*
 * Shows product search results as cards in a RecyclerView list, diffing each new list through
 * ProductDiffCallback so only changed rows rebind. onCreateViewHolder inflates a card and caches
 * its child views in a ViewHolder. onBindViewHolder then asks Repository for the product's cart
 * entry, favorite mark, price and stock on every bind. It passes image, cart and favorite taps to
 * the SearchInteraction supplied by the caller.
 */
package com.quadatix.mb2b.view.search

import android.graphics.Color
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
import com.quadatix.mb2b.app.App
import com.quadatix.mb2b.db.entity.Cart
import com.quadatix.mb2b.db.entity.Product
import com.quadatix.mb2b.tools.ImageLoader

class SearchResultAdapter(val interaction: SearchInteraction) :
    ListAdapter<Product, SearchResultAdapter.ViewHolder>(ProductDiffCallback) {

    // шаблон вывода остатков
    val TEMPLATE = "++++++++++++"

    /**
     * Shared repository instance; onBindViewHolder queries it for every row on the thread that
     * binds.
     */
    val repository = Repository.instance

    /**
     * The view is inflated with attachToRoot false because RecyclerView attaches rows itself, and
     * the cast assumes the layout's root is a CardView.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.search_fragment_product_item, parent, false)
                    as CardView
        return ViewHolder(view,
            view.findViewById<ImageView>(R.id.product_image),
            view.findViewById<TextView>(R.id.product_name),
            view.findViewById<TextView>(R.id.product_price),
            view.findViewById<TextView>(R.id.product_stock),
            view.findViewById<ImageButton>(R.id.add_to_cart),
            view.findViewById<ImageButton>(R.id.add_to_fav),
            view.findViewById<TextView>(R.id.cart_quantity)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val product = getItem(position)
        val cart = repository.repCart.cartGet(product)
        val isFavorite = repository.repCart.favoriteGet(product)
        ImageLoader.loadRemoteImage(holder.imageView, product.imageDefaultId, "G", "S")
        // Both branches set visibility and text because recycled holders keep values from earlier
        // rows. Quantity is shown with no decimals, so 2.6 shows as 3.
        if (cart != null && cart.quantity > 0) {
            holder.cart_quantity.visibility = View.VISIBLE
            holder.cart_quantity.text = "%.0f".format(cart.quantity)
        }
        else {
            // INVISIBLE keeps the badge's space, so the card's layout does not shift when the
            // quantity appears.
            holder.cart_quantity.visibility = View.INVISIBLE
            holder.cart_quantity.text = ""
        }
        // A non-null result from favoriteGet marks the product as a favorite.
        if (isFavorite!=null) {
            holder.add_to_fav.setImageResource(R.drawable.ic_favorite_full)
        }
        else {
            holder.add_to_fav.setImageResource(R.drawable.ic_favorite)
        }
        holder.productName.text = product.name
        holder.imageView.setOnClickListener {
            interaction.onItemClick(product)
        }
        // The listener captures the cart entry read at bind time, which may be null when the
        // product is not in the cart.
        holder.add_to_cart.setOnClickListener {
            interaction.onAddToCart(product, cart)
        }
        holder.add_to_fav.setOnClickListener {
            interaction.onAddToFav(product)
        }
        val price = repository.repProduct.productPriceGet(product)
        // A zero or negative price shows a text placeholder instead of a number.
        if (price > 0.0) {
            holder.productPrice.text = "%.2f".format(price)
        }
        else {
            holder.productPrice.text = "уточняйте"
        }
        val stock = repository.repProduct.productStockGet(product)
        if (stock > 0.0) {
            // The number of marks equals the digit count of the stock's integer part, so stock
            // 57.0 gives "57" and two marks. Stock 0.5 gives "0" and one mark.
            holder.product_stock.text = "наличие" + TEMPLATE.subSequence(0, stock.toInt().toString().length)
            holder.product_stock.setTextColor(Color.parseColor("#3F51B5"))
            holder.productPrice.setTextColor(Color.BLACK)
        } else {
            holder.product_stock.text = "нет в наличии"
            holder.product_stock.setTextColor(Color.GRAY)
            holder.productPrice.setTextColor(Color.GRAY)
        }
        holder.productName.setTextColor(if (product.isFolder) App.app.resources.getColor(R.color.colorFoldersText)
        else App.app.resources.getColor(R.color.colorItems) )
        // Folders hide price, stock and both buttons. GONE, unlike INVISIBLE, frees their space.
        val visibleOrGone = if (product.isFolder) View.GONE else View.VISIBLE
        holder.productPrice.visibility = visibleOrGone
        holder.product_stock.visibility = visibleOrGone
        holder.add_to_cart.visibility = visibleOrGone
        holder.add_to_fav.visibility = visibleOrGone
    }
    /**
     * Holds the child views found once in onCreateViewHolder, so binding avoids repeated lookups.
     */
    class ViewHolder(
        itemView: View,
        var imageView: ImageView,
        var productName: TextView,
        var productPrice: TextView,
        var product_stock : TextView,
        var add_to_cart: ImageButton,
        var add_to_fav: ImageButton,
        var cart_quantity: TextView
    ) : RecyclerView.ViewHolder(itemView)

    interface SearchInteraction {
        fun onItemClick(product: Product)
        fun onItemLongClick(product: Product)
        fun onAddToCart(product: Product, cart: Cart?)
        fun onAddToFav(product: Product)
    }

    /**
     * The companion object is the diff callback passed to ListAdapter. Rows are matched by product
     * id, then checked for content changes.
     */
    companion object ProductDiffCallback : DiffUtil.ItemCallback<Product>() {
        override fun areItemsTheSame(oldItem: Product, newItem: Product): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: Product, newItem: Product): Boolean {
            // The product's own fields and its first price and first stock are compared, so a
            // change in name, image or folder flag rebinds the row; later entries do not.
            return oldItem == newItem && oldItem.prices?.firstOrNull()?.price == newItem.prices?.firstOrNull()?.price
                    && oldItem.stocks?.firstOrNull()?.stock == newItem.stocks?.firstOrNull()?.stock
        }
    }
}
