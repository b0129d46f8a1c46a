/*
 * Helpers for delivery choices. One checks whether only drop-point delivery is available, one
 * keeps stores that accept pickups, and two overloads build a readable delivery date line from
 * either request object.
 */
package es.braratra.elvatec.util

import android.text.TextUtils
import es.braratra.elvatec.data.bo.DeliveryPointBO
import es.braratra.elvatec.data.bo.RequestDeliveryInfoBO
import es.braratra.elvatec.dataobject.shippingunique.bo.DeliveryRequestedInfoBO

object DeliveryUtils {
    @JvmStatic
    fun hasOnlyDroppointDelivery(deliveryOptions: Int, kind: String): Boolean {
        // True only when exactly one delivery option exists, its kind is "droppoint" and there is
        // no physical store.
        return (deliveryOptions == 1) && ("droppoint" == kind) && !StoreUtils.hasPhysicalStore()
    }

    @JvmStatic
    fun filterStoreListDisabled(deliveryPoints: List<DeliveryPointBO>): List<DeliveryPointBO> {
        // Builds a new list in input order from points that are not blocked and allow pickup; the
        // input list is not changed.
        val storeList = ArrayList<DeliveryPointBO>()
        for (deliveryPoint in deliveryPoints) {
            if (!deliveryPoint.isBlocked && deliveryPoint.isPickUpAllowed) {
                storeList.add(deliveryPoint)
            }
        }
        return storeList
    }

    @JvmStatic
    fun getDefinedDeliveryDate(requestDeliveryInfo: RequestDeliveryInfoBO): String {
        // Joins the reformatted date with " · " and the range description, which is left out when
        // null or empty.
        return DateFormatUtils.stringToDate(
            requestDeliveryInfo.requestDeliveryDate, requestDeliveryInfo.requestDeliveryDateFormat,
            "EEEE, dd MMMM yyyy"
        ) +
                (if (TextUtils.isEmpty(requestDeliveryInfo.requestDeliveryDateRangeDescription)) "" else " · " + requestDeliveryInfo.requestDeliveryDateRangeDescription)
    }

    @JvmStatic
    fun getDefinedDeliveryDate(requestedInfoBO: DeliveryRequestedInfoBO): String {
        // Same output shape, but the date is always read as yyyy-MM-dd instead of a per-request
        // format.
        return DateFormatUtils.stringToDate(
            requestedInfoBO.deliveryRequestedDate, "yyyy-MM-dd",
            "EEEE, dd MMMM yyyy"
        ) +
                (if (TextUtils.isEmpty(requestedInfoBO.deliveryRequestedTimeRange)) "" else " · " + requestedInfoBO.deliveryRequestedTimeRange)
    }
}
