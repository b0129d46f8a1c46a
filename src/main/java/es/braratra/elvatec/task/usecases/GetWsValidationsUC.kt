/*
 * Fetches a store's form validations. onSuccess copies them into a ValidationResponseBO, writes it
 * to SessionData unless the request opts out, and replies with it in either case.
 */
package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.data.SessionData
import es.braratra.elvatec.data.bo.ValidationResponseBO
import es.braratra.elvatec.data.dto.response.ValidationResponseDTO
import es.braratra.elvatec.data.ws.StoreWs
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase
import retrofit2.Call
import retrofit2.Response
import javax.inject.Inject

/**
 * The form validations of a store (for each form field, the rules its value must meet). They are
 * kept in the session unless saveValidationsInSession is cleared.
 */
class GetWsValidationsUC @Inject constructor() :
    UltimateUseCaseWS<GetWsValidationsUC.RequestValues, GetWsValidationsUC.ResponseValue, ValidationResponseDTO>() {

    @Inject
    lateinit var storeWs: StoreWs

    @Inject
    lateinit var sessionData: SessionData

    override fun createCall(requestValues: RequestValues): Call<*> = storeWs.getValidations(requestValues.storeId)

    override fun onSuccess(requestValues: RequestValues, response: Response<ValidationResponseDTO>, callback: UseCaseCallback<ResponseValue>) {
        // Built before the body is read, so a null body or missing validations still yields an
        // object with its default validations.
        val validations = ValidationResponseBO()
        // Copied into a new HashMap, so later changes to the response's map do not reach the
        // result.
        response.body()?.validations?.let { validations.validations = HashMap(it) }
        if (requestValues.saveValidationsInSession) {
            // Overwrites whatever the session held, even when the body had no validations.
            sessionData.validations = validations
        }
        callback.onSuccess(ResponseValue(validations))
    }

    class RequestValues(requestedStoreId: Long?) : UseCase.RequestValues() {
        /**
         * Set this to false after construction to get the validations without touching the
         * session.
         */
        var saveValidationsInSession = true

        init {
            // A null id is assigned too, which replaces the inherited storeId with null.
            storeId = requestedStoreId
        }
    }

    class ResponseValue(val validationResponseBO: ValidationResponseBO) : UseCase.ResponseValue
}
