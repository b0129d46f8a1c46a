/*
 * Collects every size SKU across a bundle's colors, or returns null without detail.
 */
package es.braratra.elvatec.util.debug

import es.braratra.elvatec.data.bo.product.ProductBundleBO

fun ProductBundleBO.getAllSkus () =
    productDetail?.colors?.run {
        flatMap { it.sizes }.map { it.sku }
    }
