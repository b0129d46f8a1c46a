package es.braratra.android.project.features.wishlist.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.ui.base.RecyclerBaseAdapter
import es.braratra.elvatec.ui.widget.LimitableNumberPicker
import es.braratra.elvatec.util.ViewUtils

/**
 * The products of a gift list as a buyer sees them (name, size, price). When selectable, a tap on
 * a row checks or unchecks it and the listener gets the checked items, in list order. Given
 * [maxUnits], each row has a picker of the units to give (from 1 up to the units the list still
 * asks for): the item's quantity follows it and the listener hears the change.
 */
class GiftlistPurchaseItemsAdapter(
    data: List<CartItemBO>,
    private val selectable: Boolean,
    private val maxUnits: ((CartItemBO) -> Long?)? = null,
    private val onSelectionChanged: (List<CartItemBO>) -> Unit
) : RecyclerBaseAdapter<CartItemBO, GiftlistPurchaseItemsAdapter.GiftlistPurchaseItemViewHolder>(data) {

    private val selected = mutableSetOf<Int>()

    val selectedItems: List<CartItemBO>
        get() = data.filterIndexed { index, _ -> index in selected }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int): GiftlistPurchaseItemViewHolder =
        GiftlistPurchaseItemViewHolder(layoutInflater.inflate(R.layout.row__giftlist__purchase_item, parent, false))

    override fun bindViewHolder(holder: GiftlistPurchaseItemViewHolder, item: CartItemBO?, position: Int) {
        item ?: return
        val formatManager = DIManager.getAppComponent().formatManager
        holder.nameLabel.text = item.name
        holder.sizeLabel.text = item.size
        holder.priceLabel.text = formatManager.getFormattedPrice(item.price)
        ViewUtils.setVisible(selectable, holder.checkImg)
        holder.checkImg.setImageResource(if (position in selected) R.drawable.ic_check_filter else R.drawable.ic_check_filter_off)
        ViewUtils.setVisible(maxUnits != null, holder.unitsPicker)
        maxUnits?.let { max ->
            holder.unitsPicker.onAmountChangedListener = { _, _, _ -> }
            holder.unitsPicker.minAmount = 1
            holder.unitsPicker.maxAmount = (max(item) ?: 1L).toInt().coerceAtLeast(1)
            holder.unitsPicker.setAmount((item.quantity ?: 1L).toInt())
            holder.unitsPicker.onAmountChangedListener = { units, _, _ ->
                item.quantity = units.toLong()
                onSelectionChanged(selectedItems)
            }
        }
        holder.itemView.setOnClickListener {
            if (selectable) {
                if (!selected.remove(position)) {
                    selected.add(position)
                }
                notifyItemChanged(position)
                onSelectionChanged(selectedItems)
            }
        }
    }

    class GiftlistPurchaseItemViewHolder(itemView: View) : RecyclerBaseAdapter.BaseViewHolder<CartItemBO>(itemView) {
        val nameLabel: TextView = itemView.findViewById(R.id.row_giftlist_purchase__label__name)
        val sizeLabel: TextView = itemView.findViewById(R.id.row_giftlist_purchase__label__size)
        val priceLabel: TextView = itemView.findViewById(R.id.row_giftlist_purchase__label__price)
        val checkImg: ImageView = itemView.findViewById(R.id.row_giftlist_purchase__img__check)
        val unitsPicker: LimitableNumberPicker = itemView.findViewById(R.id.row_giftlist_purchase__picker__units)
    }
}
