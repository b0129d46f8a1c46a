/*
 * Fetches the list of countries for a store through the store web service and wraps it in a
 * ResponseValue. UltimateUseCaseWS builds the request through createCall and then passes the
 * Retrofit response to onSuccess.
 */
package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.data.dto.response.CountryResponseDTO
import es.braratra.elvatec.data.dto.response.GetCountriesResponseDTO
import es.braratra.elvatec.data.ws.StoreWs
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Response

class GetCountriesUC @Inject constructor(): UltimateUseCaseWS<GetCountriesUC.RequestValues,GetCountriesUC.ResponseValue, GetCountriesResponseDTO>() {

    @Inject
    lateinit var storeWs: StoreWs


    class RequestValues(): UseCase.RequestValues()

    class ResponseValue(val countries: List<CountryResponseDTO>): UseCase.ResponseValue

    override fun createCall(requestValues: RequestValues): Call<GetCountriesResponseDTO> {
        return storeWs.getCountries(requestValues.storeId)
    }

    override fun onSuccess(
        requestValues: RequestValues,
        response: Response<GetCountriesResponseDTO>,
        callback: UseCase.UseCaseCallback<GetCountriesUC.ResponseValue>
    ) {
        // If the body or its countries field is null, the callback receives null instead of an
        // empty list, so listeners must handle a null ResponseValue.
        callback.onSuccess(response.body()?.countries?.let { GetCountriesUC.ResponseValue(it) })
    }
}
