/*
 * Keeps only the product's media whose color code matches one of the product's colors. A null
 * product or null media gives an empty list.
 */
package es.braratra.elvatec.util.product

import es.braratra.elvatec.data.bo.product.ProductDetailBO
import es.braratra.elvatec.data.bo.product.XMediaInfoBO

fun ProductDetailBO?.getXmediasForColorsWithStockOrSameIfAllEmpty(): List<XMediaInfoBO> {
    val allXmediaWithNoStock = this?.xmedia ?: return listOf()
    val colorCodes = this.colors.map { it.id }
    val xmediaForWithStock = allXmediaWithNoStock.filter { colorCodes.contains(it.colorCode) }

    // When no entry matches, all media are returned unfiltered.
    return if (xmediaForWithStock.isNotEmpty()) xmediaForWithStock else allXmediaWithNoStock
}
