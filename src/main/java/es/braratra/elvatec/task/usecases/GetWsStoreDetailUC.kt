/*
 * Fetches one store's full detail and maps it with StoreMapper. Unlike most requests here, it
 * sends its own requestedStoreId rather than the inherited storeId.
 */
package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.data.bo.StoreBO
import es.braratra.elvatec.data.dto.`object`.StoreDTO
import es.braratra.elvatec.data.mapper.StoreMapper
import es.braratra.elvatec.data.ws.StoreWs
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase
import retrofit2.Call
import retrofit2.Response
import javax.inject.Inject

/**
 * The whole detail of one store (languages, currency, catalogs, configuration). The host name,
 * when given, is the host that answers for that store.
 */
class GetWsStoreDetailUC @Inject constructor() :
    UltimateUseCaseWS<GetWsStoreDetailUC.RequestValues, GetWsStoreDetailUC.ResponseValue, StoreDTO>() {

    @Inject
    lateinit var storeWs: StoreWs

    /**
     * All three arguments are nullable and are passed as given. This code does not decide which
     * ones the service requires.
     */
    override fun createCall(requestValues: RequestValues): Call<*> =
        storeWs.getStoreDetail(requestValues.requestedStoreId, requestValues.hostName, requestValues.countryCode)

    override fun onSuccess(requestValues: RequestValues, response: Response<StoreDTO>, callback: UseCaseCallback<ResponseValue>) {
        // storeDetail is typed nullable, so callers must handle a missing store.
        callback.onSuccess(ResponseValue(StoreMapper.dtoToBO(response.body())))
    }

    class RequestValues(val requestedStoreId: Long?, val hostName: String?, val countryCode: String?) : UseCase.RequestValues()

    class ResponseValue(val storeDetail: StoreBO?) : UseCase.ResponseValue
}
