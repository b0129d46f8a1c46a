package es.braratra.elvatec.util.mspots

import android.content.Context
import android.util.AttributeSet

/**
 * The free-shipping notice in two lines: the spot's text above the amount left (see
 * MspotFreeShippingView).
 */
class MspotFreeShippingDoubleSpotView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : MspotFreeShippingView(context, attrs, defStyleAttr, defStyleRes) {

    init {
        messageLabel.maxLines = 2
    }
}
