/*
 * Loads a product's detail. createCall passes store, catalog, category and product ids with a flag
 * that is the inverse of loadInStages. onSuccess maps the body and records on the detail whether
 * the related products were asked for, so a staged load gives a detail marked as not
 * related-loaded.
 */
package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.data.dto.`object`.ProductBundleDTO
import es.braratra.elvatec.data.mapper.ProductBundleMapper
import es.braratra.elvatec.data.ws.ProductWs
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase
import retrofit2.Call
import retrofit2.Response
import javax.inject.Inject

/**
 * A product with its whole detail. Loaded in stages, the related products are left out (and the
 * detail is not marked relatedLoaded): they are asked for with a second request without stages.
 */
class GetWsProductDetailUC @Inject constructor() :
    UltimateUseCaseWS<GetWsProductDetailUC.RequestValues, GetWsProductDetailUC.ResponseValue, ProductBundleDTO>() {

    @Inject
    lateinit var productWs: ProductWs

    /**
     * The last argument is true only when loadInStages is false, so a full load asks for the
     * related products too.
     */
    override fun createCall(requestValues: RequestValues): Call<*> =
        productWs.getProductDetail(requestValues.storeId, requestValues.catalogId, requestValues.categoryId,
            requestValues.productId, !requestValues.loadInStages)

    override fun onSuccess(requestValues: RequestValues, response: Response<ProductBundleDTO>, callback: UseCaseCallback<ResponseValue>) {
        val product = ProductBundleMapper.dtoToBO(response.body())
        // With a null product or a null detail the flag is skipped. Example: loadInStages = true
        // sets isRelatedLoaded = false.
        product?.productDetail?.isRelatedLoaded = !requestValues.loadInStages
        callback.onSuccess(ResponseValue(product))
    }

    class RequestValues @JvmOverloads constructor(
        val categoryId: Long?,
        val productId: Long?,
        val loadInStages: Boolean = false
    ) : UseCase.RequestValues()

    class ResponseValue(val response: ProductBundleBO?) : UseCase.ResponseValue {
        /**
         * Plain alias of response; both names return the same object.
         */
        val product: ProductBundleBO?
            get() = response
    }
}
