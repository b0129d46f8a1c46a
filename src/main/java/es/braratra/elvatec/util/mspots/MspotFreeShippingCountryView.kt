package es.braratra.elvatec.util.mspots

import android.content.Context
import android.util.AttributeSet

/**
 * The free-shipping notice of the country's store (its spot names the country's conditions).
 */
class MspotFreeShippingCountryView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : MspotFreeShippingView(context, attrs, defStyleAttr, defStyleRes)
