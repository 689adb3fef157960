/*
 * Lets the user pick a customer from the shared customer list, shows that outlet's details, and
 * sends the current cart as an order. The activity-scoped MainViewModel and CartViewModel supply
 * the customers, the phone, the cart items and the cart amount, and the repository stores, clears
 * and sends. Selecting an item in the spinner runs setViewData, which fills the outlet views and
 * loads the manager and delivery data asynchronously. The send button appears only once the
 * delivery data arrives. createOrder then stores the order, clears the cart and, after sending
 * finishes, replaces the whole back stack with the orders list.
 */
package com.quadatix.mb2b.view.orders

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProviders

import com.quadatix.mb2b.R
import com.quadatix.mb2b.Repository
import com.quadatix.mb2b.db.entity.Customer
import com.quadatix.mb2b.db.entity.OrderHead
import com.quadatix.mb2b.db.entity.OrderItem
import com.quadatix.mb2b.view.cart.CartViewModel
import com.quadatix.mb2b.view.main.MainViewModel
import com.quadatix.mb2b.view.main.OnBackPressed
import com.google.android.material.textfield.TextInputEditText

import io.reactivex.Observable

class OrderRegistration : Fragment(), OnBackPressed {

    /**
     * Pops this screen itself and returns false.
     */
    override fun onBackPressed(): Boolean {
        activity?.supportFragmentManager?.popBackStack()
        return false
    }

    lateinit var mainViewModel: MainViewModel
    lateinit var cartViewModel: CartViewModel

    /**
     * Both view models are scoped to the activity, so they share their state with other fragments
     * of the same activity. They must exist before onViewCreated reads them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mainViewModel = ViewModelProviders.of(activity!!).get(MainViewModel::class.java)
        cartViewModel =
            ViewModelProviders.of(activity!!).get(CartViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setHasOptionsMenu(true)
        return inflater.inflate(R.layout.order_registration_fragment, container, false)
    }

    /**
     * Screen state lives on the fragment instance, so it survives the view being rebuilt while the
     * instance lives.
     */
    var mSelectedCustomer : Customer? = null
    var mOrderAmount = 0.0
    var mOrderComment = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<Spinner>(R.id.spinnerCustomers).adapter =
        ArrayAdapter(context, android.R.layout.simple_spinner_item,mainViewModel.customers.value.orEmpty())
        // Restores the earlier choice by its position in the list; with no customer list loaded,
        // position 0 is used.
        requireView().findViewById<Spinner>(R.id.spinnerCustomers).setSelection(mainViewModel.customers.value?.indexOf(mSelectedCustomer) ?: 0)
        requireView().findViewById<Spinner>(R.id.spinnerCustomers)
            .onItemSelectedListener = object : AdapterView.OnItemSelectedListener {

            override fun onItemSelected(
                parent: AdapterView<*>?,
                selectedItemView: View?,
                position: Int,
                id: Long
            ) {
                // The position indexes the same list that was given to the adapter, and each
                // selection reloads every outlet detail.
                mSelectedCustomer = mainViewModel.customers.value?.get(position)
                setViewData()
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {
                mSelectedCustomer = null
            }
        }
        requireView().findViewById<ImageButton>(R.id.to_cart).setOnClickListener { onBackPressed() }
        // The button stays hidden until the delivery-data callback in setViewData shows it, so no
        // order can be sent before a customer's data has loaded.
        requireView().findViewById<Button>(R.id.order_send).visibility = View.INVISIBLE
        requireView().findViewById<Button>(R.id.order_send).setOnClickListener { createOrder() }
        requireView().findViewById<ProgressBar>(R.id.order_send_progressBar).visibility = View.INVISIBLE
    }

