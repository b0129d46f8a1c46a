package es.braratra.elvatec.util.kotlin

import android.view.View
import android.widget.TextView
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.OrderTrackingBO
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.util.ResourceUtil

/**
 * Writes the estimated delivery date of an order's tracking ("Estimated delivery: date", the date
 * as the delivery date integration gives it, from the first possible day when showFromDate) on
 * the label, which is hidden when there is no date.
 */
fun drawEstimatedDate(label: TextView, orderTrackingBO: OrderTrackingBO?, showFromDate: Boolean) {
    val deliveryDate = DIManager.getAppComponent().cronosIntegrationManager
        .getDeliveryDate(orderTrackingBO?.deliveryInfo, showFromDate)
    if (deliveryDate.isNullOrEmpty()) {
        label.visibility = View.GONE
    } else {
        label.text = ResourceUtil.getString(R.string.delivery_stimated_date, deliveryDate)
        label.visibility = View.VISIBLE
    }
}
