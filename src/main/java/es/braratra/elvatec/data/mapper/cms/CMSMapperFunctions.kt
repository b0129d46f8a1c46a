/*
 * Contract for turning a product bundle into the image URLs and price text that CMS mapping shows.
 */
package es.braratra.elvatec.data.mapper.cms

import es.braratra.elvatec.data.bo.product.ProductBundleBO

interface CMSMapperFunctions {
    fun getImageUrl(product: ProductBundleBO): String
    fun getSilhouetteImageUrl(product: ProductBundleBO): String
    fun getPrice(product: ProductBundleBO): String
}
