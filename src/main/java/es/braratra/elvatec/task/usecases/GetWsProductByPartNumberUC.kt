/*
 * Looks up a product by part number in the request's store and catalog, and maps the returned
 * bundle with ProductBundleMapper for the callback.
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
 * The product with a part number (its reference), with its detail.
 */
class GetWsProductByPartNumberUC @Inject constructor() :
    UltimateUseCaseWS<GetWsProductByPartNumberUC.RequestValues, GetWsProductByPartNumberUC.ResponseValue, ProductBundleDTO>() {

    @Inject
    lateinit var productWs: ProductWs

    /**
     * catalogId, like storeId, comes from the inherited request values. partNumber is sent as
     * given, even when null.
     */
    override fun createCall(requestValues: RequestValues): Call<*> =
        productWs.getProductByPartNumber(requestValues.storeId, requestValues.catalogId, requestValues.partNumber)

    override fun onSuccess(requestValues: RequestValues, response: Response<ProductBundleDTO>, callback: UseCaseCallback<ResponseValue>) {
        // The body may be null, and the result is typed nullable, so callers must check the
        // product they receive.
        callback.onSuccess(ResponseValue(ProductBundleMapper.dtoToBO(response.body())))
    }

    /**
     * partNumber may be null; no check is made here before the call.
     */
    class RequestValues(val partNumber: String?) : UseCase.RequestValues()

    class ResponseValue(val product: ProductBundleBO?) : UseCase.ResponseValue
}
