/*
 * Binds order heads into cards showing state, order total, invoice and payment. ListAdapter
 * matches old and new heads by id, onCreateViewHolder looks up the seven text views once per card,
 * and onBindViewHolder fills every one of them on each branch so recycled cards carry nothing
 * over. Taps go to the OrderInteraction with the card's order.
 */
package com.quadatix.mb2b.view.orders.heads

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.quadatix.mb2b.R
import com.quadatix.mb2b.app.App
import com.quadatix.mb2b.db.entity.OrderHead

class OrdersAdapter(val interaction: OrderInteraction): ListAdapter<OrderHead, OrdersAdapter.ViewHolder>(
    OrderDiffCallback
) {

    companion object OrderDiffCallback : DiffUtil.ItemCallback<OrderHead>() {
        /**
         * Heads whose ids compare equal count as the same row, so DiffUtil updates that row in
         * place instead of removing and inserting it.
         */
        override fun areItemsTheSame(oldItem: OrderHead, newItem: OrderHead) = oldItem.id.compareTo(newItem.id) == 0

        // Contents are never treated as equal, so items are always rebound
        override fun areContentsTheSame(oldItem: OrderHead, newItem: OrderHead) = false
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The cast requires order_fragment_item to have a CardView root; any other root throws
        // ClassCastException here.
        val layout = inflater.inflate(R.layout.order_fragment_item, parent, false) as CardView
        return ViewHolder(layout,
            layout.findViewById(R.id.orderState),
            layout.findViewById(R.id.orderDescr),
            layout.findViewById(R.id.orderAmount),
            layout.findViewById(R.id.invoiceDescr),
            layout.findViewById(R.id.invoiceAmount),
            layout.findViewById(R.id.paymentDescr),
            layout.findViewById(R.id.paymentAmount)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        with(holder) {
            // The listener is replaced on every bind and captures this bind's item, so a recycled
            // card reports its current order.
            itemView.setOnClickListener { interaction.onEdit(item) }

            //----------Состояние заказа---------
            orderState.text = String.format( "%s", getOrderStateDescr(item.invoiceStateId ?: item.stateId) )
            orderState.setTextColor(getOrderStateColor(item.invoiceStateId ?: item.stateId))

            //----------Заказ---------
            orderDescr.text = String.format("Заказ от %td.%tm.%ty", item.dateCreate, item.dateCreate, item.dateCreate)
            // Two decimals in the device's default locale, so 12.5 shows as 12.50 or 12,50.
            orderAmount.text = String.format("%.2f", item.amount)

            //----------Накладная---------
            if (item.invoiceDate == null) {
                invoiceDescr.text = "Накладная не создана"
                invoiceAmount.text = ""
                paymentDescr.text = "Не оплачено"
                paymentAmount.text = ""
            }
            else {
                invoiceDescr.text = String.format("Накладная №%s от %td.%tm.%ty", item.number, item.invoiceDate, item.invoiceDate, item.invoiceDate )
                invoiceAmount.text = String.format("%.2f", item.invoiceAmount)

                // A null invoiceDebet clears the payment views, so a recycled holder keeps no
                // payment text from the previous order it showed.
                if (item.invoiceDebet != null) {
                    // Only a nonzero debet is shown as due; for example 150 shows 150.00 under "К
                    // оплате", while 0 blanks both payment views.
                    if (item.invoiceDebet!!.compareTo(0) != 0) {
                        paymentDescr.text = "К оплате"
                        paymentAmount.text = String.format("%.2f", item.invoiceDebet)
                    }
                    else {
                        paymentDescr.text = ""
                        paymentAmount.text = ""
                    }
                }
                else {
                    paymentDescr.text = ""
                    paymentAmount.text = ""
                }
            }
        }
    }

    /**
     * Any id outside the eight listed states gets the Unknown colour; the branches mirror
     * getOrderStateDescr, so a new state needs an entry in both.
     */
    private fun getOrderStateColor(stateId: Int): Int {
        return when {
            stateId == OrderHead.OrderState.Canceled.state -> App.app.resources.getColor(R.color.Canceled)
            stateId == OrderHead.OrderState.New.state -> App.app.resources.getColor(R.color.New)
            stateId == OrderHead.OrderState.Sended.state -> App.app.resources.getColor(R.color.Sended)
            stateId == OrderHead.OrderState.Processing.state -> App.app.resources.getColor(R.color.Processing)
            stateId == OrderHead.OrderState.Assembly.state -> App.app.resources.getColor(R.color.Assembly)
            stateId == OrderHead.OrderState.Shipping.state -> App.app.resources.getColor(R.color.Shipping)
            stateId == OrderHead.OrderState.Done.state -> App.app.resources.getColor(R.color.Done)
            stateId == OrderHead.OrderState.Closed.state -> App.app.resources.getColor(R.color.Closed)
            else -> App.app.resources.getColor(R.color.Unknown)
        }
    }

    /**
     * Same state mapping as getOrderStateColor but to the label string, also falling back to
     * Unknown.
     */
    private fun getOrderStateDescr(stateId: Int): String {
        return when {
            stateId == OrderHead.OrderState.Canceled.state -> App.app.getString(R.string.Canceled)
            stateId == OrderHead.OrderState.New.state -> App.app.getString(R.string.New)
            stateId == OrderHead.OrderState.Sended.state -> App.app.getString(R.string.Sended)
            stateId == OrderHead.OrderState.Processing.state -> App.app.getString(R.string.Processing)
            stateId == OrderHead.OrderState.Assembly.state -> App.app.getString(R.string.Assembly)
            stateId == OrderHead.OrderState.Shipping.state -> App.app.getString(R.string.Shipping)
            stateId == OrderHead.OrderState.Done.state -> App.app.getString(R.string.Done)
            stateId == OrderHead.OrderState.Closed.state -> App.app.getString(R.string.Closed)
            else -> App.app.getString(R.string.Unknown)
        }
    }

    /**
     * Keeps the text views found in onCreateViewHolder so binding does no further lookups.
     */
    class ViewHolder(itemView: View,
                     var orderState: TextView,
                     var orderDescr: TextView,
                     var orderAmount: TextView,
                     var invoiceDescr: TextView,
                     var invoiceAmount: TextView,
                     var paymentDescr: TextView,
                     var paymentAmount: TextView
    ) : RecyclerView.ViewHolder(itemView)

    /**
     * Implemented by the host; onEdit receives the order head bound to the tapped card.
     */
    interface OrderInteraction {
        fun onEdit(orderHead: OrderHead)
    }

}
