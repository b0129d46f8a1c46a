/*
 * Maps booking status codes to color and label resources, sorts bookings by id, and formats a cart
 * item's price through the app's format manager.
 */
package es.braratra.elvatec.util

import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.BookingBO
import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.di.DIManager

object BookingUtils {
    /**
     * The codes 0 to 4 are the values the status mappers below recognise. Any other code falls to
     * their default branches.
     */
    const val BOOKING_STATUS_PENDING = 0 //Waiting for processing...
    const val BOOKING_STATUS_PROCESSING = 1
    const val BOOKING_STATUS_REJECTED = 2 //The booking was refused
    const val BOOKING_STATUS_CANCELLED = 3 //The booking was cancelled
    const val BOOKING_STATUS_RECEIVED = 4 //The booking was received

    @JvmStatic
    fun getPrice(catentry: CartItemBO) = catentry.price?.let { DIManager.getAppComponent().formatManager.getFloatPrice(it.toFloat()) }

    /**
     * Returns a copy of the bookings sorted by id in descending order.
     */
    @JvmStatic
    fun sortBookingById(list: List<BookingBO>): MutableList<BookingBO> {
        // A list of zero or one entries skips sorting but still returns a new mutable copy.
        // Example: ids 3, 7, 5 become 7, 5, 3.
        return if (list.size > 1) {
            list.sortedByDescending { it.id }.toMutableList()
        } else {
            list.toMutableList()
        }
    }

    @JvmStatic
    fun getStatusColorIdByCode(statusCode: Int): Int {
        return when (statusCode) {
            // Received has no colour of its own and shares black with unknown codes.
            BOOKING_STATUS_PENDING, BOOKING_STATUS_PROCESSING -> R.color.std_status__pending
            BOOKING_STATUS_REJECTED, BOOKING_STATUS_CANCELLED -> R.color.std_status__cancel_and_rejected
            else -> R.color.black
        }
    }

    @JvmStatic
    fun getStatusStringIdByCode(statusCode: Int): Int {
        return when (statusCode) {
            BOOKING_STATUS_PENDING -> R.string.statuspending
            BOOKING_STATUS_PROCESSING -> R.string.statusprocessing
            BOOKING_STATUS_REJECTED -> R.string.my_purchases_status_rejected
            BOOKING_STATUS_CANCELLED -> R.string.statuscancelled
            BOOKING_STATUS_RECEIVED -> R.string.received
            else -> R.string.my_purchases_status_unknown
        }
    }
}
