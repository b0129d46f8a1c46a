/*
 * Turns wishlist entries into cart items by loading product details for their product ids and
 * copying price, size, color, image and stock data onto one CartItemBO per entry. executeUseCase
 * builds the detail request from the entries' productIds and runs GetWsProductListWithDetailUC
 * synchronously. It then matches each entry to a returned product by id and fills a new CartItemBO
 * through fillCartItemBO. Items whose sku is null are filtered out before onSuccess. Thrown
 * exceptions and Retrofit failures both reach the callback as a UseCaseErrorBO.
 */
package es.braratra.elvatec.task.usecases.wl

import es.braratra.android.project.model.wishlist.WishlistItem
import es.braratra.elvatec.constants.enums.StockStatus
import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.data.bo.UseCaseErrorBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.data.bo.wishlist.WlItemBO
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.task.usecases.GetWsProductListWithDetailUC
import es.braratra.elvatec.task.usecases.base.UseCase
import es.braratra.elvatec.util.AppUtils
import es.braratra.elvatec.util.FormatManager
import es.braratra.elvatec.util.NumberUtils
import es.braratra.elvatec.util.kotlin.getTitleProductFormatted

import javax.inject.Inject

import retrofit2.Response

class GetWsWishCartListByProductIds @Inject constructor() : UseCase<GetWsWishCartListByProductIds.RequestValues, GetWsWishCartListByProductIds.ResponseValue>() {

    companion object {
        private val TAG = "WishtItemDetailListById"

        /**
         * Keeps only catentryId, productId and quantity from each WlItemBO; the other two
         * WishlistItem arguments are null, and the stock filter flag is passed through unchanged.
         */
        fun createRequestFromOldItem(wlItemList: List<WlItemBO>, filterOutOfStockProducts: Boolean? = true): RequestValues {
            val ids = wlItemList.map { WishlistItem(null, it.catentryId, it.productId, it.quantity, null) }
            return GetWsWishCartListByProductIds.RequestValues(ids, filterOutOfStockProducts)
        }

        /**
         * Fills cartItemBO in place. The basic fields are set before the product-detail check, so
         * a bundle without detail still yields an item with sku, name and ids, but with no price,
         * size, color or availability.
         */
        fun fillCartItemBO(cartItemBO: CartItemBO, productBundleBO: ProductBundleBO, wlItem: WishlistItem) {
            cartItemBO.apply {
                parentId = wlItem.productId
                quantity = wlItem.quantity
                sku = wlItem.catentryId
                name = getTitleProductFormatted(productBundleBO.name)
                reference = productBundleBO.reference
                displayReference = productBundleBO.selectedReferenceText
                xmedia = productBundleBO.getXMedias()
                id = productBundleBO.getProductBO().id
                onSpecial = productBundleBO.getOnSpecial()
                productType = productBundleBO.getProductType()
                // Without product detail nothing else can be filled
                val productDetail = productBundleBO.getProductDetail() ?: return
                // Searches the sizes of every color for the one whose sku equals the entry's
                // catentryId; the first match wins and null sizes never match.
                val size = productDetail.colors.map { it.sizes }.flatten().firstOrNull { it?.sku == wlItem.catentryId }
                val sizePrice = size?.price
                val sizeOldPrice = size?.oldPrice
                family = productBundleBO.getFamily()
                familyName = productBundleBO.getFamilyName()
                familyNameEN = productBundleBO.getFamilyNameEn()
                        ?: productDetail.familyInfoBO?.familyName
                section = productBundleBO.getSection()
                subFamily = productBundleBO.getSubFamily()
                subFamilyName = productDetail.subFamilyInfo?.subFamilyName
                // A missing size price is formatted as 0 through the asInteger default, while
                // price and comparePrice below are only assigned when a value exists.
                formattedPrice = DIManager.getAppComponent().getFormatManager().getFloatPrice(NumberUtils.asInteger(sizePrice, 0))
                formattedOldPrice = DIManager.getAppComponent().getFormatManager().getFloatPrice(NumberUtils.asInteger(sizeOldPrice, 0))
                sizePrice?.let { price = it.toInt() }
                sizeOldPrice?.let { comparePrice = it.toInt() }

                val colorDetailBOList = productDetail.colors
                // A product with no colors cannot hold the wished size, so it is marked out of
                // stock.
                if (colorDetailBOList.isEmpty()) {
                    this.availability = StockStatus.OUT_OF_STOCK
                } else {
                    this.size = size?.name
                    // sku was set from wlItem.catentryId above, so this finds the color that owns
                    // the matched size.
                    val colorSelected = colorDetailBOList.firstOrNull { it.sizes.any { size -> size?.sku == sku } }
                    if (colorSelected != null) {
                        colorId = colorSelected.id
                        image = colorSelected.image
                        // Replaces the bundle reference with the size's partnumber; if that is
                        // null, no grid image URL is built.
                        reference = size?.partnumber
                        this.colors = listOf(colorSelected)
                        if (image != null && reference != null) {
                            urlImage = DIManager.getAppComponent().getMultimediaManager().getProductGridImageUrl(image, reference)
                        }
                        // Availability is only computed once stock has been loaded; otherwise it
                        // keeps whatever value it had. Example: colors A and B, where only B has
                        // the sku with stock, give the list [null, IN_STOCK] and the result
                        // IN_STOCK.
                        if (productBundleBO.isStockLoaded) {
                            val listAvailability = colorDetailBOList.map {
                                it.sizes.firstOrNull { sizeBO -> sizeBO?.sku == wlItem.catentryId }?.let { sizeBO ->
                                    if (sizeBO.hasStock())
                                        StockStatus.IN_STOCK
                                    else
                                        StockStatus.OUT_OF_STOCK
                                }
                            }
                            this.availability = listAvailability.firstOrNull { it != null }
                        }
                    } else {
                        this.availability = StockStatus.OUT_OF_STOCK
                    }
                }
            }
        }
    }

