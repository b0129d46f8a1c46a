package es.braratra.elvatec.util.delivery_date_formatter

import es.braratra.elvatec.R
import es.braratra.elvatec.util.ResourceUtil

/**
 * Oysho class to print the right Delivery Date
 */
class OyshoDeliveryDatePrinter : DefaultDeliveryDatePrinter() {
    override val displayDateFormat: String
        get() {
            // The pattern comes from a string resource, so it can change with the app's locale.
            return ResourceUtil.getString(R.string.cronos__display_date_format)
        }
}
