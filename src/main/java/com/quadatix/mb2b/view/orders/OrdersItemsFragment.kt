/*
 * Shows the items of one order in a single-column list. newInstance puts the order head into the
 * arguments, and onCreate reads it back, creates the view model and asks it to load the items.
 * Once the view exists, a new adapter is built and fed by observing the view model's list, so the
 * view model must already exist from onCreate.
 */
package com.quadatix.mb2b.view.orders

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quadatix.mb2b.R
import com.quadatix.mb2b.db.entity.OrderHead
import com.quadatix.mb2b.db.entity.OrderItem
import com.quadatix.mb2b.view.main.OnBackPressed

class OrdersItemsFragment: Fragment(), OnBackPressed {
    companion object {
        /**
         * The order head travels as a Parcelable under the key "orderHead", the same key onCreate
         * reads, so both must change together.
         */
        fun newInstance(orderHead: OrderHead): OrdersItemsFragment {
            val frg = OrdersItemsFragment()
            val args = Bundle()
            args.putParcelable("orderHead", orderHead)
            frg.arguments = args
            return frg
        }
    }

    private lateinit var orderHead: OrderHead

    private lateinit var ordersItemsViewModel : OrdersItemsViewModel
    private lateinit var ordersItemsAdapter : OrdersItemsAdapter

    override fun onBackPressed(): Boolean {
        // Pops the top entry of the activity's back stack; when the fragment is detached, activity
        // is null and nothing is popped.
        activity?.supportFragmentManager?.popBackStack()
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ordersItemsViewModel = ViewModelProviders.of(this).get(OrdersItemsViewModel::class.java)

        arguments?.let {
            // The !! makes a missing "orderHead" argument throw here; when arguments itself is
            // null, orderHead stays uninitialized and no items are requested.
            orderHead = it.getParcelable("orderHead")!!
            ordersItemsViewModel.getItems(orderHead)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.order_item_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setOrderItemRecyclerView()
    }

    private fun setOrderItemRecyclerView() {
        val rv: RecyclerView = requireView().findViewById(R.id.orderItemRecyclerView)
        // A grid with span count 1 lays the items out as a single column.
        rv.layoutManager = GridLayoutManager(activity, 1)
        ordersItemsAdapter = OrdersItemsAdapter(object : OrdersItemsAdapter.OrderItemInteraction {
            override fun onEdit(orderItem: OrderItem) {

            }
        })

        // Observing with the view lifecycle as owner, so each observer goes with its view.
        ordersItemsViewModel.ordersItems.observe(viewLifecycleOwner, Observer {
            ordersItemsAdapter.submitList(it)
        })

        rv.adapter = ordersItemsAdapter
    }

}
