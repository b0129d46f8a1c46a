/*
 * Fetches a group of countries by its agrupationId. Each country's code, name and storeId are
 * copied into a new CountryBO inside a CountriesBO. A missing body or list gives an empty list, so
 * the caller gets a success with no countries rather than an error.
 */
package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.data.bo.CountriesBO
import es.braratra.elvatec.data.bo.CountryBO
import es.braratra.elvatec.data.dto.response.CountriesDTO
import es.braratra.elvatec.data.ws.StoreWs
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase
import retrofit2.Call
import retrofit2.Response
import javax.inject.Inject

/**
 * The countries (each with its store) of a group of countries (an "agrupation"), such as those a
 * billing address may be in.
 */
class GetCountriesByAgrupationUC @Inject constructor() :
    UltimateUseCaseWS<GetCountriesByAgrupationUC.RequestValues, GetCountriesByAgrupationUC.ResponseValue, CountriesDTO>() {

    @Inject
    lateinit var storeWs: StoreWs

    override fun createCall(requestValues: RequestValues): Call<*> =
        storeWs.getCountriesByAgrupation(requestValues.storeId, requestValues.agrupationId)

    override fun onSuccess(requestValues: RequestValues, response: Response<CountriesDTO>, callback: UseCaseCallback<ResponseValue>) {
        val countries = CountriesBO()
        // orEmpty() covers both a null body and a null stores list, and toMutableList() yields a
        // MutableList.
        countries.stores = response.body()?.stores.orEmpty().map { dto ->
            CountryBO().apply {
                code = dto.code
                name = dto.name
                storeId = dto.storeId
            }
        }.toMutableList()
        callback.onSuccess(ResponseValue(countries))
    }

    /**
     * agrupationId is a non-null Long, so a caller must always give one.
     */
    class RequestValues(val agrupationId: Long) : UseCase.RequestValues()

    class ResponseValue(val countries: CountriesBO) : UseCase.ResponseValue
}
