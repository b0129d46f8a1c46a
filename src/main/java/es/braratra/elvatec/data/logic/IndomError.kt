/*
 * Models an error tied to a cart item as a sealed hierarchy, where each kind carries a numeric
 * code and a message. NoError defaults to code -1 and an empty message.
 */
package es.braratra.elvatec.data.logic

sealed class IndomError(
        val code: Int,
        val message: String) {
    class NoError(
            code: Int = IndomError.NO_ERROR,
            error: String = "") : IndomError(code, error)

    class NoStockError(
            code: Int,
            error: String) : IndomError(code, error)

    class GiftPackingError(
            code: Int,
            error: String) : IndomError(code, error)

    class RegionError(
            code: Int,
            error: String) : IndomError(code, error)

    class OrderSubdivisionError(
            code: Int,
            error: String) : IndomError(code, error)

    companion object {
        const val NO_ERROR = -1
        const val NO_STOCK_ERROR = 115
        const val SUBDIVISION_ERROR = 116
        const val REGION_ERROR = 117

        const val GIFT_PACKING_ERROR = 120

        /**
         * Each list pairs the numeric code as text with a symbolic key, and IndomErrorFactory
         * matches incoming codes against these lists exactly, so either form selects the same kind
         * of error.
         */
        val NO_STOCK_ERROR_KEYS = listOf("115", "_WARN_NO_STOCK_FOR_SOME_PRODUCTS")
        val GIFT_PACKING_ERROR_KEYS = listOf("120", "GIFT_PACKING_NOT_ALLOWED")
        val REGION_ERROR_KEYS = listOf("117", "DynamicError.regionStockError")
        val SUBDIVISION_ERROR_KEYS = listOf("116", "_WARN_DP_ORDER_UNAVAILABLE_TO_RESOLV")
    }

}
