package es.braratra.elvatec.util

import es.braratra.elvatec.data.bo.StoreBO
import es.braratra.elvatec.data.bo.product.SizeBO
import kotlin.math.absoluteValue
import kotlin.math.pow

object FormatUtils {

    /**
     * Get price from size, returns 0 if price isnt present
     */
    @JvmStatic
    fun getPrice(store: StoreBO, size: SizeBO?): Float =
        if (size?.price != null) getFloatPrice(store, size.price.toFloatOrNull()) else 0f

    /**
     * Formats price depending on current currency
     * @param value price to format
     * @return Price formatted
     */
    @JvmStatic
    fun getFloatPrice(store: StoreBO?, value: Float?): Float {
        return value?.let {
            // Divides by 10^decimals, using 2 when the store locale is missing. For example, 1999
            // with 2 decimals gives 19.99. A negative decimal count uses its absolute value, and a
            // null value gives 0.
            val currencyDecimals = store?.locale?.currencyDecimals?.toInt() ?: 2
            it / (10.0.pow(currencyDecimals.absoluteValue)).toFloat()
        } ?: 0f
    }
}
