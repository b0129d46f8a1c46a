/*
 * Converts recently viewed products between three shapes: the stored record (RecentProductDBO),
 * the business object (RecentProductBO), and the product bundle (ProductBundleBO). Storing starts
 * from a bundle: boToDbo(ProductBundleBO) works out prices, picks an image URL and stamps the
 * current time as the seen date. Records read back go through dboToBo, which formats the name and
 * fills defaults for missing columns. productFromRecentBO then rebuilds partial bundles from those
 * business objects. The list overloads map element by element and keep the input order.
 */
package es.braratra.elvatec.data.mapper

import es.braratra.elvatec.constants.enums.XMediaLocation
import es.braratra.elvatec.data.bo.RecentProductBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.data.bo.product.ProductDetailBO
import es.braratra.elvatec.data.roomDB.entity.RecentProductDBO
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.inditexextensions.view.checkIndex
import es.braratra.elvatec.util.ProductUtils
import es.braratra.elvatec.util.kotlin.getTitleProductFormatted
import java.util.Date

object RecentProductMapper {
    /**
     * Copies every stored column across. The name is formatted with getTitleProductFormatted on
     * read. Null grid position, special flag and unique-size SKU become -1, false and 0, so the
     * business object never receives null for these three.
     */
    fun dboToBo(dbo: RecentProductDBO): RecentProductBO {
        val bo = RecentProductBO()
        bo.id = dbo.id
        bo.partNumber = dbo.partNumber
        bo.productDetailDisplayReference = dbo.productDetailDisplayReference
        bo.productDetailReference = dbo.productDetailReference
        bo.productDetailDescription = dbo.productDetailDescription
        bo.categoryId = dbo.categoryId
        bo.hasSeveralColors = dbo.hasSeveralColors
        bo.selectedColor = dbo.selectedColor
        bo.imageUrl = dbo.imageUrl
        bo.name = getTitleProductFormatted(dbo.name)
        bo.price = dbo.price
        bo.priceOld = dbo.priceOld
        bo.seenDate = dbo.seenDate
        bo.section = dbo.section
        bo.family = dbo.family
        bo.subfamily = dbo.subfamily
        bo.gridPosition = dbo.gridPosition ?: -1
        bo.pathSelf = dbo.pathSelf
        bo.isOnSpecial = dbo.onSpecial ?: false
        bo.uniqueSizeSku = dbo.uniqueSizeSku ?: 0L
        bo.style = dbo.style
        bo.isCustomizable = dbo.isCustomizable
        bo.productType = dbo.productType
        bo.photoType = dbo.photoType
        bo.familyCode = dbo.familyCode
        bo.familyName = dbo.familyName
        bo.subFamilyCode = dbo.subFamilyCode
        bo.subFamilyName = dbo.subFamilyName
        return bo
    }

    /**
     * An empty list gives an empty list.
     */
    fun dboToBo(dbos: List<RecentProductDBO>): List<RecentProductBO> =
        dbos.map { dboToBo(it) }

    /**
     * Reverse of dboToBo, reached only through the list overload below. The name is written back
     * exactly as the business object holds it, without formatting again. The defaults that dboToBo
     * filled in stay concrete, so a grid position of -1 is stored as -1 rather than null. A null
     * part number becomes an empty string.
     */
    private fun boToDbo(bo: RecentProductBO): RecentProductDBO {
        val dbo = RecentProductDBO(bo.id, bo.partNumber ?: "")
        dbo.productDetailDisplayReference = bo.productDetailDisplayReference
        dbo.productDetailReference = bo.productDetailReference
        dbo.productDetailDescription = bo.productDetailDescription
        dbo.categoryId = bo.categoryId
        dbo.hasSeveralColors = bo.hasSeveralColors
        dbo.selectedColor = bo.selectedColor
        dbo.imageUrl = bo.imageUrl
        dbo.name = bo.name
        dbo.price = bo.price
        dbo.priceOld = bo.priceOld
        dbo.seenDate = bo.seenDate
        dbo.section = bo.section
        dbo.family = bo.family
        dbo.subfamily = bo.subfamily
        dbo.gridPosition = bo.gridPosition
        dbo.pathSelf = bo.pathSelf
        dbo.onSpecial = bo.isOnSpecial
        dbo.uniqueSizeSku = bo.uniqueSizeSku
        dbo.style = bo.style
        dbo.partNumber = bo.partNumber ?: ""
        dbo.isCustomizable = bo.isCustomizable
        dbo.productType = bo.productType
        dbo.photoType = bo.photoType
        dbo.familyCode = bo.familyCode
        dbo.familyName = bo.familyName
        dbo.subFamilyCode = bo.subFamilyCode
        dbo.subFamilyName = bo.subFamilyName
        return dbo
    }

