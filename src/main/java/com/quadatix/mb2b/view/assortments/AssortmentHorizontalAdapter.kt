/*
 * Shows a horizontal row of product cards, each with an image, name, price, masked stock, cart
 * quantity and favorite icon. The product list comes in through submitList and is diffed by
 * ProductDiffCallback. Cart, favorite, price and stock are read from the repository on every bind
 * rather than taken from the Product itself. Taps go to a CatalogInteraction, and after a cart or
 * favorite change the host must ask for the row to be rebound, because the diff alone does not see
 * such changes.
 */
package com.quadatix.mb2b.view.assortments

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

/**
 * The interaction receiver is fixed at construction and is used by the click listeners of every
 * card.
 */
class AssortmentHorizontalAdapter internal constructor(
        val interaction: CatalogInteraction
) : ListAdapter<Product, AssortmentHorizontalAdapter.ViewHolder>(ProductDiffCallback) {

    /**
     * Holds the child views looked up once in onCreateViewHolder, so binding repeats no
     * findViewById calls.
     */
    class ViewHolder(itemView: View,
                     var imageView: ImageView,
                     var productName: TextView,
                     var productPrice: TextView,
                     var product_stock: TextView,
                     var add_to_cart: ImageButton,
                     var add_to_fav: ImageButton,
                     var cart_quantity: TextView
    ) : RecyclerView.ViewHolder(itemView)

    /**
     * Mask characters for the stock text; its length caps how many digits can be represented.
     */
    val TEMPLATE = "++++++++++++"

    /**
     * Callbacks the host implements; onItemLongClick is not invoked anywhere in this adapter.
     */
    interface CatalogInteraction {
        fun onItemClick(product: Product)
        fun onItemLongClick(product: Product)
        fun onAddToCart(product: Product, cart: Cart?)
        fun onAddToFav(product: Product)
    }

    val repository = Repository.instance

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.assortment_product_item, parent, false) as CardView

        val imageView: ImageView = view.findViewById(R.id.product_image)

        val productName = view.findViewById<TextView>(R.id.product_name)
        val productPrice = view.findViewById<TextView>(R.id.product_price)
        val productStock = view.findViewById<TextView>(R.id.product_stock)
        val addToCart = view.findViewById<ImageButton>(R.id.add_to_cart)
        val addToFav = view.findViewById<ImageButton>(R.id.add_to_fav)
        val cartQuantity = view.findViewById<TextView>(R.id.cart_quantity)

        return ViewHolder(view, imageView, productName, productPrice, productStock, addToCart, addToFav, cartQuantity)
    }

    /**
     * Each visual property is set in both branches of every check because holders are recycled and
     * would otherwise keep the previous product's state.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val product = getItem(position)

        // Both lookups run on every bind; a null cart means the product has no cart entry, and a
        // null fav means it is not a favorite.
        val cart = repository.repCart.cartGet(product)
        val fav = repository.repCart.favoriteGet(product)

        ImageLoader.loadRemoteImage(holder.imageView, product.imageDefaultId, "G", "S")

        // A zero or negative quantity is treated like a missing cart entry; INVISIBLE keeps the
        // badge's space in the layout.
        if (cart != null && cart.quantity > 0.0) {
            holder.cart_quantity.visibility = View.VISIBLE

            // Rounded to a whole number, e.g. a quantity of 2.6 is shown as 3.
            holder.cart_quantity.text = "%.0f".format(cart.quantity)
        } else {
            holder.cart_quantity.visibility = View.INVISIBLE
            holder.cart_quantity.text = ""
        }

        if (fav != null) {
            holder.add_to_fav.setImageResource(R.drawable.ic_favorite_full)
        } else {
            holder.add_to_fav.setImageResource(R.drawable.ic_favorite)
        }

        holder.productName.text = product.name

        holder.imageView.setOnClickListener {
            interaction.onItemClick(product)
        }

        // The cart passed here is the one read at this bind, so the row must be rebound after the
        // cart changes for the next tap to pass the new entry.
        holder.add_to_cart.setOnClickListener {
            interaction.onAddToCart(product, cart)
        }

        holder.add_to_fav.setOnClickListener {
            interaction.onAddToFav(product)
        }

        val price = repository.repProduct.productPriceGet(product)

        // A price of zero or less shows a fixed text instead of a number; e.g. 12.5 is shown as
        // 12.50, using the default locale's decimal separator.
        if (price > 0.0) {
            holder.productPrice.text = "%.2f".format(price)
        } else {
            holder.productPrice.text = ("уточняйте")
        }

        val stock = repository.repProduct.productStockGet(product)

        // The fraction is dropped before digits are counted, e.g. stock 57.0 becomes 57, two
        // digits, so the text ends in two template characters.
        if (stock > 0.0) {
            // The exact amount is masked: as many template characters as the stock has digits
            holder.product_stock.text = "наличие" + TEMPLATE.subSequence(0, stock.toInt().toString().length)

            holder.product_stock.setTextColor(Color.parseColor("#3F51B5"))
            holder.productPrice.setTextColor(Color.BLACK)
        } else {
            holder.product_stock.text = "нет в наличии"
            holder.product_stock.setTextColor(Color.GRAY)
            holder.productPrice.setTextColor(Color.GRAY)
        }

        // Folders get a separate name color and, further down, lose price, stock and both buttons.
        val isFolder = product.isFolder

        //Установим цвет текста исходя из того, является ли товар папкой
        holder.productName.setTextColor(
                if (product.isFolder) App.app.resources.getColor(R.color.colorFoldersText) else App.app.resources.getColor(
                        R.color.colorItems
                )
        )

        // GONE takes the hidden views out of the layout, so folder cards collapse around the name
        // and image.
        val intVisibility = if (isFolder) View.GONE else View.VISIBLE

        holder.productPrice.visibility = intVisibility
        holder.product_stock.visibility = intVisibility
        holder.add_to_cart.visibility = intVisibility
        holder.add_to_fav.visibility = intVisibility
    }

    /**
     * Serves as the diff callback handed to ListAdapter; rows are matched by product id.
     */
    companion object ProductDiffCallback : DiffUtil.ItemCallback<Product>() {
        override fun areItemsTheSame(oldItem: Product, newItem: Product): Boolean {
            return oldItem.id == newItem.id
        }
        /**
         * Only the first price and the first stock entry are compared, so changes in other fields
         * or in cart and favorite state cause no rebind on their own; null or empty lists compare
         * as null.
         */
        override fun areContentsTheSame(oldItem: Product, newItem: Product): Boolean {
            return oldItem.prices?.firstOrNull()?.price == newItem.prices?.firstOrNull()?.price &&
                    oldItem.stocks?.firstOrNull()?.stock == newItem.stocks?.firstOrNull()?.stock
        }
    }
}
