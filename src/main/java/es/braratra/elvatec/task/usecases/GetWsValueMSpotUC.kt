/*
 * Reads one spot value for the store, with a process-wide cache keyed by store and key.
 * executeUseCase answers from the cache when useCache is set and a value is present, otherwise it
 * runs the base flow. onSuccess caches every non-null value it receives, whether or not useCache
 * was set.
 */
package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.data.dto.response.MSpotResponseDTO
import es.braratra.elvatec.data.ws.SpotWs
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase
import retrofit2.Call
import retrofit2.Response
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject

/**
 * The value of one spot of the store. With useCache, a value already received for the store and
 * key is answered without asking again.
 */
class GetWsValueMSpotUC @Inject constructor() :
    UltimateUseCaseWS<GetWsValueMSpotUC.RequestValues, GetWsValueMSpotUC.ResponseValue, MSpotResponseDTO>() {

    @Inject
    lateinit var spotWs: SpotWs

    override fun executeUseCase(requestValues: RequestValues, callback: UseCaseCallback<ResponseValue>) {
        // Without useCache the cache is not read, yet onSuccess still writes to it.
        val cached = if (requestValues.useCache) cache[cacheKey(requestValues)] else null
        if (cached != null) {
            callback.onSuccess(ResponseValue(cached))
        } else {
            // Reached on a cache miss or when the cache was bypassed, and it ends in createCall
            // and onSuccess.
            super.executeUseCase(requestValues, callback)
        }
    }

    override fun createCall(requestValues: RequestValues): Call<*> =
        spotWs.getMSpot(requestValues.storeId, requestValues.catalogId, requestValues.key)

    override fun onSuccess(requestValues: RequestValues, response: Response<MSpotResponseDTO>, callback: UseCaseCallback<ResponseValue>) {
        // Only the first spot is used; any later ones are ignored.
        val value = response.body()?.spots?.firstOrNull()?.value
        // Null values are not stored, which ConcurrentHashMap would reject anyway, so a missing
        // spot is asked for again the next time.
        if (value != null) {
            cache[cacheKey(requestValues)] = value
        }
        // Replies with the value, which may be null.
        callback.onSuccess(ResponseValue(value))
    }

    /**
     * Example: storeId 12 and key "home" give "12:home". A null part appears as the text "null".
     * catalogId is not part of the key, so catalogs of one store share an entry.
     */
    private fun cacheKey(requestValues: RequestValues) = "${requestValues.storeId}:${requestValues.key}"

    class RequestValues(val key: String?, val useCache: Boolean) : UseCase.RequestValues()

    class ResponseValue(val singleValue: String?) : UseCase.ResponseValue

    companion object {
        /**
         * Shared by all instances for the life of the process. No entry is ever removed here.
         */
        private val cache = ConcurrentHashMap<String, String>()
    }
}
