// Stand-in for the Pluto slider library (com.opensooq.pluto), written for this project from its
// callers; it is not the library's code.
package com.opensooq.pluto.base

import android.view.ViewGroup
import com.opensooq.pluto.listeners.OnItemClickListener

/** Supplies the slides of a PlutoView: the items and a view holder to show one of them. */
abstract class PlutoAdapter<T, VH : PlutoViewHolder<T>>(
    private var items: MutableList<T>,
    private val onItemClickListener: OnItemClickListener<T>? = null
) {
    /** Set by the PlutoView showing this adapter; called on [notifyDataSetChanged]. */
    internal var onDataChanged: (() -> Unit)? = null

    abstract fun getViewHolder(parent: ViewGroup, viewType: Int): VH

    fun setItems(items: MutableList<T>) {
        this.items = items
    }

    fun notifyDataSetChanged() {
        onDataChanged?.invoke()
    }

    internal val count: Int get() = items.size

    internal fun createHolder(parent: ViewGroup): PlutoViewHolder<*> = getViewHolder(parent, 0)

    /** Fills [holder] (made by [createHolder]) with the item at [position]. */
    @Suppress("UNCHECKED_CAST")
    internal fun bind(holder: PlutoViewHolder<*>, position: Int) {
        val item = items[position]
        (holder as PlutoViewHolder<T>).set(item, position)
        val listener = onItemClickListener ?: return
        holder.itemView.setOnClickListener { listener.onItemClicked(item, position) }
    }
}
