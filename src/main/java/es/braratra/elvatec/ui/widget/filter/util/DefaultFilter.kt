package es.braratra.elvatec.ui.widget.filter.util

import es.braratra.elvatec.data.bo.AttributeBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.ui.widget.filter.manager.ModularFilterManager

/**
 * The filtering of a group of filter values (colour, size, price range, product attributes): a
 * product passes when it matches any chosen value of the group; with no value chosen every product
 * passes.
 */
object DefaultFilter {

    const val GROUP_COLOR = "APP_COLFILTER"
    const val GROUP_COLOR_GROUPED = "APP_COLORGROUPEDFILTER"
    const val GROUP_SIZE = "APP_SIZEFILTER"
    const val GROUP_PRICE_RANGE = "APP_PRICERANGEFILTER"

    /**
     * The products that match the chosen values of the group.
     */
    @JvmStatic
    fun filterByDefault(products: List<ProductBundleBO>, groupAttribute: AttributeBO?): List<ProductBundleBO> {
        return filterBy(products, groupAttribute, ModularFilterManager().getSelectedFiltersByGroup(groupAttribute))
    }

    /**
     * As filterByDefault: the preview counts the products the chosen values would leave.
     */
    @JvmStatic
    fun previewFilterByDefault(products: List<ProductBundleBO>, groupAttribute: AttributeBO?): List<ProductBundleBO> {
        return filterByDefault(products, groupAttribute)
    }

    @JvmStatic
    fun filterBy(products: List<ProductBundleBO>, groupAttribute: AttributeBO?, values: List<AttributeBO>): List<ProductBundleBO> {
        if (groupAttribute == null || values.isEmpty()) return products
        return products.filter { product -> values.any { value -> matches(product, groupAttribute, value) } }
    }

    /**
     * Whether the product has the value: a colour of that name, a size of that name, a price in
     * the range, or an attribute with the value's id or value.
     */
    @JvmStatic
    fun matches(product: ProductBundleBO, groupAttribute: AttributeBO, value: AttributeBO): Boolean {
        val colors = product.productDetail?.colors.orEmpty()
        return when (groupAttribute.id) {
            GROUP_COLOR, GROUP_COLOR_GROUPED -> colors.any { it.name.equals(value.value, ignoreCase = true) }
            GROUP_SIZE -> colors.any { color -> color.sizes.orEmpty().any { it.name.equals(value.value, ignoreCase = true) } }
            GROUP_PRICE_RANGE -> {
                val min = value.minValue ?: Float.NEGATIVE_INFINITY
                val max = value.maxValue ?: Float.MAX_VALUE
                colors.any { color -> color.sizes.orEmpty().any { size -> priceOf(size.price)?.let { it in min..max } == true } }
            }
            else -> product.attributes.orEmpty().any {
                (it.id != null && it.id == value.id) || (it.type == groupAttribute.id && it.value == value.value)
            }
        }
    }

    /**
     * A price of the product data (minor units) as the float price the range holds, e.g. "1990"
     * with 2 decimals gives 19.9.
     */
    private fun priceOf(price: String?): Float? {
        val minorUnits = price?.toFloatOrNull() ?: return null
        return ModularFilterManager.toFloatPrice(minorUnits)
    }
}
