/*
 * Sends the CRM enable request through UserWs using the UltimateUseCaseWS flow. createCall builds
 * the call from the request's store id and DTO, and onSuccess answers with an empty ResponseValue.
 */
package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.data.dto.response.AcceptShowClubFeelDTO
import es.braratra.elvatec.data.ws.UserWs
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Response

/**
 * UseCase that calls the enableCRM ws
 */
class CallEnabledCrmUC @Inject constructor() : UltimateUseCaseWS<CallEnabledCrmUC.RequestValue, CallEnabledCrmUC.ResponseValue, Void>() {
    class ResponseValue : UseCase.ResponseValue
    class RequestValue constructor(val crmDTO: AcceptShowClubFeelDTO) : UseCase.RequestValues()

    /**
     * Field-injected, so it must be set before createCall runs.
     */
    @Inject lateinit var userWS: UserWs

    override fun createCall(requestValues: RequestValue): Call<Void> {
        return userWS.enableCRM(requestValues.storeId, requestValues.crmDTO)
    }

    /**
     * The Void response carries no body, so nothing is read from it.
     */
    override fun onSuccess(requestValues: RequestValue?, response: Response<Void>, callback: UseCase.UseCaseCallback<ResponseValue>) {
        callback.onSuccess(ResponseValue())
    }

}
