/*
 * Asks StoreWs for the drop points around a point, with an optional day filter. It then measures
 * each point's distance from an origin and returns the points sorted by that distance. The origin
 * is the given Location when present, otherwise one built from latitude and longitude.
 */
package es.braratra.elvatec.task.usecases

import android.location.Location
import es.braratra.elvatec.data.bo.DropPointBO
import es.braratra.elvatec.data.dto.response.DropPointsResponseDTO
import es.braratra.elvatec.data.mapper.DropPointMapper
import es.braratra.elvatec.data.ws.StoreWs
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase
import retrofit2.Call
import retrofit2.Response
import javax.inject.Inject

/**
 * The drop points near a place, nearest first, opening on the days of the filter ("0,4": Monday
 * and Friday; all days without a filter).
 */
class GetWsDropPointsListUC @Inject constructor() :
    UltimateUseCaseWS<GetWsDropPointsListUC.RequestValues, GetWsDropPointsListUC.ResponseValue, DropPointsResponseDTO>() {

    @Inject
    lateinit var storeWs: StoreWs

    override fun createCall(requestValues: RequestValues): Call<*> =
        storeWs.getDropPoints(requestValues.storeId, requestValues.latitude, requestValues.longitude, requestValues.filter)

    override fun onSuccess(requestValues: RequestValues, response: Response<DropPointsResponseDTO>, callback: UseCaseCallback<ResponseValue>) {
        val dropPoints = DropPointMapper.dtoListToBoList(response.body()?.dropPoints)
        dropPoints.forEach { point ->
            val origin = requestValues.location
                ?: if (requestValues.latitude != null && requestValues.longitude != null) Location("").apply { latitude = requestValues.latitude; longitude = requestValues.longitude } else null
            // distanceTo gives metres. Points without a location, or without an origin, keep the
            // travelDistanceFloat the mapper left.
            point.location?.let { if (origin != null) point.travelDistanceFloat = origin.distanceTo(it) }
        }
        // sortedBy is stable, so points at equal distance keep the server's order.
        callback.onSuccess(ResponseValue(dropPoints.sortedBy { it.travelDistanceFloat }))
    }

    class RequestValues @JvmOverloads constructor(val latitude: Double?, val longitude: Double?, val location: Location? = null, val filter: String? = null) : UseCase.RequestValues()

    class ResponseValue(val dropPointBOs: List<DropPointBO>) : UseCase.ResponseValue
}
