/*
 * Lists the user's purchases, online orders and in-store purchases alike, in one row layout.
 * MyPurchaseViewHolder decides the kind by the concrete class of each MyPurchaseItem: ReceiptBO
 * and Order360BO count as in store, and every other class counts as online. The status text comes
 * from getOrderStatusTextId. PurchaseDetailFragment calls the same function, so the list and the
 * detail name a status alike.
 */
package es.braratra.elvatec.ui.purchase.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.Order360BO
import es.braratra.elvatec.data.bo.ReceiptBO
import es.braratra.elvatec.data.bo.ShopCartBO
import es.braratra.elvatec.data.bo.contract.MyPurchaseItem
import es.braratra.elvatec.ui.base.RecyclerBaseAdapter
import es.braratra.elvatec.util.DateUtils
import es.braratra.elvatec.util.FormatManager
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.purchase.PurchaseUtils

/**
 * One row per purchase: where it was made (online or in a store), its number, date, status and
 * total.
 */
class MyPurchasesAdapter(data: List<MyPurchaseItem>) :
    RecyclerBaseAdapter<MyPurchaseItem, MyPurchasesAdapter.MyPurchaseViewHolder>(data) {

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int): MyPurchaseViewHolder =
        MyPurchaseViewHolder(layoutInflater.inflate(R.layout.row_my_purchase, parent, false))

    override fun bindViewHolder(holder: MyPurchaseViewHolder, item: MyPurchaseItem, position: Int) {
        holder.bind(item)
    }

    class MyPurchaseViewHolder(itemView: View) : RecyclerBaseAdapter.BaseViewHolder<MyPurchaseItem>(itemView) {
        private val kindLabel: TextView = itemView.findViewById(R.id.row_my_purchase__label__kind)
        private val numberLabel: TextView = itemView.findViewById(R.id.row_my_purchase__label__number)
        private val dateLabel: TextView = itemView.findViewById(R.id.row_my_purchase__label__date)
        private val statusLabel: TextView = itemView.findViewById(R.id.row_my_purchase__label__status)
        private val totalLabel: TextView = itemView.findViewById(R.id.row_my_purchase__label__total)

        fun bind(item: MyPurchaseItem) {
            // This one flag drives both the kind text and the status visibility, so both stay
            // consistent for a row.
            val inStore = item is ReceiptBO || item is Order360BO
            kindLabel.setText(if (inStore) R.string.my_purchases_kind_store else R.string.my_purchases_kind_online)
            // A null number or date gives an empty value in its label rather than the word null.
            numberLabel.text = ResourceUtil.getString(R.string.purchase_detail_purchase_number, item.purchaseNumber.orEmpty())
            dateLabel.text = item.purchaseDate?.let { DateUtils.format(it, "dd/MM/yyyy") }.orEmpty()
            statusLabel.setText(getOrderStatusTextId(item.status))
            // In-store rows hide the status label, though its text is still set just above.
            statusLabel.visibility = if (inStore) View.GONE else View.VISIBLE
            // Each class keeps its total in a different field: ShopCartBO and Order360BO in
            // totalOrder, ReceiptBO in totalPrice. Any other MyPurchaseItem shows an empty total.
            totalLabel.text = when (item) {
                is ShopCartBO -> FormatManager.getInstance().getFormattedPrice(item.totalOrder)
                is ReceiptBO -> FormatManager.getInstance().getFormattedPrice(item.totalPrice)
                is Order360BO -> FormatManager.getInstance().getFormattedPrice(item.totalOrder)
                else -> ""
            }
        }
    }

    companion object {
        /** The text of an order's status. */
        @JvmStatic
        fun getOrderStatusTextId(status: String?): Int = when {
            PurchaseUtils.isCancelledOrRejected(status) -> R.string.purchase__purchase_state_canceled
            PurchaseUtils.isInProcess(status) -> R.string.purchase__purchase_state_in_process
            PurchaseUtils.isInTransitOrInTransport(status) -> R.string.purchase__purchase_state_in_transit
            PurchaseUtils.isInStore(status) -> R.string.purchase__purchase_state_in_store
            PurchaseUtils.isDelivered(status) -> R.string.purchase__purchase_state_delivered
            else -> R.string.my_purchases_status_unknown
        }
    }
}
