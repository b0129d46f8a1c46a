/*
 * Fetches the colors of a product bundle from the product web service and maps them to color
 * business objects. createCall builds the Retrofit request from the store and catalog ids, which
 * are inherited from UseCase.RequestValues, and from the bundle's product reference. onSuccess
 * turns the response into a ResponseValue and hands it to the callback.
 */
package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.data.bo.product.ColorBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.data.dto.response.BundleColorsResponseDTO
import es.braratra.elvatec.data.mapper.ColorMapper
import es.braratra.elvatec.data.ws.ProductWs
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Response

class GetWsProductBundleColorsByPartNumberUC @Inject constructor() :
    UltimateUseCaseWS<GetWsProductBundleColorsByPartNumberUC.RequestValues,
            GetWsProductBundleColorsByPartNumberUC.ResponseValue,
            BundleColorsResponseDTO>() {

    @Inject
    lateinit var productWs: ProductWs

    class RequestValues(val product: ProductBundleBO) : UseCase.RequestValues()

    class ResponseValue(val response: List<ColorBO>) : UseCase.ResponseValue

    override fun createCall(requestValues: RequestValues): Call<BundleColorsResponseDTO> =
        productWs.getProductBundleColorsByPartnumber(
            requestValues.storeId,
            requestValues.catalogId,
            requestValues.product.productReference
        )

    override fun onSuccess(
        requestValues: RequestValues,
        response: Response<BundleColorsResponseDTO>,
        callback: UseCase.UseCaseCallback<ResponseValue>
    ){
        // When the response has no body, null is passed to ColorMapper.dtoToBO, so the result in
        // that case is whatever the mapper returns for null.
        callback.onSuccess(ResponseValue(ColorMapper.dtoToBO(response.body()?.colors)))
    }
}