    private fun createOrder(){
        mSelectedCustomer?.let { customer ->
            // One tap sends one order: the button stays off until the orders screen replaces this one
            requireView().findViewById<Button>(R.id.order_send).isEnabled = false
            mOrderComment = requireView().findViewById<TextInputEditText>(R.id.order_comment).text.toString()
            // The head takes the amount captured by setViewData and the comment as typed at send
            // time.
            val orderHead = Repository.instance.repOrder.orderHeadNew(null,customer,mOrderAmount,mOrderComment,1,0.0)
            val orderItems = ArrayList<OrderItem>()
            // Each item takes the current list size as its index, so three cart lines are numbered
            // 0, 1 and 2 in cart order.
            cartViewModel.cartItems.value?.forEach { cart -> orderItems.add(Repository.instance.repOrder.orderItemNew(orderHead,cart,orderItems.size)) }
            // The order is stored and the cart is cleared even when no phone is known and nothing
            // is sent.
            Repository.instance.repOrder.orderInsert(orderHead,orderItems,null)
            Repository.instance.repCart.cartClear()
            // The orders screen is opened whether sending succeeds or fails
            mainViewModel.phone.value?.let { phone ->
                requireView().findViewById<ProgressBar>(R.id.order_send_progressBar).visibility = View.VISIBLE
                // With a null phone, nothing is sent, the progress bar stays hidden, and the
                // screen stays with the button disabled.
                val send: Observable<List<OrderHead>>? = Repository.instance.repOrder.send(phone)
                send?.subscribe({startOrdersFragment()},{startOrdersFragment()})
            }
        }
    }
    private fun startOrdersFragment(){
        activity?.let {activity ->
            activity.supportFragmentManager.popBackStackImmediate(null,FragmentManager.POP_BACK_STACK_INCLUSIVE )
            activity.supportFragmentManager.beginTransaction()
                .replace(R.id.main, OrdersFragment.newInstance())
                .commit()
        }
    }
    fun setViewData(){
        // The cart total is captured here and reused by createOrder and the debt total; a null
        // amount counts as 0.0.
        mOrderAmount = cartViewModel.cartAmount.value ?: 0.0
        mSelectedCustomer?.let {
            requireView().findViewById<TextView>(R.id.outlet_adress).text = it.outlet_adress
            requireView().findViewById<TextView>(R.id.outlet_phone).text = it.outlet_phone
            requireView().findViewById<TextView>(R.id.outlet_schedule).text =
                    String.format("c %s по %s \nперерыв с %s по %s"
                    ,it.time_open_from, it.time_open_to,it.time_break_from,it.time_break_to)
            it.manager_id?.let{
                // The manager's progress bar is hidden only on success, and it stays visible when
                // the customer has no manager_id.
                Repository.instance.repEmployee.employeeGetEmployeeAsync(it)
                    .subscribe(
                        { employee -> requireView().findViewById<TextView>(R.id.employee_textview).text =
                        String.format("%s \nтел. %s",employee?.name,employee?.phone)
                        requireView().findViewById<ProgressBar>(R.id.employee_progress_bar).visibility = View.INVISIBLE},
                        {error -> Log.e("mb2b",error.message)}
                    )
            }
            Repository.instance.repCustomer.getCustomerDeliveryDataAsync(it.id)
                .subscribe(
                    { orderDeliveryData ->
                        requireView().findViewById<TextView>(R.id.delivery_date_textview).text =
                                String.format("%td.%tm.%ty",orderDeliveryData?.deliveryDate,orderDeliveryData?.deliveryDate,orderDeliveryData?.deliveryDate)
                        orderDeliveryData?.let {
                            val outletDebet : Double = it.debet
                            requireView().findViewById<TextView>(R.id.delivery_debet_textview).text =
                                    String.format ("Задолженность: %.2f\nИтого:%.2f",outletDebet,outletDebet+mOrderAmount )
                        }
                        requireView().findViewById<ProgressBar>(R.id.delivery_date_progressbar).visibility= View.INVISIBLE
                        requireView().findViewById<ProgressBar>(R.id.delivery_debet_progress_bar).visibility= View.INVISIBLE
                        // The send button is revealed even when the delivery data is null, since
                        // this line sits outside the let.
                        requireView().findViewById<Button>(R.id.order_send).visibility = View.VISIBLE
                    },
                    {error -> Log.e("mb2b",error.message) }
                )
        }
        requireView().findViewById<TextInputEditText>(R.id.order_comment).setText(requireView().findViewById<TextInputEditText>(R.id.order_comment).text)
        // Counts cart lines, not units; if the cart items are null, %d prints "null".
        requireView().findViewById<TextView>(R.id.order_description).text = String.format("%d товаров на сумму %.2f",cartViewModel.cartItems.value?.size,mOrderAmount)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The menu is cleared first so the home menu replaces any items already in it instead of
        // adding to them.
        menu.clear()
        inflater.inflate(R.menu.home_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }
}
