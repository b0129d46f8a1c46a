/*
 * Maps an order sub-status to the string resource id of its label. Any status without a label
 * gives null, so callers must handle a missing label.
 */
package es.braratra.elvatec.util.text

import es.braratra.elvatec.R
import es.braratra.elvatec.data.enumeration.OrderSubStatus
import es.braratra.elvatec.data.enumeration.OrderSubStatus.*

class Translations {
    companion object {
        @JvmStatic
        fun getTranslation( orderSubstatus: OrderSubStatus): Int? {
            // Only seven statuses have labels, and the else branch returns null for every other
            // one.
            return when (orderSubstatus) {
                EN_TRANSPORTISTA -> R.string.order_sub_status_1_in_courier
                ENTREGADO -> R.string.order_sub_status_2_delivered
                EN_PUNTO_DE_ENTREGA -> R.string.order_sub_status_8_at_collection_point
                EN_REPARTO -> R.string.order_sub_status_10_in_dispatch
                EN_TIENDA -> R.string.order_sub_status_100_in_store
                EN_ALMACEN -> R.string.order_sub_status_101_in_warehouse
                CANCELADO -> R.string.order_sub_status_102_cancelled
                else -> null
            }
        }
    }
}
