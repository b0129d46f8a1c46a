package es.braratra.elvatec.modelbinder.cart_item_bo

import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.util.ResourceUtil
import elvatec.sdos.es.imageloader.extensions.loadImage

/**
 * The detail row of a cart item: its image, name, size, quantity and price (with the price before
 * a sale struck through). What the row lets the user change (size, quantity, colour) follows the
 * brand's flags.
 */
open class CartItemBODetailViewHolder(view: View) : CartItemBOBaseViewHolder(view) {

    @JvmField
    val mainContent: View? = view.findViewById(R.id.cart_product__container__main)

    val imageView: ImageView = view.findViewById(R.id.cart_product__img__product)

    val titleView: TextView = view.findViewById(R.id.cart_product__label__title)

    val sizeView: TextView = view.findViewById(R.id.cart_product__label__size)

    val quantityView: TextView = view.findViewById(R.id.cart_product__label__quantity)

    val priceView: TextView = view.findViewById(R.id.cart_product__label__price)

    @JvmField
    val oldPriceView: TextView? = view.findViewById(R.id.cart_product__label__old_price)

    override fun bindData(cartItem: CartItemBO?, position: Int) {
        cartItem ?: return
        titleView.text = cartItem.name
        sizeView.text = cartItem.size?.let { ResourceUtil.getString(R.string.cart_product_size_formatted, it) }
        quantityView.text = ResourceUtil.getString(R.string.cart_product_quantity_formatted, cartItem.quantity ?: 0L)
        bindProductPrice(cartItem)
        imageView.loadImage(DIManager.getAppComponent().multimediaManager.getCartItemImage(cartItem, imageView))
    }

    /**
     * The line's price (the unit price by the quantity); a sale shows the former price struck
     * through beside it.
     */
    fun bindProductPrice(cartItem: CartItemBO) {
        val quantity = cartItem.quantity ?: 1L
        val formatManager = DIManager.getAppComponent().formatManager
        priceView.text = formatManager.getFormattedPrice((cartItem.price ?: 0) * quantity)
        val oldPrice = cartItem.oldPrice?.toLongOrNull()
        oldPriceView?.let { label ->
            if (oldPrice != null && oldPrice > (cartItem.price ?: 0)) {
                label.visibility = View.VISIBLE
                label.text = formatManager.getFormattedPrice(oldPrice * quantity)
                label.paintFlags = label.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            } else {
                label.visibility = View.GONE
            }
        }
    }

    /** Whether an item without stock is shown as such (greyed, with its notice). */
    protected fun computeShowOutOfStockContainer(): Boolean = ResourceUtil.getBoolean(R.bool.stock_request_on_cart)

    protected fun computeCanModifySize(): Boolean = ResourceUtil.getBoolean(R.bool.should_show_size_selector_in_cart)

    protected fun computeCanModifyQuantity(): Boolean = true

    protected fun computeCanModifyColor(): Boolean = ResourceUtil.getBoolean(R.bool.cart_can_modify_color)

    /** Whether the selectors of the row end in a chevron. */
    protected fun computeRowHasSelectorArrow(): Boolean = ResourceUtil.getBoolean(R.bool.cart_row_selectors_have_arrow)
}
