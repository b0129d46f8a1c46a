package es.braratra.elvatec.ui.widget.filter.util

import es.braratra.elvatec.data.bo.AttributeBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.ui.widget.filter.manager.ModularFilterManager

/**
 * Filters by size type (APP_SIZETYPEFILTER): a product passes when one of its sizes is of a chosen
 * type; with no type chosen every product passes.
 */
object ProductSizeFilter {

    @JvmStatic
    fun filterBySize(products: List<ProductBundleBO>, groupAttribute: AttributeBO?): List<ProductBundleBO> {
        val chosen = ModularFilterManager().getSelectedFiltersByGroup(groupAttribute)
        if (chosen.isEmpty()) return products
        return products.filter { product ->
            product.productDetail?.colors.orEmpty().any { color ->
                color.sizes.orEmpty().any { size -> chosen.any { it.value.equals(size.sizeType, ignoreCase = true) } }
            }
        }
    }
}
