/*
 * Fetches product recommendations from the Meccano web service and turns them into a list of
 * product bundles, adding older related products when the service returns too little or fails.
 * createCall picks the recommendation type from configuration and brand, keeps that type, the
 * category and the subfamily in fields, and builds the Retrofit call. onSuccess and onError read
 * those fields, so they rely on createCall having run first for the same request. onSuccess maps
 * the response, fills in each item's detail through a synchronous product-list call, and then adds
 * related or look products from a second Meccano call or from the request's old related products.
 * onError replies with old related products when there are any, and otherwise defers to the base
 * class.
 */
package es.braratra.elvatec.task.usecases

import android.util.Log

import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.data.dto.`object`.RecommendationMeccanoDTO
import es.braratra.elvatec.data.mapper.ProductBundleMapper
import es.braratra.elvatec.data.repository.config.AppConfiguration
import es.braratra.elvatec.data.ws.MeccanoWs
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase
import es.braratra.elvatec.util.BrandsUtils
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.StoreUtils
import es.braratra.elvatec.util.kotlin.deleteRelatedAndKeepLook
import es.braratra.elvatec.util.kotlin.getTitleProductFormatted
import es.braratra.elvatec.util.meccano.MeccanoUtils.Companion.doesProductBelongsToAnyMeccanoAvailableSubfamily
import es.braratra.elvatec.util.meccano.MeccanoUtils.Companion.getMeccanoCID
import es.braratra.elvatec.util.meccano.MeccanoUtils.Companion.getMeccanoLanguage
import es.braratra.elvatec.util.meccano.MeccanoUtils.Companion.getMocacocaListFromProductRelateds
import es.braratra.elvatec.util.meccano.MeccanoUtils.MeccanoType
import es.braratra.elvatec.util.meccano.MeccanoUtils.MeccanoType.MECCANO_CART_REC_TYPE
import es.braratra.elvatec.util.meccano.MeccanoUtils.MeccanoType.MECCANO_LOOK_REC_TYPE
import es.braratra.elvatec.util.meccano.MeccanoUtils.MeccanoType.MECCANO_PRODUCT_DETAIL_REC_TYPE
import es.braratra.elvatec.util.meccano.MeccanoUtils.MeccanoType.MECCANO_RELATED_REC_TYPE

import java.io.IOException

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Response

/**
 * Takes RequestValues, delivers ResponseValue through the callback, and receives a
 * RecommendationMeccanoDTO as the Retrofit body; the injected use cases are run synchronously from
 * inside the callbacks.
 */
class GetWsMeccanoRecommendationUC @Inject constructor() : UltimateUseCaseWS<GetWsMeccanoRecommendationUC.RequestValues, GetWsMeccanoRecommendationUC.ResponseValue, RecommendationMeccanoDTO>() {


    @Inject
    lateinit var meccanoWs: MeccanoWs

    @Inject
    lateinit var getWsMeccanoRelatedsUC: GetWsMeccanoRelatedsUC

    @Inject
    lateinit var getWsProductDetailUC: GetWsProductDetailUC

    @Inject
    lateinit var getWsProductListWithDetailUC: GetWsProductListWithDetailUC

    @Inject
    lateinit var getWsProductStockListUC: GetWsProductStockListUC

    /**
     * Holds null when the request carried 0, and onError turns null back into 0L.
     */
    private var topParentcategoryId: Long? = null
    private var productSubfamily: String? = null
    /**
     * Starts as the related type; createCall replaces it, and onSuccess branches on whatever value
     * it last received.
     */
    private var currentRectype: MeccanoType = MECCANO_RELATED_REC_TYPE

