/*
 * Supplies CMS mapping with a product's grid image URL, silhouette image URL and display price.
 * Both image methods ask the app component's multimediaManager for a grid image URL and differ
 * only in the location they pass. The price is calculated from the product, turned into
 * human-readable prices, and only the price string is kept.
 */
package es.braratra.elvatec.data.mapper.cms

import es.braratra.elvatec.constants.enums.XMediaLocation
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.manager.MultimediaManager
import es.braratra.elvatec.util.ProductUtils

class CMSDefaultMapperFunctions : CMSMapperFunctions {

    override fun getImageUrl(product: ProductBundleBO): String {
        return DIManager.getAppComponent().multimediaManager.getProductGridImageUrl(
            product,
            XMediaLocation.PRODUCT_PAGE, null
        )
    }

    override fun getSilhouetteImageUrl(product: ProductBundleBO): String {
        return DIManager.getAppComponent().multimediaManager.getProductGridImageUrl(
            product,
            MultimediaManager.getSilhouetteLocation(),
            null
        )
    }

    override fun getPrice(product: ProductBundleBO): String {
        return ProductUtils.getHumanReadableProductPrices(ProductUtils.calculatePrices(product)).price
    }
}
