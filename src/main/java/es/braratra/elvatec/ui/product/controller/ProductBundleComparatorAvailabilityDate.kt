package es.braratra.elvatec.ui.product.controller

import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.util.DateFormatterUtil

import java.util.Comparator

/**
 * Sorts by availability date, latest first.
 */
class ProductBundleComparatorAvailabilityDate : Comparator<ProductBundleBO> {

    override fun compare(firstProduct: ProductBundleBO, secondProduct: ProductBundleBO): Int {
        val toDate = DateFormatterUtil.parseOrCurrent(firstProduct.productBO.availabilityDate, getHourMinutesSecondsFormat(), false)
        val fromDate = DateFormatterUtil.parseOrCurrent(secondProduct.productBO.availabilityDate, getHourMinutesSecondsFormat(), false)

        // Comparing the second date to the first reverses the natural order.
        return fromDate.compareTo(toDate)
    }
}

/**
 * The format of a product's availability date as the server gives it (date and time of day).
 */
fun getHourMinutesSecondsFormat(): String = "yyyy-MM-dd HH:mm:ss"
