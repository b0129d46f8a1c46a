/*
 * Binds shipping method groups into rows of row_shipping_method_group; the adapter starts with an
 * empty list and is created by injection. A row's title prefers the group's description over its
 * name, and its subtitle lists its methods' names. Its icon comes from the first method's kind, or
 * from the group's name when there are no methods.
 */
package es.braratra.elvatec.ui.order.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.ShippingMethodBO
import es.braratra.elvatec.dataobject.shippingunique.bo.ShippingMethodGroupBO
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.ui.base.RecyclerBaseAdapter
import es.braratra.elvatec.ui.cart.util.getShippingIconResource
import es.braratra.elvatec.util.ResourceUtil
import javax.inject.Inject

/**
 * The shipping method groups of the checkout, one row each: its name, description and the
 * cheapest price among its methods ("free" when one costs nothing).
 */
class ShippingMethodGroupsAdapter @Inject constructor() :
    RecyclerBaseAdapter<ShippingMethodGroupBO, ShippingMethodGroupsAdapter.ViewHolder>(ArrayList()) {

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup?, viewType: Int): ViewHolder =
        ViewHolder(layoutInflater.inflate(R.layout.row_shipping_method_group, parent, false))

    override fun bindViewHolder(holder: ViewHolder, item: ShippingMethodGroupBO?, position: Int) {
        // A null item is skipped, leaving the row's views as they were.
        item ?: return
        // A group with no method list is treated as having none, which gives an empty subtitle and
        // an empty price.
        val methods = item.shippingMethods.orEmpty()
        holder.titleLabel.text = item.shippingTypeDescription ?: item.shippingTypeName
        // A method without a name still adds an entry: names "Standard" and null give "Standard,
        // ".
        holder.descriptionLabel.text = methods.joinToString(", ") { it.name.orEmpty() }
        holder.priceLabel.text = priceText(methods)
        holder.iconView.setImageResource(getShippingIconResource(methods.firstOrNull()?.kind ?: item.shippingTypeName.orEmpty()))
    }

    private fun priceText(methods: List<ShippingMethodBO>): String {
        // A method's discounted price is used when present, else its price. Methods with neither
        // are left out; if none remain, the price text is empty. Prices 495, 0 and 1200 give the
        // "free" string, while 495 and 1200 give 495 formatted by formatManager.
        val cheapest = methods.mapNotNull { it.priceWithDiscounts ?: it.price }.minOrNull() ?: return ""
        return if (cheapest == 0) {
            ResourceUtil.getString(R.string.free)
        } else {
            DIManager.getAppComponent().formatManager.getFormattedPrice(cheapest)
        }
    }

    class ViewHolder(view: View) : RecyclerBaseAdapter.BaseViewHolder<ShippingMethodGroupBO>(view) {
        val iconView: ImageView = view.findViewById(R.id.shipping_method_group__img__check)
        val titleLabel: TextView = view.findViewById(R.id.shipping_method_group__label__title)
        val descriptionLabel: TextView = view.findViewById(R.id.shipping_method_group__label__description)
        val priceLabel: TextView = view.findViewById(R.id.shipping_method_group__label__price)
    }
}
