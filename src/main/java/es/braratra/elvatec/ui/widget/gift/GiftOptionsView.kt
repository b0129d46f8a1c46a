/*
 * Shows one summary line for a cart's gift options, rewritten from the cart on each setShopCart
 * call.
 */
package es.braratra.elvatec.ui.widget.gift

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.ShopCartBO

/**
 * The row of the cart's gift options: what was chosen (a gift ticket, a message) or the offer to
 * add them.
 */
class GiftOptionsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val descriptionLabel: TextView

    init {
        orientation = VERTICAL
        inflate(context, R.layout.widget_gift_options, this)
        descriptionLabel = findViewById(R.id.widget_gift_options__label__description)
    }

    fun setShopCart(cart: ShopCartBO?) {
        // A null cart or gift ticket leaves ticket false, since the comparison with true fails on
        // null.
        val ticket = cart?.giftTicket?.toBoolean() == true
        val message = cart?.giftMessage
        // Cases run from most to least: ticket with message, ticket alone, the message by itself,
        // else the offer to add options; an empty message counts as none.
        descriptionLabel.text = when {
            ticket && !message.isNullOrEmpty() -> context.getString(R.string.gift_ticket_and_message, message)
            ticket -> context.getString(R.string.gift_ticket)
            !message.isNullOrEmpty() -> message
            else -> context.getString(R.string.add_gift_options)
        }
    }
}