    @Inject
    lateinit var formatManager: FormatManager
    
    @Inject
    lateinit var getWs: GetWsProductListWithDetailUC

    override fun executeUseCase(requestValues: RequestValues?, callback: UseCaseCallback<ResponseValue>?) {
        try {
            requestValues?.wishlistItemList?.let { wl ->
                val productIds = wl.map { it.productId }
                // The call is synchronous, so it runs on the thread that executes this use case.
                val wsResponse = getWs.executeSynchronous(GetWsProductListWithDetailUC.RequestValues(productIds, true, true, filterOutOfStockProducts = requestValues.filterOutOfStockProducts))
                // A missing response is reported as success with an empty list, not as an error.
                if (wsResponse.response != null) {
                    // Every entry gets its own CartItemBO even when no product matches. A match
                    // needs a non-null id equal to productId, and if ids repeat, the first product
                    // is used.
                    val cartItemList = requestValues.wishlistItemList.map { item ->
                        CartItemBO().also { bo ->
                            (wsResponse.response as GetWsProductListWithDetailUC.ResponseValue)
                                    .products
                                    .firstOrNull { it.id != null && it.id == item.productId }?.let {
                                        fillCartItemBO(bo, it, item)
                                    }
                        }
                    }
                    callback?.onSuccess(ResponseValue(cartItemList.filter { it.sku != null }))
                } else {
                    callback?.onSuccess(ResponseValue(emptyList()))
                }

            }
        } catch (e: Exception) {
            AppUtils.log(e)
            // A null exception message becomes an empty description.
            callback?.onError(UseCaseErrorBO().apply { description = e.message ?: "" })
        }
    }

    /**
     * Maps the HTTP status code and message of the failed Retrofit response into the error sent to
     * the callback.
     */
    override fun onError(requestValues: RequestValues, callback: UseCaseCallback<ResponseValue>, retrofitResponse: Response<*>) {
        val error = UseCaseErrorBO().apply {
            code = retrofitResponse.code()
            description = retrofitResponse.message()
        }
        callback.onError(error)
    }

    /**
     * Defaults to filtering out products without stock, the same as createRequestFromOldItem.
     */
    class RequestValues(val wishlistItemList: List<WishlistItem>, val filterOutOfStockProducts: Boolean? = true) : UseCase.RequestValues()

    class ResponseValue(val cartItemList: List<CartItemBO>) : UseCase.ResponseValue
}
