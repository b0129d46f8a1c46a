/*
 * Picks a SimpleDateFormat according to who asks. Tracking and purchase-detail screens and their
 * presenter get the purchase-detail pattern, while any other scope gets dd-MM-yyyy. Both methods
 * are open, so subclasses can override either pattern.
 */
package es.braratra.elvatec.util.date

import es.braratra.elvatec.R
import es.braratra.elvatec.ui.purchase.fragment.PurchaseDetailFragment
import es.braratra.elvatec.ui.purchase.fragment.TrackingFragment
import es.braratra.elvatec.ui.purchase.presenter.PurchaseDetailPresenter
import es.braratra.elvatec.util.DateUtils
import es.braratra.elvatec.util.ResourceUtil
import java.text.SimpleDateFormat

open class DateFormatterProvider {
    fun getDateFormatter(scope: Any): SimpleDateFormat {
        return if (scope is TrackingFragment ||
                scope is PurchaseDetailPresenter ||
                scope is PurchaseDetailFragment) purchaseDetailDateFormat()
        else defaultDateFormat()
    }

    open fun purchaseDetailDateFormat(): SimpleDateFormat =
                when  {
                    ResourceUtil.getBoolean(R.bool.show_short_format_date_with_bar_in_order_header_detail) ->
                        DateUtils.getGlobalDateFormat("dd/MM/yyyy")

                    ResourceUtil.getBoolean(R.bool.show_short_format_date_in_order_header_detail) ->
                        DateUtils.getGlobalDateFormat("dd MM yyyy")

                    else -> DateUtils.getGlobalDateFormat("dd MMM yyyy")
                }

    open fun defaultDateFormat(): SimpleDateFormat = DateUtils.getGlobalDateFormat("dd-MM-yyyy")
}
