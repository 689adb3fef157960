// Stand-in for the Pluto slider library (com.opensooq.pluto), written for this project from its
// callers; it is not the library's code.
package com.opensooq.pluto.listeners

/** Told when the user taps the slide showing [item] at [position]. */
interface OnItemClickListener<T> {
    fun onItemClicked(item: T?, position: Int)
}
