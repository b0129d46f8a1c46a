package es.braratra.elvatec.modelbinder.cart_item_bo

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import es.braratra.elvatec.data.bo.CartItemBO

/**
 * A row of a cart item list: shows the item it is given.
 */
abstract class CartItemBOBaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    abstract fun bindData(cartItem: CartItemBO?, position: Int)
}
