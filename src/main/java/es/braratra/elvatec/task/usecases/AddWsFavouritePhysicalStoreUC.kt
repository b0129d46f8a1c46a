/*
 * Adds a physical store to the user's favourites on the server. It then marks the same
 * PhysicalStoreBO as a favourite and hands it back.
 */
package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.data.bo.PhysicalStoreBO
import es.braratra.elvatec.data.ws.AddressWs
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase
import retrofit2.Call
import retrofit2.Response
import javax.inject.Inject

/**
 * Makes a physical store one of the user's favourites.
 */
class AddWsFavouritePhysicalStoreUC @Inject constructor() :
    UltimateUseCaseWS<AddWsFavouritePhysicalStoreUC.RequestValues, AddWsFavouritePhysicalStoreUC.ResponseValue, Void>() {

    @Inject
    lateinit var addressWs: AddressWs

    /**
     * The first id is the store id from the inherited request values; the second is the physical
     * store's own id.
     */
    override fun createCall(requestValues: RequestValues): Call<*> =
        addressWs.addFavouritePhysicalStore(requestValues.storeId, requestValues.physicalStore.id)

    override fun onSuccess(requestValues: RequestValues, response: Response<Void>, callback: UseCaseCallback<ResponseValue>) {
        // The flag is set on the caller's own object, so every holder of that instance sees the
        // change, and the response wraps that same instance.
        requestValues.physicalStore.isFavourite = true
        callback.onSuccess(ResponseValue(requestValues.physicalStore))
    }

    class RequestValues(val physicalStore: PhysicalStoreBO) : UseCase.RequestValues()

    class ResponseValue(val physicalStore: PhysicalStoreBO) : UseCase.ResponseValue
}
