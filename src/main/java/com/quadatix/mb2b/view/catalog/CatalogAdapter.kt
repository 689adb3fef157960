/*
 * Shows catalog products as cards in a RecyclerView list, which ListAdapter updates by diffing
 * with ProductDiffCallback. onCreateViewHolder inflates a card and stores its child views in a
 * ViewHolder. onBindViewHolder then reads the cart, favorite, price and stock for each product
 * from the shared Repository and fills in that card. Taps on the image, cart button and favorite
 * button go to the CatalogInteraction supplied by the host, so the adapter changes no data itself.
 * Folders get their own name color, and their price, stock and action buttons are hidden.
 */
package com.quadatix.mb2b.view.catalog

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.NonNull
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

class CatalogAdapter(val interaction: CatalogInteraction) :
        ListAdapter<Product, CatalogAdapter.ViewHolder>(ProductDiffCallback) {


    val TEMPLATE = "++++++++++++"
    val repository = Repository.instance

    @NonNull
    override fun onCreateViewHolder(@NonNull parent: ViewGroup, viewType: Int): ViewHolder {

        // The card layout must have a CardView as its root, or this cast throws. Passing false for
        // attachToRoot leaves attaching the card to the RecyclerView.
        val cardView = LayoutInflater.from(parent.context)
            .inflate(R.layout.catalog_fragment_product_item, parent, false) as CardView

        val productImage : ImageView= cardView.findViewById(R.id.product_image)
        val productName : TextView = cardView.findViewById(R.id.product_name)
        val productPrice : TextView = cardView.findViewById(R.id.product_price)
        val productStock : TextView = cardView.findViewById(R.id.product_stock)
        val addToCart : ImageButton = cardView.findViewById(R.id.add_to_cart)
        val addToFav : ImageButton = cardView.findViewById(R.id.add_to_fav)
        val cartQuantity : TextView = cardView.findViewById(R.id.cart_quantity)

        return ViewHolder(
                cardView, productImage, productName, productPrice, productStock, addToCart, addToFav, cartQuantity)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(@NonNull holder: ViewHolder, position: Int) {

        val product = getItem(position)


        // Both lookups may return null. A null result means the product has no cart line or is not
        // a favorite.
        val cart = repository.repCart.cartGet(product)
        val favorite = repository.repCart.favoriteGet(product)

        ImageLoader.loadRemoteImage(
                holder.imageView, product.imageDefaultId, "G", "S")

        // A null cart and a zero quantity both hide the badge. INVISIBLE keeps the badge's space
        // in the layout, so rows stay aligned.
        if (cart != null) {
            if (cart.quantity > 0) {
                holder.cart_quantity.visibility = View.VISIBLE
                // Quantity is a floating value shown without decimals, so 2.0 prints as "2".
                holder.cart_quantity.text = String.format("%.0f", cart.quantity)
            } else {
                holder.cart_quantity.visibility = View.INVISIBLE
                holder.cart_quantity.text = ""
            }
        } else {
            holder.cart_quantity.visibility = View.INVISIBLE
            holder.cart_quantity.text = ""
        }


        if (favorite != null) {
            holder.add_to_fav.setImageResource(R.drawable.ic_favorite_full)
        } else {
            holder.add_to_fav.setImageResource(R.drawable.ic_favorite)
        }


        holder.productName.text = product.name
        holder.imageView.setOnClickListener {
            interaction.onItemClick(product)
        }

        holder.add_to_cart.setOnClickListener {
            // The Cart found at bind time is handed over and may be null. The row only shows a
            // change after the list is rebound.
            interaction.onAddToCart(product, cart)
        }
        holder.add_to_fav.setOnClickListener {
            interaction.onAddToFav(product)
        }

        val price = repository.repProduct.productPriceGet(product)
        // A price of zero or less shows placeholder text instead of a number. A price of 12.5
        // prints as "12.50", with the decimal separator taken from the default locale.
        if (price > 0.0) {
            holder.productPrice.text = String.format("%.2f", price)
        } else {
            holder.productPrice.text = "уточняйте"
        }

        val stock = repository.repProduct.productStockGet(product)
        // For example, a stock of 150.0 truncates to 150, which has three digits. The row then
        // reads "наличие+++".
        if (stock > 0.0) {
            // One template character per digit of the stock amount
            holder.product_stock.text = "наличие" + TEMPLATE.subSequence(0, stock.toInt().toString().length)
            // Out-of-stock rows turn both stock and price gray. In-stock rows set the colors again
            // because recycled holders keep the colors from their last bind.
            holder.product_stock.setTextColor(Color.parseColor("#3F51B5"))
            holder.productPrice.setTextColor(Color.BLACK)
        } else {
            holder.product_stock.text = "нет в наличии"
            holder.product_stock.setTextColor(Color.GRAY)
            holder.productPrice.setTextColor(Color.GRAY)
        }

        holder.productName.setTextColor(
                if (product.isFolder) {
                    App.app.resources.getColor(R.color.colorFoldersText)
                } else {
                    App.app.resources.getColor(R.color.colorItems)
                }
        )

        // GONE removes the views from the layout, so folder cards shrink to just the image and
        // name.
        val priceHideVisibility = if (product.isFolder) View.GONE else View.VISIBLE

        holder.productPrice.visibility = priceHideVisibility
        holder.product_stock.visibility = priceHideVisibility
        holder.add_to_cart.visibility = priceHideVisibility
        holder.add_to_fav.visibility = priceHideVisibility

    }


    /**
     * Child views are looked up once in onCreateViewHolder and kept here, so each bind avoids
     * findViewById.
     */
    class ViewHolder internal constructor(
            itemView: View,
            var imageView: ImageView,
            var productName: TextView,
            var productPrice: TextView,
            var product_stock: TextView,
            var add_to_cart: ImageButton,
            var add_to_fav: ImageButton,
            var cart_quantity: TextView

    ) : RecyclerView.ViewHolder(itemView)


    /**
     * Items count as the same row when their ids match, which lets DiffUtil animate moves and
     * updates instead of rebuilding rows.
     */
    companion object ProductDiffCallback : DiffUtil.ItemCallback<Product>() {
        override fun areItemsTheSame(oldItem: Product, newItem: Product): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: Product, newItem: Product): Boolean {
            // Only the first price and first stock are compared, so a name change alone does not
            // rebind a row.
            return oldItem.prices?.firstOrNull()?.price == newItem.prices?.firstOrNull()?.price &&
                    oldItem.stocks?.firstOrNull()?.stock == newItem.stocks?.firstOrNull()?.stock
        }
    }

    /**
     * Implemented by the host screen, which performs the actual navigation and cart and favorite
     * changes.
     */
    interface CatalogInteraction {
        fun onItemClick(item:Product)
        fun onItemLongClick(item:Product)
        fun onAddToCart(item:Product, cart: Cart?)
        fun onAddToFav(item: Product)
    }


}
