package es.braratra.elvatec.util.mspots

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView
import es.braratra.elvatec.R
import es.braratra.elvatec.data.repository.config.AppConfiguration
import es.braratra.elvatec.di.DIManager

/**
 * The free-shipping notice of the cart: the store's spot text, else how much is left for home
 * delivery to be free (the store's threshold, in cents), or that it already is.
 */
open class MspotFreeShippingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : BaseMspotView(context, attrs, defStyleAttr, defStyleRes) {

    protected val messageLabel: TextView = TextView(context).apply { gravity = Gravity.CENTER }

    private var spotText: String? = null
    private var cartAmount: Long? = null

    init {
        addView(messageLabel)
        visibility = GONE
    }

    /** The products' amount of the cart, in cents. */
    fun setCartAmount(amount: Long?) {
        cartAmount = amount
        draw()
    }

    override fun onValueReceived(key: String?, value: String?) {
        spotText = value?.takeIf { it.isNotBlank() }
        draw()
    }

    private fun draw() {
        val threshold = AppConfiguration.getThresholdFreeShippingValue().trim().toLongOrNull()
        val amount = cartAmount
        val text = when {
            spotText != null -> spotText
            threshold == null || threshold <= 0 || amount == null -> null
            amount >= threshold -> context.getString(R.string.free_shipping_reached)
            else -> context.getString(R.string.free_shipping_remaining,
                DIManager.getAppComponent().formatManager.getFormattedPrice(threshold - amount))
        }
        messageLabel.text = text
        visibility = if (text.isNullOrEmpty()) GONE else VISIBLE
    }
}
