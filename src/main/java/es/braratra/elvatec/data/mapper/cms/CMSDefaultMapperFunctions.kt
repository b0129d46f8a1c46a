package es.braratra.elvatec.data.mapper.cms

import es.braratra.elvatec.constants.enums.XMediaLocation
import es.braratra.elvatec.data.bo.contract.XMediaProduct
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.data.bo.product.ProductPricesBO
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.manager.MultimediaManager
import es.braratra.elvatec.util.ProductUtils

class CMSDefaultMapperFunctions : CMSMapperFunctions {

    /**
     * The cast assumes every bundle here is also an XMediaProduct; any other bundle throws
     * ClassCastException.
     */
    override fun getImageUrl(product: ProductBundleBO): String {
        return DIManager.getAppComponent().multimediaManager.getProductGridImageUrl(
            product as XMediaProduct,
            XMediaLocation.PRODUCT_PAGE, null
        )
    }

    override fun getSilhouetteImageUrl(product: ProductBundleBO): String {
        return DIManager.getAppComponent().multimediaManager.getProductGridImageUrl(
            product as XMediaProduct,
            MultimediaManager.getSilhouetteLocation(),
            null
        )
    }

    /**
     * Prices are calculated for the bundle first; only the formatted price string is returned.
     */
    override fun getPrice(product: ProductBundleBO): String {
        val prices: ProductPricesBO = ProductUtils.calculatePrices(product)
        return ProductUtils.getHumanReadableProductPrices(prices).price
    }
}
