/*
 * Requests product recommendations from the Meccano service and fills in each recommended bundle
 * with product details fetched by id. createCall gathers store, catalog, language, session and
 * configuration values and builds the Retrofit call. onSuccess maps the returned items, then runs
 * a synchronous detail lookup for all their ids. It copies names and details onto each bundle and
 * tags it as a Meccano relation. Failures never reach the caller as errors: onError and a null
 * mapped list both deliver an empty list through onSuccess.
 */
package es.braratra.elvatec.task.usecases

import android.util.Log

import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.data.dto.`object`.RecommendationMeccanoDTO
import es.braratra.elvatec.data.mapper.ProductBundleMapper
import es.braratra.elvatec.data.repository.config.AppConfiguration
import es.braratra.elvatec.data.ws.MeccanoWs
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase
import es.braratra.elvatec.util.StoreUtils
import es.braratra.elvatec.util.kotlin.getTitleProductFormatted
import es.braratra.elvatec.util.meccano.MeccanoUtils

import java.io.IOException

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Response

class GetWsMeccanoRelatedsUC @Inject
constructor() : UltimateUseCaseWS<GetWsMeccanoRelatedsUC.RequestValues, GetWsMeccanoRelatedsUC.ResponseValue,
        RecommendationMeccanoDTO>() {

    @Inject
    lateinit var getWsProductDetailListFromIdsUC: GetWsProductDetailListFromIdsUC

    @Inject
    lateinit var mGetWsProductDetailUC: GetWsProductDetailUC

    @Inject
    lateinit var meccanoWs: MeccanoWs

    // Instance state written by createCall from the request, so each call overwrites it.
    private var productSubfamily: String? = null
    private var topParentcategoryId: Long? = null

    override fun createCall(requestValues: RequestValues): Call<*> {
        val mStore = StoreUtils.getStore()
        val storeId = mStore?.id?.toInt()
        val catalogId = mStore?.androidCatalog
        val mAPIKeyValue = AppConfiguration.getMeccanoApiKeyValue()
        val mCatalogUrlValue = AppConfiguration.getMeccanoRecommendationsUrlValue()
        val mMeccanoNumRecommendations = StoreUtils.getMeccanoNumRecommendations()
        val mSessionData = DIManager.getAppComponent().sessionData

        // A zero id means no top category and is sent as null. For example, 0L becomes null, while
        // 42L stays 42L.
        topParentcategoryId = if (requestValues.topParentcategoryId == 0L) null else requestValues.topParentcategoryId
        productSubfamily = requestValues.subFamily

        // Arguments are positional and must follow MeccanoWs.recommendation's parameter order. The
        // eighth is always passed as null.
        return meccanoWs.recommendation(
                mCatalogUrlValue,
                mAPIKeyValue,
                requestValues.mocacoca,
                MeccanoUtils.getMeccanoLanguage(mStore),
                requestValues.recType,
                storeId,
                MeccanoUtils.getMeccanoCID(mSessionData),
                null,
                mMeccanoNumRecommendations,
                StoreUtils.getCountryCodeForCurrentStore(),
                topParentcategoryId,
                catalogId,
                requestValues.excludedMocacocas
        )
    }

    override fun onSuccess(requestValues: RequestValues, response: Response<RecommendationMeccanoDTO>,
        callback: UseCaseCallback<ResponseValue>) {
        // The items are mapped with 0L and true as extra arguments. If the mapper gives null, the
        // use case returns an empty list.
        val listOfRecommendations = ProductBundleMapper.dtoToBO(response.body()?.items, 0L, true)

        val mProductBundleBOList: List<ProductBundleBO> =
            if (listOfRecommendations == null) ArrayList()
            else {
                //to have all the products bundleBO from meccano endpoint
                val productIdList=listOfRecommendations.map {
                    it.id
                }
                // A single blocking lookup covers all ids. If it fails, the list is empty and
                // every product below ends up with a null productDetail.
                val detailedProductList = getDetailFromMeccanoProducts(productIdList)

                for (product in listOfRecommendations) {
                    // Products are matched by id. A product with no match gets a name from
                    // getTitleProductFormatted(null) and a null productDetail.
                    val correctDetailedProduct = detailedProductList.find { product.id == it.id }

                    // When the detail's stock is not loaded, it takes its colors from the Meccano
                    // bundle before that detail replaces the bundle's productDetail.
                    correctDetailedProduct?.let { mGetProductDetailResponseBO ->
                        if (!mGetProductDetailResponseBO.isStockLoaded)
                        {
                            mGetProductDetailResponseBO.productDetail?.colors = product.productDetail?.colors
                        }
                    }
                    product.name = getTitleProductFormatted(correctDetailedProduct?.name)
                    product.productDetail = correctDetailedProduct?.productDetail

                    // Every returned product is tagged with this relation type.
                    product.relationType = "MECCANO_RELATED"
                }
                listOfRecommendations
            }


        callback.onSuccess(ResponseValue(mProductBundleBOList))

    }

    /**
     * Method called by [GetWsMeccanoRelatedsUC] in order to get the
     * [ProductBundleBO] from Meccano Recomendations DTO response
     */
    private fun getDetailFromMeccanoProducts(ids: List<Long?>): List<ProductBundleBO> {

        // The list starts empty, so any failure below returns an empty list.
        var meccanoProductsResponseList: List<ProductBundleBO> = listOf()
        try {
            // Runs synchronously inside onSuccess and blocks until the detail use case finishes.
            // The add-to-cart/wishlist flag from AppConfiguration is passed along.
            val getProductListFromIdsUCResponse =
                    getWsProductDetailListFromIdsUC.executeSynchronous(GetWsProductDetailListFromIdsUC.RequestValues(ids,AppConfiguration.isRelatedAddToCartOrWishlistButtonEnabled()))
                            ?.response

            if (getProductListFromIdsUCResponse != null)
                meccanoProductsResponseList = getProductListFromIdsUCResponse.response
        } catch (exception: IOException) {
            // Only IOException is logged. Any other Throwable is swallowed silently, and both
            // cases return the empty list.
            Log.e("GetWsMecRecommendation", "failed at calling relatedMeccanoProducts")
        } catch (throwable: Throwable) {
        }

        return meccanoProductsResponseList
    }


    /**
     * Reescribimos el método para hacer que devuelva una lista vacía en caso de error.
     */
    override fun onError(requestValues: RequestValues?, callback: UseCaseCallback<ResponseValue>?, retrofitResponse: Response<*>?) {
        // An error is reported as a success carrying an empty list, so callers see no
        // recommendations instead of a failure.
        callback?.onSuccess(ResponseValue(ArrayList()))
    }

    // mocacoca and recType are sent to Meccano as given. excludedMocacocas is passed as the last
    // call argument and may be null.
    class RequestValues(val mocacoca: String,
                        val recType: Int,
                        val topParentcategoryId: Long,
                        val subFamily: String?,
                        val productId: Long?,
                        val excludedMocacocas: List<String>?
    ) : UseCase.RequestValues()


    class ResponseValue(val meccanoProducts: List<ProductBundleBO>) : UseCase.ResponseValue
}
