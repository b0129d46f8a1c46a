/*
 * Fetches one TeenPay person by teenager id and copies its id, name, email and status into a
 * TeenPayTeenagerBO. The call runs synchronously on whichever thread runs the use case. Only a
 * successful status reaches onSuccess; other statuses become the server's error through onError.
 */
package es.braratra.elvatec.task.usecases.teenpay

import es.braratra.elvatec.data.bo.teenpay.TeenPayTeenagerBO
import es.braratra.elvatec.data.dto.teenpay.TeenPayPersonDTO
import es.braratra.elvatec.data.ws.TeenPayWs
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase
import retrofit2.Call
import retrofit2.Response
import javax.inject.Inject

/**
 * A teenager whose purchases the user (its sponsor) pays, by its id; none when the answer is empty.
 */
class GetTeenPayTeenByIdUC @Inject constructor() :
    UltimateUseCaseWS<GetTeenPayTeenByIdUC.RequestValues, GetTeenPayTeenByIdUC.ResponseValue, TeenPayPersonDTO>() {

    @Inject
    lateinit var teenPayWs: TeenPayWs

    /**
     * The store id comes from the session store captured by RequestValues at construction, and it
     * is null when no store was set.
     */
    override fun createCall(requestValues: RequestValues): Call<*> = teenPayWs.getTeen(requestValues.storeId, requestValues.teenId)

    override fun onSuccess(requestValues: RequestValues, response: Response<TeenPayPersonDTO>, callback: UseCaseCallback<ResponseValue>) {
        // An empty body on a 2xx answer gives a ResponseValue whose teen is null rather than an
        // error, so callers handle both outcomes.
        callback.onSuccess(ResponseValue(response.body()?.let { dto ->
            TeenPayTeenagerBO().apply {
                id = dto.id
                name = dto.name
                email = dto.email
                status = dto.status
            }
        }))
    }

    class RequestValues(val teenId: Long) : UseCase.RequestValues()

    class ResponseValue(val teen: TeenPayTeenagerBO?) : UseCase.ResponseValue
}