    override fun createCall(requestValues: RequestValues): Call<*> {
        val store = StoreUtils.getStore()
        val storeId = store?.id?.toInt()
        val catalogId = store?.androidCatalog
        val apiKey = AppConfiguration.getMeccanoApiKeyValue()
        val baseUrl = AppConfiguration.getMeccanoRecommendationsUrlValue()
        val nrecos = StoreUtils.getMeccanoNumRecommendations()
        val appComponent = DIManager.getAppComponent()
        val sessionData = appComponent.sessionData

        // A category of 0 means none, so a request with 0L sends null for that query value.
        topParentcategoryId = if (requestValues.topParentcategoryId != 0L) requestValues.topParentcategoryId else null
        productSubfamily = requestValues.subFamily
        val mocaCode = requestValues.mocacoca
        val lang = getMeccanoLanguage(store)
        // Must run after productSubfamily is set above, because shouldCallMeccanoLooks reads that
        // field.
        currentRectype = getRectype()

        // Look requests send no exclusion list; every other type passes getExcludedItems as the
        // extra argument.
        return if (currentRectype.isLook) {
            meccanoWs.recommendation(
                baseUrl, apiKey, mocaCode, lang, currentRectype.numberCode, storeId,
                getMeccanoCID(sessionData), null, nrecos, StoreUtils.getCountryCodeForCurrentStore(), topParentcategoryId,
                catalogId
            )
        } else {

            meccanoWs.recommendation(
                baseUrl, apiKey, mocaCode, lang, currentRectype.numberCode, storeId,
                getMeccanoCID(sessionData), null, nrecos, StoreUtils.getCountryCodeForCurrentStore(),
                topParentcategoryId, catalogId, getExcludedItems(requestValues)
            )
        }
    }

    /**
     * Excludes the codes of old related products except those already marked "MECCANO_LOOK", and
     * sends null when Meccano recommendations are disabled.
     */
    private fun getExcludedItems(requestValues: RequestValues): List<String>? =
        if (AppConfiguration.isMeccanoRecommendationsEnabled()) getMocacocaListFromProductRelateds(requestValues.oldRelatedProducts?.filter { it.relationType != "MECCANO_LOOK" }) else null

    /**
     * A configured value wins: 2 gives cart, 3 gives product detail, and any other number, such as
     * 1, gives related. Without it, the Pull brand gets product detail, then looks if the
     * subfamily qualifies, else related.
     */
    private fun getRectype(): MeccanoType {
        val productDetailRecommType = AppConfiguration.getMeccanoProductDetailRecommType()
        return if (productDetailRecommType != null) {
            when (productDetailRecommType) {
                2 -> MECCANO_CART_REC_TYPE
                3 -> MECCANO_PRODUCT_DETAIL_REC_TYPE
                else -> MECCANO_RELATED_REC_TYPE
            }
        } else {
            when {
                BrandsUtils.isPull() -> MECCANO_PRODUCT_DETAIL_REC_TYPE
                shouldCallMeccanoLooks() -> MECCANO_LOOK_REC_TYPE
                else -> MECCANO_RELATED_REC_TYPE
            }
        }
    }

