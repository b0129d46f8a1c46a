/*
 * Shows the products of one purchase in row_purchase_item rows. The list is typed Any so that one
 * adapter serves two item classes. The holder picks the fields by class at bind time.
 */
package es.braratra.elvatec.ui.purchase.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.data.bo.OrderItemBO
import es.braratra.elvatec.ui.base.RecyclerBaseAdapter
import es.braratra.elvatec.util.FormatManager
import es.braratra.elvatec.util.ResourceUtil

/**
 * The products of a purchase: an online order's (CartItemBO) or a store purchase's (OrderItemBO).
 */
class PurchaseItemsAdapter(data: List<Any>) : RecyclerBaseAdapter<Any, PurchaseItemsAdapter.ItemViewHolder>(data) {

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int): ItemViewHolder =
        ItemViewHolder(layoutInflater.inflate(R.layout.row_purchase_item, parent, false))

    override fun bindViewHolder(holder: ItemViewHolder, item: Any, position: Int) {
        holder.bind(item)
    }

    class ItemViewHolder(itemView: View) : RecyclerBaseAdapter.BaseViewHolder<Any>(itemView) {
        private val nameLabel: TextView = itemView.findViewById(R.id.row_purchase_item__label__name)
        private val detailLabel: TextView = itemView.findViewById(R.id.row_purchase_item__label__detail)
        private val priceLabel: TextView = itemView.findViewById(R.id.row_purchase_item__label__price)

        /**
         * Items of any class other than the two below set no text on the row.
         */
        fun bind(item: Any) {
            when (item) {
                is CartItemBO -> {
                    nameLabel.text = item.name
                    // A missing colour or size becomes an empty string, and a missing quantity
                    // becomes 0L, inside the formatted detail.
                    detailLabel.text = ResourceUtil.getString(R.string.purchase_item_detail, item.color.orEmpty(), item.size.orEmpty(), item.quantity ?: 0L)
                    priceLabel.text = FormatManager.getInstance().getFormattedPrice(item.price)
                }
                is OrderItemBO -> {
                    nameLabel.text = item.description
                    // A null reference or colour is dropped from the joined detail.
                    detailLabel.text = listOfNotNull(item.reference, item.color).joinToString(" · ")
                    // The amount arrives as a numeric string, so it goes through
                    // getFormattedPriceFromFloatString; with no amount the price stays empty.
                    priceLabel.text = item.amount?.let { FormatManager.getInstance().getFormattedPriceFromFloatString(it) }.orEmpty()
                }
            }
        }
    }
}
