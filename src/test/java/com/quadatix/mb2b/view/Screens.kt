/** Helpers that drive the app's screens for the tests of the catalog, quantity dialog, favorites and search. */
package com.quadatix.mb2b.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem
import com.quadatix.mb2b.Phone
import com.quadatix.mb2b.R
import com.quadatix.mb2b.db.entity.Favorite
import com.quadatix.mb2b.db.entity.Product
import com.quadatix.mb2b.view.main.MainActivity
import org.robolectric.Shadows.shadowOf

private fun MainActivity.drawer() = Phone.drawer(this)

/** Starts the app for the known phone and picks a drawer item. */
fun open(navId: Int): MainActivity = Phone.start(Phone.KNOWN).get().also { it.go(navId) }

fun MainActivity.go(navId: Int) {
    // fireOnClick=true runs the drawer's item handling. The transaction it queues is then run at
    // once.
    drawer().setSelection(navId.toLong(), true)
    supportFragmentManager.executePendingTransactions()
}

fun MainActivity.badge(navId: Int) = (drawer().getDrawerItem(navId.toLong()) as PrimaryDrawerItem).badge.text.toString()

/** The screen in the activity's main container, once pending transactions have run. */
fun MainActivity.shown(): Fragment? = supportFragmentManager.run { executePendingTransactions(); findFragmentById(R.id.main) }

fun MainActivity.list(id: Int = R.id.products_recycler) = findViewById<RecyclerView>(id)

/** Lays the list out tall enough for every row. */
fun RecyclerView.rows(): List<View> {
    // 40000 px tall, so every row gets a view holder. The !! fails if a row still would not fit.
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 40000)
    return (0 until adapter!!.itemCount).map { findViewHolderForAdapterPosition(it)!!.itemView }
}

/**
 * The favorites list holds Favorite items and the other lists hold Product items. Any other item
 * type fails the cast.
 */
fun RecyclerView.ids() = (adapter as ListAdapter<*, *>).currentList.map { (it as? Favorite)?.productId ?: (it as Product).id }

/**
 * indexOf gives -1 for an id that is not shown, and rows()[-1] throws.
 */
fun RecyclerView.row(id: String) = rows()[ids().indexOf(id)]

/** Pulls the list down: runs the swipe layout's refresh listener. */
fun refresh(swipe: SwipeRefreshLayout) =
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()

fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

fun View.press(vararg ids: Int) = ids.forEach { findViewById<View>(it).performClick() }

fun View.icon(id: Int) = shadowOf(findViewById<ImageView>(id).drawable).createdFromResId

/** Taps the row's cart button and returns the quantity dialog's view. */
fun MainActivity.quantityDialog(row: View): View {
    row.press(R.id.add_to_cart)
    // The dialog is added by a pending transaction, which must run before findFragmentByTag can
    // see it.
    supportFragmentManager.executePendingTransactions()
    return supportFragmentManager.findFragmentByTag("DialogProductCartQuantityPrompt")!!.requireView()
}
