package es.braratra.elvatec.modelbinder.cart_item_bo

import android.view.LayoutInflater
import android.view.ViewGroup
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.ui.base.RecyclerBaseAdapter

/**
 * A list of cart items, each in a detail row (image, name, size, colour, quantity, price). The
 * items are held in a list of the adapter's own, changed in place by the subclasses.
 */
open class CartItemBODetailAdapter(data: List<CartItemBO>) :
    RecyclerBaseAdapter<CartItemBO, CartItemBOBaseViewHolder>(data.toMutableList()) {

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup?, viewType: Int): CartItemBOBaseViewHolder? =
        CartItemBODetailViewHolder(layoutInflater.inflate(R.layout.model_row_cart_item_bo_detail, parent, false))

    override fun bindViewHolder(holder: CartItemBOBaseViewHolder, item: CartItemBO?, position: Int) {
        holder.bindData(item, position)
    }

    /** Shows these items instead of those shown. */
    override fun setData(data: List<CartItemBO>?) {
        super.setData(data.orEmpty().toMutableList())
    }
}