    /**
     * Builds a new record for a bundle that has just been seen. The part number is the product
     * detail's reference, or an empty string when the bundle has no detail. The stored price is
     * the highest current price and the old price is the lowest old price, both from
     * ProductUtils.calculatePrices.
     */
    fun boToDbo(bo: ProductBundleBO): RecentProductDBO {
        val prices = ProductUtils.calculatePrices(bo)
        val productDetail = bo.productDetail
        val dbo = RecentProductDBO(bo.id, productDetail?.reference ?: "")
        dbo.productDetailDisplayReference = productDetail?.displayReference
        dbo.productDetailReference = productDetail?.reference
        dbo.productDetailDescription = productDetail?.description
        dbo.categoryId = bo.categoryId
        dbo.hasSeveralColors = detailHasSeveralColors(bo)
        dbo.selectedColor = bo.currentColorId
        dbo.imageUrl = getImageUrl(bo)
        // Name and section prefer the nested productBO values and fall back to the bundle's own
        // fields when productBO or its value is null.
        dbo.name = bo.productBO?.name ?: bo.name
        dbo.price = prices.maxPrice
        dbo.priceOld = prices.minOldPrice
        // The seen date is the moment of mapping, so mapping the same bundle again gives a newer
        // date.
        dbo.seenDate = Date()
        dbo.gridPosition = bo.gridPosition
        dbo.section = bo.productBO?.section ?: bo.section
        dbo.pathSelf = bo.pathSelf
        dbo.family = bo.family
        dbo.subfamily = bo.subFamily
        dbo.onSpecial = bo.onSpecial
        dbo.uniqueSizeSku = getUniqueSizeSku(bo)
        dbo.style = bo.imageStyle
        dbo.partNumber = productDetail?.reference ?: ""
        dbo.isCustomizable = bo.isCustomizable
        dbo.productType = bo.productType
        // Family and subfamily codes are stored as strings. A null anywhere in the chain leaves
        // the column null.
        dbo.familyCode = productDetail?.familyInfoBO?.familyCode?.toString()
        dbo.familyName = productDetail?.familyInfoBO?.familyName
        dbo.subFamilyCode = productDetail?.subFamilyInfo?.subFamilyCode?.toString()
        dbo.subFamilyName = productDetail?.subFamilyInfo?.subFamilyName
        // The photo type is read only after checkIndex confirms there is an entry at index 0;
        // otherwise photoType is left unset.
        if (checkIndex(bo.image?.type, 0)) {
            dbo.photoType = bo.image?.type?.get(0)
        }
        return dbo
    }

    /**
     * Retrieve the product image URL to present in the list.
     *
     * @return image URL
     */
    private fun getImageUrl(productBundle: ProductBundleBO): String {
        val multimediaManager = DIManager.getAppComponent().multimediaManager

        val recentProductLocation = multimediaManager.getRecentProductLocation()
        // First asks for the image configured for the recent-products location. An empty result
        // falls back to the product-page image, which may also be empty.
        var imageUrl = multimediaManager.getProductGridImageUrl(productBundle, recentProductLocation, true, null)
        if (imageUrl.isEmpty()) {
            imageUrl = multimediaManager.getProductGridImageUrl(productBundle, XMediaLocation.PRODUCT_PAGE, true, null)
        }
        return imageUrl
    }


    /**
     * In case of that product with unique size, retrieve the sku of it.
     */
    private fun getUniqueSizeSku(productBundle: ProductBundleBO): Long {
        // Returns 0 when there is no current colour or it has no sizes. A SKU is returned only
        // when exactly one size exists, and it is 0 if that size or its SKU is null; three sizes
        // give 0.
        val sizes = productBundle.currentColor?.sizes ?: return 0L

        if (sizes.size == 1) {
            return sizes.first()?.sku ?: 0L
        }

        return 0L
    }

    /**
     * Is there more than one color in the product?
     */
    private fun detailHasSeveralColors(bo: ProductBundleBO): Boolean? =
        bo.productDetail?.hasSeveralColours()

    /**
     * Uses the private RecentProductBO overload for each element.
     */
    fun boToDbo(bos: List<RecentProductBO>): List<RecentProductDBO> =
        bos.map { boToDbo(it) }

    /**
     * Builds a bundle that carries only identity, category, names, colour, image and prices. Both
     * prices go into a fresh ProductDetailBO, with the stored price as minPrice. For example, a
     * bundle priced 20 to 30 is stored with price 30 and comes back with minPrice 30.
     */
    private fun productFromRecentBO(recentProductBO: RecentProductBO): ProductBundleBO {
        val bo = ProductBundleBO()
        bo.categoryId = recentProductBO.categoryId
        bo.id = recentProductBO.id
        bo.name = getTitleProductFormatted(recentProductBO.name)
        bo.section = recentProductBO.section
        bo.family = recentProductBO.family
        bo.subFamily = recentProductBO.subfamily
        bo.colorIdSelected = recentProductBO.selectedColor
        bo.imageUrl = recentProductBO.imageUrl
        bo.productDetail = ProductDetailBO()
        bo.productDetail?.minPrice = recentProductBO.price
        bo.productDetail?.minOldPrice = recentProductBO.priceOld
        return bo
    }

    @JvmStatic
    fun productFromRecentBO(recentProductBOList: List<RecentProductBO>): List<ProductBundleBO> =
        recentProductBOList.map { productFromRecentBO(it) }
}
