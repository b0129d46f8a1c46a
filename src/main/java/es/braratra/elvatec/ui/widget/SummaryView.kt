/*
 * setShopCart formats each amount with the app component's format manager and writes it into the
 * inflated labels. The discount and shipping rows are shown or hidden as a whole through their
 * containers. A null cart leaves every label as it was.
 */
package es.braratra.elvatec.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.ShopCartBO
import es.braratra.elvatec.di.DIManager

/**
 * The totals of a cart: the products, the discounts (when there are), the shipping (when chosen)
 * and the total to pay.
 */
class SummaryView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val productsLabel: TextView
    private val discountContainer: View
    private val discountLabel: TextView
    private val shippingContainer: View
    private val shippingLabel: TextView
    private val totalLabel: TextView

    init {
        orientation = VERTICAL
        inflate(context, R.layout.widget_summary, this)
        productsLabel = findViewById(R.id.summary__label__products_price)
        discountContainer = findViewById(R.id.summary__container__discount)
        discountLabel = findViewById(R.id.summary__label__discount_price)
        shippingContainer = findViewById(R.id.summary__container__shipping)
        shippingLabel = findViewById(R.id.summary__label__shipping_price)
        totalLabel = findViewById(R.id.summary__label__total_price)
    }

    fun setShopCart(cart: ShopCartBO?) {
        cart ?: return
        val formatManager = DIManager.getAppComponent().formatManager
        productsLabel.text = formatManager.getFormattedPrice(cart.totalProduct)
        // A missing adjustment counts as 0, which hides the discount row; any other value, even a
        // negative one, shows it.
        val discount = cart.totalAdjustment ?: 0L
        discountContainer.visibility = if (discount != 0L) View.VISIBLE else View.GONE
        discountLabel.text = formatManager.getFormattedPrice(discount)
        val shipping = cart.shipping
        // The shipping row shows whenever a shipping is set on the cart, whatever its price.
        shippingContainer.visibility = if (shipping != null) View.VISIBLE else View.GONE
        // A missing or zero shipping price shows the "free" string instead of a formatted amount;
        // a price of 0, for example, never reads as a formatted zero.
        shippingLabel.text = if ((cart.shippingPrice ?: 0L) == 0L) {
            context.getString(R.string.free)
        } else {
            formatManager.getFormattedPrice(cart.shippingPrice)
        }
        totalLabel.text = formatManager.getFormattedPrice(cart.totalOrder)
    }
}