    override fun onSuccess(
        requestValues: RequestValues,
        response: Response<RecommendationMeccanoDTO>,
        callback: UseCase.UseCaseCallback<ResponseValue>
    ) {

        val meccanoProductsDTO = response.body()?.items
        // The whole item list is mapped in one call with 0L as the category argument.
        var relatedProductsBO: MutableList<ProductBundleBO>? = ProductBundleMapper.dtoToBO(meccanoProductsDTO?.toMutableList(), 0L, true)

        // An empty list replaces a null mapping result so the addAll calls below always have a
        // target.
        if (relatedProductsBO == null) {
            relatedProductsBO = mutableListOf()
        } else {
            val meccanoProductsIds = relatedProductsBO.map { it.id }

            // All ids go into one detail request; on failure that request returns an empty list,
            // so no item finds a match below.
            val meccanoProductRelatedsWithDetail =
                getDetailFromMeccanoProducts(meccanoProductsIds as MutableList<Long>)

            // Completes each Meccano product with the name and detail loaded from the product list service
            relatedProductsBO.forEach { meccanoProduct ->

                val productDetailWithDetail =
                    meccanoProductRelatedsWithDetail.firstOrNull { meccanoProduct.id == it.id }

                // When the detail lookup did not load stock, the colors from the Meccano item are
                // copied onto it before it replaces the item's detail.
                if (productDetailWithDetail != null && !productDetailWithDetail.isStockLoaded) {
                    productDetailWithDetail.productDetail?.colors =
                        meccanoProduct.productDetail?.colors
                }

                meccanoProduct.name = getTitleProductFormatted(productDetailWithDetail?.name)
                // An item with no matching detail ends up with a null productDetail.
                meccanoProduct.productDetail = productDetailWithDetail?.productDetail
                // Any type whose isRelated is false, cart and product detail included, is tagged
                // "MECCANO_LOOK".
                meccanoProduct.relationType =
                    if (currentRectype.isRelated) "MECCANO_RELATED" else "MECCANO_LOOK"

            }

        }

        // When looks came back empty, the request's old "LOOK" items are used instead, and a
        // second Meccano call for the related type then adds related products.
        if (currentRectype.isLook){


            if (relatedProductsBO.isEmpty()){
                requestValues.oldRelatedProducts?.takeIf { it.isNotEmpty() }?.let{
                    relatedProductsBO.addAll(
                        it.filter { it.relationType == "LOOK" }
                    )
                }
            }

            // Computed after the fallback, so old look items that were added are also excluded
            // from the second call.
            val mocacocaListToExclude = getMocacocaListFromProductRelateds(relatedProductsBO)


            val meccanoRelated = requestMeccanoRelatedProducts(
                    requestValues.mocacoca, MECCANO_RELATED_REC_TYPE.numberCode, requestValues.topParentcategoryId,requestValues.subFamily,requestValues.productId,
                    mocacocaListToExclude
            )

            // If the second call gives nothing, old items flagged isRelatedProduct are added
            // instead.
            if (meccanoRelated.isNotEmpty()) {
                relatedProductsBO.addAll(meccanoRelated)
            } else requestValues.oldRelatedProducts?.filter { it.isRelatedProduct }?.takeIf { it.isNotEmpty() }?.let { relatedProductsBO.addAll(it) }
        } else if (currentRectype.isRelated) {

            // When Meccano returned items, old related products are dropped and only old
            // non-related ones are kept; when it returned none, all old items are added.
            val hasRelateds = relatedProductsBO.isNotEmpty()

            // This resource flag reloads old related products from the product detail service
            // instead of using the ones passed in the request.
            if (ResourceUtil.getBoolean(R.bool.old_relateds_needs_to_call_detail_ws)){
                requestProductRelatedsAndCompleteYourLookFromOldRelatedService(requestValues.topParentcategoryId, requestValues.productId, hasRelateds)
                    ?.takeIf { it.isNotEmpty() }
                    ?.let { relatedProductsBO.addAll(it) }
            }else {

                val oldRelateds =
                    if (hasRelateds)
                        // The Pull brand filters through deleteRelatedAndKeepLook rather than the
                        // isRelatedProduct check.
                        if (BrandsUtils.isPull()) filterOldRelatedsWithPullRules(requestValues.oldRelatedProducts) else requestValues.oldRelatedProducts?.filter { !it.isRelatedProduct }
                    else requestValues.oldRelatedProducts

                oldRelateds?.takeIf { it.isNotEmpty() }?.let { relatedProductsBO.addAll(it) }
            }

        }

        // Types that are neither look nor related skip the merging above and reach this step with
        // only the mapped Meccano items.
        updateColorId(relatedProductsBO)

        callback.onSuccess(ResponseValue(relatedProductsBO))
    }

    /**
     * Products with no default color and exactly one color get that color's id; those with zero or
     * several colors keep null.
     */
    private fun updateColorId(relatedProductsBO: MutableList<ProductBundleBO>) {
        relatedProductsBO.filter {
            it.defaultColorId == null && it.productColors.size == 1
        }.forEach { productsWithOneColor ->
            productsWithOneColor.defaultColorId = productsWithOneColor.productColors[0].id
        }
    }

    private fun shouldCallMeccanoLooks(): Boolean {
        // The && stops before the !!, so the assertion runs only on a non-null subfamily.
        return productSubfamily != null && AppConfiguration.isMeccanoRecommendationsEnabled() && doesProductBelongsToAnyMeccanoAvailableSubfamily(
            productSubfamily!!
        )
    }

    /**
     * Blocks the calling thread on the related use case and returns an empty list on any failure.
     * An IOException is logged, and any other Throwable is dropped silently.
     */
    private fun requestMeccanoRelatedProducts(
        mocacoca: String, numberCode: Int, topParentCategoryId: Long, productSubFamily: String?, productId : Long?, excludeMocacocas: List<String>?
    ): MutableList<ProductBundleBO> {
        val meccanoRelated = mutableListOf<ProductBundleBO>()
        try {
            val requestValues = getWsMeccanoRelatedsUC.executeSynchronous(GetWsMeccanoRelatedsUC.RequestValues(mocacoca, numberCode, topParentCategoryId,productSubFamily,productId,excludeMocacocas))
            requestValues?.response?.meccanoProducts?.let { meccanoRelated.addAll(it) }
        } catch (e: IOException) {
            Log.e("getWsMeccanoRelatedsUC", "failed at calling requestMeccanoRelatedProducts")
        } catch (e: Throwable) {
        }
        return meccanoRelated
    }

