/*
 * Fetches one TeenPay person by sponsor id and maps it into a TeenPaySponsorBO. UltimateUseCaseWS
 * executes the call on the calling thread. A failed status skips onSuccess and goes to the
 * callback as the server's error, while an unreachable server surfaces as an IOException.
 */
package es.braratra.elvatec.task.usecases.teenpay

import es.braratra.elvatec.data.bo.teenpay.TeenPaySponsorBO
import es.braratra.elvatec.data.dto.teenpay.TeenPayPersonDTO
import es.braratra.elvatec.data.ws.TeenPayWs
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase
import retrofit2.Call
import retrofit2.Response
import javax.inject.Inject

/**
 * The sponsor (the adult who pays) of the teenager user, by its id; none when the answer is empty.
 */
class GetTeenPaySponsorByIdUC @Inject constructor() :
    UltimateUseCaseWS<GetTeenPaySponsorByIdUC.RequestValues, GetTeenPaySponsorByIdUC.ResponseValue, TeenPayPersonDTO>() {

    @Inject
    lateinit var teenPayWs: TeenPayWs

    /**
     * storeId is the value RequestValues copied from the session's store when it was built; it
     * stays null if there was no store then.
     */
    override fun createCall(requestValues: RequestValues): Call<*> = teenPayWs.getSponsor(requestValues.storeId, requestValues.sponsorId)

    override fun onSuccess(requestValues: RequestValues, response: Response<TeenPayPersonDTO>, callback: UseCaseCallback<ResponseValue>) {
        // A successful answer with no body, such as a 204, still reports success but with a null
        // sponsor. Callers must check sponsor, not only which callback fired.
        callback.onSuccess(ResponseValue(response.body()?.let { dto ->
            TeenPaySponsorBO().apply {
                id = dto.id
                name = dto.name
                email = dto.email
                status = dto.status
            }
        }))
    }

    class RequestValues(val sponsorId: Long) : UseCase.RequestValues()

    class ResponseValue(val sponsor: TeenPaySponsorBO?) : UseCase.ResponseValue
}
