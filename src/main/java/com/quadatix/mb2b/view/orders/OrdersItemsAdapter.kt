/*
 * Binds the lines of one order to cards that show the product image, name, price, quantity and
 * line amount. The product is read from the repository on every bind. Both diff checks return
 * false, so each submitted list is treated as wholly new and all rows are rebound.
 */
package com.quadatix.mb2b.view.orders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.quadatix.mb2b.R
import com.quadatix.mb2b.Repository
import com.quadatix.mb2b.db.entity.OrderItem
import com.quadatix.mb2b.tools.ImageLoader

class OrdersItemsAdapter(val interaction: OrdersItemsAdapter.OrderItemInteraction)
    : ListAdapter<OrderItem, OrdersItemsAdapter.ViewHolder>(OrderItemDiffCallback) {

    interface OrderItemInteraction{fun onEdit(orderItem: OrderItem)}

    /**
     * Because no two items ever count as the same, DiffUtil removes every old row and inserts
     * every new one, without moving or updating any.
     */
    companion object OrderItemDiffCallback : DiffUtil.ItemCallback<OrderItem>() {
        override fun areItemsTheSame(oldItem: OrderItem, newItem: OrderItem): Boolean {
            return false
        }

        override fun areContentsTheSame(oldItem: OrderItem, newItem: OrderItem): Boolean {
            return false
        }
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The layout's root must be a `CardView`, or this cast throws.
        val cardView = LayoutInflater.from(parent.context).inflate(R.layout.order_item_fragment_item,parent,false) as CardView
        return ViewHolder(
            cardView,
            cardView.findViewById(R.id.product_image),
            cardView.findViewById(R.id.product_name),
            cardView.findViewById(R.id.product_price),
            cardView.findViewById(R.id.item_quantity),
            cardView.findViewById(R.id.item_amount)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val orderItem = getItem(position)
        // Product is looked up synchronously on each bind; a missing product leaves the name and
        // the image empty.
        val product =
            Repository.instance.repProduct.productGet(orderItem.productId)
        ImageLoader.loadRemoteImage(holder.product_image, product?.imageDefaultId, "G", "S")
        holder.product_name.text = product?.name
        // Formats use the default locale: a price of 12.5 shows as "ц. 12.50", or with a comma on
        // some devices; a quantity of 2.5 rounds to "3".
        holder.item_price.text = String.format("ц. %.2f",orderItem.price)
        holder.item_quantity.text = String.format("%.0f",orderItem.quantity)
        holder.item_amount.text = String.format("%.2f",orderItem.amount)

    }

    /**
     * Holds the child views looked up once in `onCreateViewHolder`, so binding does not search the
     * card again.
     */
    class ViewHolder(
        itemView: View,
        var product_image: ImageView,
        var product_name: TextView,
        var item_price: TextView,
        var item_quantity: TextView,
        var item_amount: TextView

    ) : RecyclerView.ViewHolder(itemView)
}
