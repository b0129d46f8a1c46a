/*
 * Lists the shop's stores and picks the prominent ones, keeping a process-wide cache in the
 * companion object. executeUseCase answers from the cache when it is filled and forceUpdate is
 * false; otherwise the base class runs createCall, and onSuccess maps, caches and replies. Both
 * paths go through buildResponse, so a request's country code picks the prominent stores even on a
 * cached answer.
 */
package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.data.bo.StoreBO
import es.braratra.elvatec.data.dto.response.StoreListResponseDTO
import es.braratra.elvatec.data.mapper.StoreMapper
import es.braratra.elvatec.data.ws.StoreWs
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase
import retrofit2.Call
import retrofit2.Response
import javax.inject.Inject

/**
 * The stores (countries) of the shop. The prominent ones are those of the given country, when one
 * is given, else those the server marks as prominent. The list is kept in memory once received:
 * later requests are answered from it unless forceUpdate is set.
 */
class GetWsStoreListUC @Inject constructor() :
    UltimateUseCaseWS<GetWsStoreListUC.RequestValues, GetWsStoreListUC.ResponseValue, StoreListResponseDTO>() {

    @Inject
    lateinit var storeWs: StoreWs

    override fun executeUseCase(requestValues: RequestValues, callback: UseCaseCallback<ResponseValue>) {
        // The volatile field is read once into a local, so the null check and its use see the same
        // list even if another thread replaces it.
        val stores = cachedStores
        if (!requestValues.forceUpdate && stores != null) {
            callback.onSuccess(buildResponse(requestValues, stores, cachedProminentStores))
        } else {
            // Hands off to the base class's execution, which uses createCall and onSuccess below.
            super.executeUseCase(requestValues, callback)
        }
    }

    /**
     * countryCode is also sent to the service, but a cached answer never calls it. A list fetched
     * for one country is reused for any other unless forceUpdate is set.
     */
    override fun createCall(requestValues: RequestValues): Call<*> = storeWs.getStoreList(requestValues.countryCode)

    override fun onSuccess(requestValues: RequestValues, response: Response<StoreListResponseDTO>, callback: UseCaseCallback<ResponseValue>) {
        val body = response.body()
        // Stores that the mapper turns into null are dropped.
        val stores = body?.stores.orEmpty().mapNotNull { StoreMapper.dtoToBO(it) }
        val prominentIds = body?.prominentStoreIds.orEmpty()
        // Keeps the order of stores, not of prominentStoreIds, and ids with no matching store are
        // ignored.
        val serverProminent = stores.filter { it.id in prominentIds }
        // Both cache fields are written before the reply, so the next request without forceUpdate
        // needs no call.
        cachedStores = stores
        cachedProminentStores = serverProminent
        callback.onSuccess(buildResponse(requestValues, stores, serverProminent))
    }

    private fun buildResponse(requestValues: RequestValues, stores: List<StoreBO>, serverProminent: List<StoreBO>): ResponseValue {
        val countryCode = requestValues.countryCode
        // Example: countryCode "es" picks every store whose countryCode is "es" or "ES". A null or
        // empty code falls back to the server's prominent list.
        val prominent = if (countryCode.isNullOrEmpty()) {
            serverProminent
        } else {
            stores.filter { countryCode.equals(it.countryCode, ignoreCase = true) }
        }
        return ResponseValue(stores, prominent)
    }

    class RequestValues(val countryCode: String?, val forceUpdate: Boolean) : UseCase.RequestValues()

    class ResponseValue(val allStores: List<StoreBO>, val prominentStores: List<StoreBO>) : UseCase.ResponseValue

    companion object {
        @Volatile
        private var cachedStores: List<StoreBO>? = null

        /**
         * Only meaningful once cachedStores is set; it stays empty until then.
         */
        @Volatile
        private var cachedProminentStores: List<StoreBO> = emptyList()
    }
}
