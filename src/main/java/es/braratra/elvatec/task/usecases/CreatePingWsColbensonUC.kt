/*
 * Calls the search engine's ping endpoint for the current store and returns the user session it
 * answers. A reply without a body gives an empty ColbensonUserSessionDTO, so the callback never
 * receives null.
 */
package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.data.dto.response.ColbensonUserSessionDTO
import es.braratra.elvatec.data.ws.ColbensonWs
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase
import es.braratra.elvatec.util.StoreUtils
import retrofit2.Call
import retrofit2.Response
import javax.inject.Inject

/**
 * Asks the search engine for a user session of its tracking (user and session ids).
 */
class CreatePingWsColbensonUC @Inject constructor() :
    UltimateUseCaseWS<CreatePingWsColbensonUC.RequestValues, CreatePingWsColbensonUC.ResponseValue, ColbensonUserSessionDTO>() {

    @Inject
    lateinit var colbensonWs: ColbensonWs

    /**
     * requestValues is not read. The URL is StoreUtils' base plus "/search/v1/ping", and the store
     * id is null when StoreUtils has no current store.
     */
    override fun createCall(requestValues: RequestValues?): Call<*> =
        colbensonWs.createPing(StoreUtils.getBaseColbensonUrl() + "/search/v1/ping", StoreUtils.getStore()?.id)

    override fun onSuccess(requestValues: RequestValues?, response: Response<ColbensonUserSessionDTO>?, callback: UseCase.UseCaseCallback<ResponseValue>?) {
        // With a null callback, nothing is reported.
        callback?.onSuccess(ResponseValue(response?.body() ?: ColbensonUserSessionDTO()))
    }

    class RequestValues : UseCase.RequestValues()

    class ResponseValue(val colbensonUserSessionDTO: ColbensonUserSessionDTO) : UseCase.ResponseValue
}
