// Stand-in for the Pluto slider library (com.opensooq.pluto), written for this project from its
// callers; it is not the library's code.
package com.opensooq.pluto.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes

/** Holds one inflated slide layout; [set] fills it with an item. */
abstract class PlutoViewHolder<T>(parent: ViewGroup, @LayoutRes itemLayoutId: Int) {

    internal val itemView: View =
        LayoutInflater.from(parent.context).inflate(itemLayoutId, parent, false)

    protected fun <V : View> getView(@IdRes id: Int): V =
        requireNotNull(itemView.findViewById<V>(id)) { "No view with id $id in the slide layout" }

    abstract fun set(item: T, pos: Int)
}
