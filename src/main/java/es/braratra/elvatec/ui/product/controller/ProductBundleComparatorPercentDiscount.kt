/*
 * Orders product bundles by percent discount from highest to lowest, treating a missing detail or
 * discount as zero.
 */
package es.braratra.elvatec.ui.product.controller

import es.braratra.elvatec.data.bo.product.ProductBundleBO

import java.util.Comparator

class ProductBundleComparatorPercentDiscount : Comparator<ProductBundleBO> {

    override fun compare(firstProduct: ProductBundleBO, secondProduct: ProductBundleBO): Int {
        val valueFrom = firstProduct.productDetail?.percentDiscount
        val valueTo = secondProduct.productDetail?.percentDiscount
        // For example, 30 against null compares 30 with 0 and returns -1, so the 30 percent bundle
        // sorts first.
        return if ((valueFrom ?: 0) == (valueTo ?: 0)) {
            return 0
        } else if ((valueFrom ?: 0) > (valueTo ?: 0)) {
            return -1
        } else {
            return 1
        }
    }
}
