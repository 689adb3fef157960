/*
 * Shows a row of breadcrumb buttons, one per product, in a RecyclerView list. Tapping a button
 * passes its product to the host's CrumbsInteraction, which decides what to reopen. Items are
 * diffed by id for identity and by Product's equals for content.
 */
package com.quadatix.mb2b.view.catalog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.annotation.NonNull
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.quadatix.mb2b.R
import com.quadatix.mb2b.db.entity.Product

class CrumbsAdapter(val interaction: CrumbsInteraction) :
        ListAdapter<Product, CrumbsAdapter.ViewHolder>(ProductDiffCallback) {


    @NonNull
    override fun onCreateViewHolder(@NonNull parent: ViewGroup, viewType: Int): ViewHolder {

        val llVH = LayoutInflater.from(parent.context)
                .inflate(R.layout.catalog_breadcrumbs_item, parent, false)

        val crumbDescription : Button = llVH.findViewById(R.id.crumbs_description)

        return ViewHolder(
                llVH, crumbDescription
        )
    }

    override fun onBindViewHolder(@NonNull holder: ViewHolder, position: Int) {

        val product = getItem(position)

        // Surrounding whitespace is trimmed. A null name gives the button empty text.
        holder.crumbDescription.text = product.name?.trim()
        holder.crumbDescription.setOnClickListener {
            interaction.onItemClick(product)
        }

    }


    /**
     * Keeps the button found in onCreateViewHolder so each bind can reuse it.
     */
    class ViewHolder internal constructor(
            itemView: View,
            var crumbDescription: Button

    ) : RecyclerView.ViewHolder(itemView)


    companion object ProductDiffCallback : DiffUtil.ItemCallback<Product>() {
        override fun areItemsTheSame(oldItem: Product, newItem: Product): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: Product, newItem: Product): Boolean {
            // Relies on Product's equals, so the result depends on how Product defines equality.
            return oldItem == newItem
        }
    }

    /**
     * Implemented by the host to react when a breadcrumb is tapped.
     */
    interface CrumbsInteraction {
        fun onItemClick(item:Product)
        fun onItemLongClick(item:Product)
    }


}
