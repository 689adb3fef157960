/*
 * Shows the user's order heads in a single-column list and opens an order's items when one is
 * tapped. The list is fed only through the `ordersHeads` LiveData of `OrdersViewModel`.
 * `getHeads()` fills it when the fragment is created, and a pull-to-refresh fills it again with
 * the answer of `Repository.instance.repOrder.send(phone)`. Every change of that LiveData is
 * pushed to `OrdersAdapter` and turns the refresh spinner off. Tapping an order puts an
 * `OrdersItemsFragment` in place of this fragment and adds that step to the back stack.
 */
package com.quadatix.mb2b.view.orders

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.quadatix.mb2b.R
import com.quadatix.mb2b.Repository
import com.quadatix.mb2b.db.entity.OrderHead
import com.quadatix.mb2b.view.cart.CartViewModel
import com.quadatix.mb2b.view.main.MainViewModel
import com.quadatix.mb2b.view.main.OnBackPressed
import com.quadatix.mb2b.view.orders.heads.OrdersAdapter
import com.quadatix.mb2b.view.orders.heads.OrdersViewModel

class OrdersFragment : Fragment(), OnBackPressed {

    companion object {
        fun newInstance() = OrdersFragment()
    }

    lateinit var ordersViewModel  :OrdersViewModel
    lateinit var cartViewModel: CartViewModel
    lateinit var mainViewModel: MainViewModel
    private lateinit var ordersAdapter : OrdersAdapter

    /**
     * Pops the back stack itself and returns false; what false means is up to the code that calls
     * `OnBackPressed`.
     */
    override fun onBackPressed(): Boolean {
        activity
            ?.supportFragmentManager
            ?.popBackStack()
        return false
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This view model belongs to the fragment, while the cart and main view models below are
        // shared with the activity; `activity!!` throws if the fragment is not attached.
        ordersViewModel  = ViewModelProviders.of(this).get(OrdersViewModel::class.java)
        cartViewModel = ViewModelProviders.of(activity!!).get(CartViewModel::class.java)
        mainViewModel = ViewModelProviders.of(activity!!).get(MainViewModel::class.java)
        // Loading happens once per fragment instance here, not on every view re-creation, such as
        // coming back from the items screen.
        ordersViewModel.getHeads()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.order_fragment,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (activity as AppCompatActivity).supportActionBar!!.setTitle(R.string.orders_list)
        setOrdersRecyclerView()
        requireView().findViewById<SwipeRefreshLayout>(R.id.orderSwype).setColorSchemeColors(Color.RED,Color.GREEN,Color.BLUE,Color.CYAN)
        requireView().findViewById<SwipeRefreshLayout>(R.id.orderSwype).setOnRefreshListener {
            refreshOrders()
        }
    }

    private fun refreshOrders() {
        // The spinner is turned off again by the `ordersHeads` observer on success and by
        // `onError` on failure.
        requireView().findViewById<SwipeRefreshLayout>(R.id.orderSwype).isRefreshing = true
        // With no phone value nothing is sent and the spinner goes off again.
        mainViewModel.phone.value?.let { phone ->
            Repository.instance.repOrder.send(phone)?.subscribe(
                { x -> ordersViewModel.ordersHeads.value = x },
                { x -> onError(x) }
            )
        } ?: run { requireView().findViewById<SwipeRefreshLayout>(R.id.orderSwype).isRefreshing = false }
    }

    private fun onError(t: Throwable) {
        // The answer may come after the user has left this screen and its view is gone
        view?.findViewById<SwipeRefreshLayout>(R.id.orderSwype)?.isRefreshing = false
    }

    private fun setOrdersRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.ordersRecycledView).apply {
            // With a span count of 1, the grid lays the orders out as one column.
            layoutManager = GridLayoutManager(activity,1)
            ordersAdapter = OrdersAdapter(
                object : OrdersAdapter.OrderInteraction {
                    override fun onEdit(orderHead: OrderHead) {
                        showOrderItems(orderHead)
                    }
                }
            )
            // Shows whatever heads are already loaded at once; a null value gives an empty list.
            ordersAdapter.submitList(ordersViewModel.ordersHeads.value)
            // Tied to `viewLifecycleOwner`, so the callback only runs while the view exists, which
            // keeps the `requireView()` below from throwing.
            ordersViewModel.ordersHeads
                .observe(
                    viewLifecycleOwner,
                    Observer {
                        ordersAdapter.submitList(it)
                        requireView().findViewById<SwipeRefreshLayout>(R.id.orderSwype).isRefreshing = false
                    }
                )
            adapter = ordersAdapter
        }
    }

    /**
     * The back-stack entry lets Back, or `onBackPressed` above, return to this list.
     */
    private fun showOrderItems(orderHead: OrderHead) {
        activity
            ?.supportFragmentManager
            ?.beginTransaction()
            ?.addToBackStack("orderItems")
            ?.replace(R.id.main, OrdersItemsFragment.newInstance(orderHead))
            ?.commit()
    }

}
