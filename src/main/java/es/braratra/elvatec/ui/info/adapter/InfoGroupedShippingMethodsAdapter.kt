/*
 * Shows each ShippingMethodBO as a row with its name, description and price. RecyclerBaseAdapter
 * calls onCreateViewHolder to inflate a row, and the view holder binds its three labels with
 * ButterKnife as soon as it is constructed. bindViewHolder then fills those labels from the item.
 * A null price hides the price label, 0 shows the "free" string in green, and any other value is
 * formatted in black.
 */
package es.braratra.elvatec.ui.info.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import es.braratra.elvatec.inditexextensions.view.setVisible

import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.ShippingMethodBO
import es.braratra.elvatec.ui.base.RecyclerBaseAdapter
import es.braratra.elvatec.util.FormatManager
import es.braratra.elvatec.util.ResourceUtil

/**
 * Adapter used to display a list of shipping methods.
 *
 * @constructor
 *
 * @param data List<ShippingMethodBO>
 */
class InfoGroupedShippingMethodsAdapter(data: List<ShippingMethodBO>) :
        RecyclerBaseAdapter<ShippingMethodBO, InfoGroupedShippingMethodsAdapter.InfoGroupedShippingMethodsViewHolder>(data) {

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int): InfoGroupedShippingMethodsViewHolder {
        val view = layoutInflater.inflate(R.layout.row_grouped_shipping_method, parent, false)
        return InfoGroupedShippingMethodsViewHolder(view)
    }

    override fun bindViewHolder(holder: InfoGroupedShippingMethodsViewHolder, item: ShippingMethodBO, position: Int) {
        // A null name or description clears the label, so a recycled row does not keep an
        // earlier item's text.
        holder.labelTitle.text = item.name
        holder.labelDescription.text = item.description
        // run returns the Unit result of the when, which is non-null, so the elvis branch runs
        // only when price itself is null.
        item.price?.run {
            // The label is made visible again because a recycled row may have been hidden by an
            // earlier item with no price.
            holder.labelPrice.setVisible(true)
            when (this) {
                0 -> {
                    holder.labelPrice.setTextColor(ResourceUtil.getColor(R.color.pull_green))
                    holder.labelPrice.text = ResourceUtil.getString(R.string.free)
                }
                else -> {
                    // The color is reset every time, because a recycled row may still be green
                    // from a free item.
                    holder.labelPrice.setTextColor(ResourceUtil.getColor(R.color.black))
                    // trimEnd drops trailing whitespace that the formatted price string may carry.
                    holder.labelPrice.text = FormatManager.getInstance().getFormattedPrice(this).trimEnd()
                }
            }
        } ?: run { holder.labelPrice.setVisible(false) }
    }

    inner class InfoGroupedShippingMethodsViewHolder(itemView: View) : RecyclerBaseAdapter.BaseViewHolder<ShippingMethodBO>(itemView) {

        @BindView(R.id.row_grouped_shipping_method__label__title)
        lateinit var labelTitle: TextView

        @BindView(R.id.row_grouped_shipping_method__label__description)
        lateinit var labelDescription: TextView

        @BindView(R.id.row_grouped_shipping_method__label__price)
        lateinit var labelPrice: TextView

        /**
         * The labels are bound here, so they are set before bindViewHolder first touches them.
         */
        init {
            ButterKnife.bind(this, itemView)
        }
    }
}