    /**
     * Returns an empty list when the call fails or returns no products; the flag passed with the
     * ids comes from the add-to-cart or wishlist configuration.
     */
    private fun getDetailFromMeccanoProducts(meccanoRelatedIds: MutableList<Long>): MutableList<ProductBundleBO> {
        val productsBundlesWithDetails = mutableListOf<ProductBundleBO>()
        try {
            val requestValues = getWsProductListWithDetailUC.executeSynchronous(GetWsProductListWithDetailUC.RequestValues(meccanoRelatedIds, AppConfiguration.isRelatedAddToCartOrWishlistButtonEnabled()))
            requestValues?.response?.products?.takeIf { it.isNotEmpty() }?.let { productsBundlesWithDetails.addAll(it) }
        } catch (e: IOException) {
            Log.e("GetWsMecRecommendation", "failed at calling requestProductRelatedsAndCompleteYourLookFromOldRelatedService")
        } catch (e: Throwable) {
            Log.e("GetWsMecRecommendation", "failed at calling getDetailFromMeccanoProducts", e)
        }

        return productsBundlesWithDetails
    }

    /**
     * Returns null without a productId; otherwise the smart-cast Long selects the non-null
     * overload below.
     */
    private fun requestProductRelatedsAndCompleteYourLookFromOldRelatedService(topParentCategoryId: Long, productId: Long?, excludeNonMeccanoRelateds: Boolean = false): MutableList<ProductBundleBO>? =
        if (productId != null)
            requestProductRelatedsAndCompleteYourLookFromOldRelatedService(topParentCategoryId, productId, excludeNonMeccanoRelateds)
        else null


    /**
     * Returns null when the call fails or the detail has no related products. With
     * excludeNonMeccanoRelateds it keeps only items whose isRelatedProduct is false.
     */
    private fun requestProductRelatedsAndCompleteYourLookFromOldRelatedService(topParentCategoryId: Long, productId: Long, excludeNonMeccanoRelateds: Boolean = false) :  MutableList<ProductBundleBO>? {
        var productDetailRelateds: MutableList<ProductBundleBO>? = null
        try {
            val requestValuesOld = getWsProductDetailUC.executeSynchronous(GetWsProductDetailUC.RequestValues(topParentCategoryId, productId))
            productDetailRelateds = requestValuesOld?.response?.response?.productDetail?.relatedProducts
        } catch (e: IOException) {
            Log.e("GetWsMecRecommendation", "failed at calling requestProductRelatedsAndCompleteYourLookFromOldRelatedService")
        } catch (e: Throwable) {
            Log.e("GetWsMecRecommendation", "failed at calling requestProductRelatedsAndCompleteYourLookFromOldRelatedService", e)
        }
        if (!excludeNonMeccanoRelateds) return productDetailRelateds
        if (productDetailRelateds == null) return null
        return productDetailRelateds.filter { !it.isRelatedProduct }.toMutableList()
    }

    private fun filterOldRelatedsWithPullRules(relatedLookProducts: MutableList<ProductBundleBO>?): MutableList<ProductBundleBO>? {
        return deleteRelatedAndKeepLook(relatedLookProducts)
    }

    override fun onError(requestValues: RequestValues?, callback: UseCase.UseCaseCallback<ResponseValue>?, retrofitResponse: Response<*>?) {
        // Uses the category stored by createCall, so a request built with 0 reaches the detail
        // service as 0L again.
        val oldRelateds = if (ResourceUtil.getBoolean(R.bool.old_relateds_needs_to_call_detail_ws)) requestProductRelatedsAndCompleteYourLookFromOldRelatedService(topParentcategoryId?:0L,requestValues?.productId) else requestValues?.oldRelatedProducts
        // An empty fallback list counts as no result and goes to the base error handling.
        if (oldRelateds != null && oldRelateds.isNotEmpty()) {
            callback?.onSuccess(ResponseValue(oldRelateds))
        } else {
            super.onError(requestValues, callback, retrofitResponse)
        }
    }

    /**
     * oldRelatedProducts carries previously loaded related items, which serve both as an exclusion
     * source and as the fallback content.
     */
    class RequestValues(val mocacoca: String, val topParentcategoryId: Long,
                        val subFamily: String?, val productId: Long?, val oldRelatedProducts: MutableList<ProductBundleBO>?) : UseCase.RequestValues()

    class ResponseValue(val meccanoProducts: List<ProductBundleBO>) : UseCase.ResponseValue
}
