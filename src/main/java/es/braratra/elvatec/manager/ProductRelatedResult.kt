package es.braratra.elvatec.manager

import es.braratra.elvatec.data.bo.product.ColorBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO

/**
 * This class can be used to know what are the related and the look products for a product and
 * the color selected.
 * @property lookProducts the list of look products
 * @property relatedProducts the list of related products
 * @property colorSelected the selected color for this result
 *
 */
data class ProductRelatedResult(
    val lookProducts: MutableList<ProductBundleBO> = ArrayList(),
    val relatedProducts: MutableList<ProductBundleBO> = ArrayList(),
    val colorSelected: ColorBO?,
)
